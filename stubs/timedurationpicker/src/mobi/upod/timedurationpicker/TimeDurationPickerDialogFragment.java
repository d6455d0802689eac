/*
 * Stand-in for time-duration-picker's TimeDurationPickerDialogFragment (the library is not served
 * by Maven Central): a dialog fragment showing a TimeDurationPickerDialog (hours and minutes,
 * starting at zero); subclasses receive the picked duration in onDurationSet.
 */
package mobi.upod.timedurationpicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public abstract class TimeDurationPickerDialogFragment extends DialogFragment
        implements TimeDurationPickerDialog.OnDurationSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimeDurationPickerDialog(getActivity(), this, 0, TimeDurationPicker.HH_MM);
    }
}
