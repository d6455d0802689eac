/*
 * Scroll view that keeps focus away from its children: when asked to focus a descendant, it
 * reports success without passing focus on, so no child gains focus that way. The constructors
 * only delegate to ScrollView.
 */
package be.dratara.android.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NonFocusingScrollView extends ScrollView {
    //Fix for ScrollView, automatically focusing 1st EditText
    public NonFocusingScrollView(Context context) {

        super(context);
    }


    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }


    public NonFocusingScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    /**
     * Returning true claims the request as handled, which skips the default search for a focusable
     * descendant.
     */
    @Override

    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect){

        return true;

    }
}
