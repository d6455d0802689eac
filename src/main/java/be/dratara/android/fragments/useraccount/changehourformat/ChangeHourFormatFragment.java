/*
 * Lets the user choose between two hour formats in a spinner and saves the choice as the text
 * "true" or "false" under "hourFormatDecimal" in the "HourFormatPrefs" secure preferences. Once
 * the activity is created, the submit button is wired to this fragment and the spinner is filled.
 * Spinner position 0 stands for false and position 1 for true, both when the stored value
 * preselects an item and when a click writes the selection back. Reading and writing open the
 * preferences with identical arguments, so the two must stay in step.
 */
package be.dratara.android.fragments.useraccount.changehourformat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;

/**
 * Class in charge of changing the hour format
 *
 */
public class ChangeHourFormatFragment extends BaseFragment implements View.OnClickListener {
	public static final ChangeHourFormatFragment newInstance() {
		return new ChangeHourFormatFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_hourformat, container, false);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Wiring the button and filling the spinner both happen inside this callback, so they act
		// on the layout inflated in onCreateView.
		getAvailableView(view -> {
			Button submitButton = (Button) view.findViewById(R.id.submitButton);
			submitButton.setOnClickListener(this);
			setHourFormatList();
		});
	}
	
	/**
	 * Retrieve the hourformat list and set it in the spinner
	 */
	private void setHourFormatList(){
		getAvailableView(view -> getAvailableActivity(activity -> {
			// The array order carries meaning: index 0 maps to false and index 1 to true here and
			// in tryChangeHourFormat, so reordering these entries alone would swap what each
			// stored value means.
			String[] hourFormats = new String[2];
			hourFormats[0] = getResources().getString(R.string.TRL000147);
			hourFormats[1] = getResources().getString(R.string.TRL003661);

			Spinner languageSpinner = (Spinner) view.findViewById(R.id.hourformat);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, hourFormats);
			adapter.setDropDownViewResource(R.layout.spinner_layout);
			
			languageSpinner.setAdapter(adapter);
							
			// select the stored hour format in the spinner
			SecurePreferences prefs = new SecurePreferences(activity, "HourFormatPrefs", "SECURE_PREFERENCES_KEY", true);
			// With the default "false", a user with nothing stored sees position 0.
			// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
			// stored text also selects position 0.
			String hFormatDecimal = prefs.getString("hourFormatDecimal", "false");
			boolean isDecimal = Boolean.parseBoolean(hFormatDecimal);
			
			String message = "ChangeHourFragment::setHourFormatList isDecimal = " + isDecimal;
			Log.info(message, activity);
			
			if(isDecimal){
				languageSpinner.setSelection(1);
			}
			else{
				languageSpinner.setSelection(0);
			}
		}));
	}
	
	@Override
	public void onClick(View view) {
		tryChangeHourFormat();
	}
	
	/**
	 * Store the selected hour format using secure preferences
	 */
	private void tryChangeHourFormat() {
		getAvailableView(view -> getAvailableActivity(activity -> {
			Spinner spinner = (Spinner) view.findViewById(R.id.hourformat);
			int index = spinner.getSelectedItemPosition();

			SecurePreferences prefs = new SecurePreferences(activity, "HourFormatPrefs", "SECURE_PREFERENCES_KEY", true);
			
			// Any position other than 1, including 0, stores "false".
			if(index == 1){
				prefs.put("hourFormatDecimal", String.valueOf(true));
			}
			else{
				prefs.put("hourFormatDecimal", String.valueOf(false));
			}
			
			Toast.makeText(activity, R.string.TRL004483, Toast.LENGTH_SHORT).show();
		}));
	}
}
