/*
 * Wraps android-iconify's IconButton so layouts can use this package's class name; each
 * constructor passes its arguments straight to the parent.
 */
package be.dratara.android.util.fontawesome.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A Button that shows "{fa-xxx}" markup as FontAwesome icons (android-iconify).
 */
public class IconButton extends com.joanzapata.iconify.widget.IconButton {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used when the view is inflated with a style attribute.
     */
    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
