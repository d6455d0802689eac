/*
 * Stand-in for time-duration-picker's TimeDurationPickerDialog (the library is not served by
 * Maven Central): an AlertDialog showing a TimeDurationPicker; its OK button hands the picked
 * duration (in milliseconds) to the listener.
 */
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TimeDurationPickerDialog extends AlertDialog {

    public interface OnDurationSetListener {
        /**
         * @param view     the picker of the dialog
         * @param duration the picked duration, in milliseconds
         */
        void onDurationSet(TimeDurationPicker view, long duration);
    }

    public TimeDurationPickerDialog(Context context, final OnDurationSetListener listener, long durationMillis, int timeUnits) {
        super(context);
        final TimeDurationPicker picker = new TimeDurationPicker(context);
        picker.setTimeUnits(timeUnits);
        picker.setDuration(durationMillis);
        setView(picker);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            // Takes over a value still being typed into one of the number pickers.
            picker.clearFocus();
            if (listener != null) {
                listener.onDurationSet(picker, picker.getDuration());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
