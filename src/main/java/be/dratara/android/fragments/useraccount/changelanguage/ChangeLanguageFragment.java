/*
 * Lists the available languages in a spinner and preselects the one whose culture code equals the
 * "Language" entry in the "LocalePrefs" secure preferences. On submit it sends the chosen language
 * id to the service. The languages arrive through a LanguagesDataManager callback, which fills the
 * spinner and then dismisses the progress dialog. Submitting chains several steps:
 * UserAccountDataManager.language sends the id, and its callback calls getCrumbles. That callback
 * switches the app language through LanguageHelper, stores the crumbles as JSON in the database,
 * passes them to MainActivity and returns to the home screen.
 */
package be.dratara.android.fragments.useraccount.changelanguage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.login.LanguageHelper;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.LanguagesDataManager;
import be.dratara.android.datamanager.UserAccountDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.model.StringResponse;
import be.dratara.framework.client.model.systemconfig.Language;
import be.dratara.framework.client.model.useraccount.Crumble;

/**
 * Class in charge of changing preferred language
 *
 */
public class ChangeLanguageFragment extends BaseFragment implements View.OnClickListener {
	public static ChangeLanguageFragment newInstance() {
		return new ChangeLanguageFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_language, container, false);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getAvailableView(view -> {
			Button submitButton = (Button) view.findViewById(R.id.submitButton);
			submitButton.setOnClickListener(this);
			setLanguagesList();
		});
	}
	
	/**
	 * Retrieve the languages list and set it in the spinner
	 */
	private void setLanguagesList(){
		getAvailableView(view -> getAvailableActivity(activity -> LanguagesDataManager.languages(true, activity, languages -> {
			Spinner languagesSpinner = (Spinner) view.findViewById(R.id.language);
			// The items are the Language objects themselves, so each row shows Language's toString
			// text and getSelectedItem later returns a Language.
			ArrayAdapter<Language> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, languages);
			adapter.setDropDownViewResource(R.layout.spinner_layout);

			languagesSpinner.setAdapter(adapter);

			// select the stored language in the spinner
			SecurePreferences prefs = new SecurePreferences(activity, "LocalePrefs", "SECURE_PREFERENCES_KEY", true);
			String currentLanguage = prefs.getString("Language", "");

			String message = "ChangeLanguageFragment::setLanguagesList currentLanguage = " + currentLanguage;
			Log.info(message, activity);

			// An empty stored value leaves the spinner on its first item. Otherwise the loop
			// selects the first language whose culture code equals the stored string and stops. If
			// none matches, the first item stays selected.
			if (!"".equals(currentLanguage)) {
				for (int i = 0; i < languages.length; i++) {
					message = "ChangeLanguageFragment::setLanguagesList languages[" + i + "].getLanguageCD() = " + languages[i].getCultureCD();
					Log.info(message, activity);

					if (languages[i].getCultureCD().equals(currentLanguage)) {
						message = "ChangeLanguageFragment::setLanguagesList found language in spinner at index " + i;
						Log.info(message, activity);

						languagesSpinner.setSelection(i);
						break;
					}
				}
			}

			// The dialog is dismissed only after the adapter and selection are in place.
			JsonClient.dismissProgressDialog();
		})));
	}
	
	@Override
	public void onClick(View view) {
		tryChangeLanguage();
	}
	
	/**
	 * Send the selected preferred language id to the service
	 */
	private void tryChangeLanguage() {
		getAvailableView(view -> getAvailableActivity(activity -> {
			Spinner spinner = (Spinner) view.findViewById(R.id.language);
			// The cast holds because the adapter built in setLanguagesList contains only Language
			// items.
			Language l = (Language) spinner.getSelectedItem();
			int languageId = l.getLanguageID();

			StringResponse s = new StringResponse();
			// The numeric id travels as decimal text, for example id 3 is sent as "3".
			s.setString(String.valueOf(languageId));
			
			// getCrumbles is called only from the language callback, so crumbles are requested
			// after the language request has returned.
			UserAccountDataManager.language(s, true, activity, v -> UserAccountDataManager.getCrumbles(false, activity, crumbles -> {
				LanguageHelper userLanguageHelper = new LanguageHelper();
				// The spinner is read again here rather than reusing l, so the culture code
				// applied is that of the item selected when the callback runs.
				userLanguageHelper.changeLanguage(((Language) spinner.getSelectedItem()).getCultureCD(), activity);
				
				JsonMapper<Crumble[]> mapper = new JsonMapper<>(activity);
				// The same fetched crumbles are written to the database as JSON and handed to
				// MainActivity below, so the stored and displayed copies match.
				String json = mapper.write(crumbles);
				
				DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
				dbHelper.saveCrumbles(json);
			
				// This cast requires the hosting activity to be a MainActivity; any other host
				// throws ClassCastException.
				MainActivity mainActivity = (MainActivity) activity;
				mainActivity.updateCrumbles(crumbles);
				
				JsonClient.dismissProgressDialog();
				Toast.makeText(activity, R.string.TRL004498, Toast.LENGTH_LONG).show();
			
				// Navigation home comes last, after the dialog is dismissed and the toast is
				// queued.
				mainActivity.popToHome();
			}));
		}));
	}
}
