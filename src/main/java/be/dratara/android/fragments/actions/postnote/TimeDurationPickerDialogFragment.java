/*
 * Subclasses the library's duration picker dialog and overrides onDurationSet with an empty body,
 * so this class takes no action when a duration is picked.
 */
package be.dratara.android.fragments.actions.postnote;

import mobi.upod.timedurationpicker.TimeDurationPicker;

public class TimeDurationPickerDialogFragment extends mobi.upod.timedurationpicker.TimeDurationPickerDialogFragment {

	@Override
	public void onDurationSet(TimeDurationPicker timeDurationPicker, long duration) {
	}

}
