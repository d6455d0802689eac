/*
 * Wraps android-iconify's IconTextView so layouts can name it from this package; the three
 * constructors only forward their arguments to the parent.
 */
package be.dratara.android.util.fontawesome.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TextView that shows "{fa-xxx}" markup as FontAwesome icons (android-iconify).
 */
public class IconTextView extends com.joanzapata.iconify.widget.IconTextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called when the view is inflated with a default style attribute.
     */
    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
