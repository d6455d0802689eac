/*
 * Shows a single indeterminate progress dialog with a text label, usable from any thread, and
 * hides it again. showProgressDialog sets isShowing at once and then posts the view building to
 * the activity's UI thread. The posted code re-checks isShowing, so a hideProgressDialog that runs
 * before it does makes it do nothing. hideProgressDialog resets all three static fields, which
 * lets the next show build a new dialog. setMessage reaches the visible label through tvText.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds one app-wide progress dialog in static fields; isShowing and dialog track whether one is
 * up, and tvText is the label of the dialog shown, cleared when it is hidden.
 */
public final class GpsProgressDialog {

    private GpsProgressDialog() {
        //not called
    }

    /**
     * Assigned only inside the posted UI code and set to null by hideProgressDialog, so setMessage
     * is a no-op until the dialog has actually been built.
     */
    private static TextView tvText;

    /**
     * Created lazily, and only when null, inside the posted UI code; hideProgressDialog dismisses
     * it and sets it back to null so the next show uses a fresh builder and message.
     */
    private static volatile AlertDialog dialog = null;

    /**
     * Becomes true before the UI work is posted, so a second show call made in that window returns
     * at once instead of queueing a second dialog.
     */
    private static volatile boolean isShowing = false;

    public static void showProgressDialog(Context context, String message) {
        // A call made while a dialog is already up is ignored, and its message is dropped too; use
        // setMessage to change the text.
        if (!isShowing) {
            try {
                Activity activity = ActivityHelper.getActivity(context);
                if (activity != null) {
                    isShowing = true;
                    activity.runOnUiThread(() -> {
                        // hideProgressDialog may have run between the post and this point; in that
                        // case nothing is built or shown.
                        if (!isShowing) {
                            return;
                        }

                        LinearLayout ll = new LinearLayout(context);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        // Padding values are raw pixels, not dp.
                        ll.setPadding(30, 30, 30, 30);
                        ll.setGravity(Gravity.LEFT);
                        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llParam.gravity = Gravity.CENTER;
                        ll.setLayoutParams(llParam);

                        ProgressBar progressBar = new ProgressBar(context);
                        progressBar.setIndeterminate(true);
                        progressBar.setPadding(0, 0, 30, 0);
                        // The progress bar reuses the layout's own params object; the label gets a
                        // new one below so the two views do not share one instance.
                        progressBar.setLayoutParams(llParam);

                        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llParam.gravity = Gravity.CENTER;
                        tvText = new TextView(context);
                        tvText.setText(message);
                        tvText.setTextColor(Color.parseColor("#000000"));
                        tvText.setTextSize(20);
                        tvText.setLayoutParams(llParam);

                        ll.addView(progressBar);
                        ll.addView(tvText);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // This cancelable flag is overridden by setCancelable(false) on the
                        // created dialog further down.
                        builder.setCancelable(true);
                        builder.setView(ll);

                        boolean destroyed = false;
                        // The destroyed check is only made on API 17 and higher; on older versions
                        // destroyed stays false and only isFinishing is tested.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            destroyed = ActivityHelper.checkActivityIsDestroyed(activity);
                        }

                        if (!activity.isFinishing() && !destroyed) {
                            if (dialog == null) {
                                dialog = builder.create();
                            }

                            // Returning true for the BACK key consumes it, so together with
                            // setCancelable(false) the user cannot dismiss the dialog; only
                            // hideProgressDialog closes it.
                            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
                            dialog.setCancelable(false);

                            dialog.show();

                            // The window size is changed after show(), so the dialog wraps its
                            // content instead of taking the default dialog width.
                            if (dialog.getWindow() != null) {
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                dialog.getWindow().setAttributes(layoutParams);
                            }
                        }
                    });
                }
            } catch (Throwable t) {
                // Logging needs an activity, so it is skipped when none can be found;
                // hideProgressDialog still runs to reset isShowing, otherwise every later show
                // call would be ignored.
                Activity activity = ActivityHelper.getActivity(context);

                if (activity != null) {
                    Log.exception("Problem showing GpsProgressDialog", t, activity);
                }

                hideProgressDialog();
            }
        }
    }

    /**
     * Clears the flags first, so any show still waiting on the UI thread aborts. It then hides and
     * dismisses the dialog and drops the reference. This is safe to call when nothing is showing.
     */
    public static void hideProgressDialog() {
        isShowing = false;
        tvText = null;

        if (dialog != null) {
            dialog.hide();
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Changes the label of the dialog shown; does nothing when no dialog has been shown since the
     * last hide.
     */
    public static void setMessage(String message) {
        // The label is a view, so this must be called on the UI thread like any other view update.
        if (tvText != null) {
            tvText.setText(message);
        }
    }

}
