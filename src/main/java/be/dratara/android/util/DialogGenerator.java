/*
 * Shows a non-cancelable alert dialog whose message has its URLs, e-mail addresses and phone
 * numbers turned into clickable links. The public overloads take a raw string or resolve a string
 * resource, and all of them pass to one private builder. That builder does nothing when the
 * activity is finishing or destroyed. The dialog always has a negative button, which can also
 * finish the activity. A positive button that starts an Intent is added only when an intent is
 * given.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import be.dratara.android.R;

/**
 * Thread-safe
 */
public final class DialogGenerator {

    private DialogGenerator() {
    }

    public static void showDialog(String message, int title, int icon, Activity activity, boolean finishActivityWhenNo) {
        showDialog(message, title, icon, null, activity, finishActivityWhenNo);
    }

    private static void showDialog(String message, int title, int icon, final Intent intent, final Activity activity, boolean finishActivityWhenNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final SpannableString s = new SpannableString(message);
        // Linkify the message
        Linkify.addLinks(s, Linkify.ALL);
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older versions the
        // activity counts as not destroyed and only isFinishing guards the dialog.
        boolean activityIsDestroyed =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
        ActivityHelper.checkActivityIsDestroyed(activity) : false;
        if (!activity.isFinishing() && !activityIsDestroyed) {
            builder.setMessage(s);
            // Back presses and taps outside cannot close the dialog, so the user has to choose a
            // button.
            builder.setCancelable(false);
            builder.setIcon(icon);
            builder.setTitle(title);

            builder.setNegativeButton(R.string.TRL001418, (dialog, id) -> {
                dialog.dismiss();
                // The activity is finished only after the dialog is dismissed, and only when the
                // caller asked for it.
                if (finishActivityWhenNo) {
                    activity.finish();
                }
            });
            // With a null intent the dialog has only the negative button.
            if (intent != null) {
                builder.setPositiveButton(R.string.TRL000465, (dialog, id) -> {
                    activity.startActivity(intent);
                    dialog.dismiss();
                });
            }

            // create and show run on the UI thread, so callers on other threads can use this. The
            // movement method is set after show() because the message TextView is only found once
            // the dialog is shown, and without it the linkified spans are not clickable.
            activity.runOnUiThread(() -> {
                AlertDialog dialog = builder.create();
                dialog.show();
                ((TextView) dialog.findViewById(android.R.id.message))
                        .setMovementMethod(LinkMovementMethod.getInstance());
            });


        }

    }

    public static void showDialog(int resourceMessage, int title, int icon, Activity activity, boolean finishActivityWhenNo) {
        showDialog(activity.getString(resourceMessage), title, icon, null, activity, finishActivityWhenNo);
    }

    public static void showDialog(int resourceMessage, int title, int icon, Intent intent, Activity activity, boolean finishActivityWhenNo) {
        showDialog(activity.getString(resourceMessage), title, icon, intent, activity, finishActivityWhenNo);
    }

}
