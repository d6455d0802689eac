package be.dratara.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * The activity behind a context, unwrapping context wrappers; null when there is none, as for
     * a broadcast receiver's context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean checkActivityIsDestroyed(Activity activity) {
        return activity.isDestroyed();
    }
}
