package be.dratara.android.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Frees the drawables of a view tree when its activity is destroyed.
 */
public final class UnbindDrawables {

    private UnbindDrawables() {
    }

    /**
     * Detaches the background's callback, then does the same for every child. Null is ignored.
     */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}
