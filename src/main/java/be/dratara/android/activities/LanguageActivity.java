/*
 * Base activity that the app's screens extend. On creation it sets up the font icon modules and
 * applies the language saved under "Language" in the "LocalePrefs" secure preferences. Subclasses
 * call super.onCreate first, so the language is set before they build their views.
 */
package be.dratara.android.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import be.dratara.android.activities.login.LanguageHelper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.fontawesome.Iconify;

public class LanguageActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Iconify.initializeAllFontAwesomeModules();
		setPreferencedLanguage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Iconify.initializeAllFontAwesomeModules();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The saved language is applied again because a configuration change may bring in a
		// different system locale.
		setPreferencedLanguage();
	}

	private void setPreferencedLanguage() {
		SecurePreferences prefstMP = new SecurePreferences(this, "LocalePrefs", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
		String language = prefstMP.getString("Language", "");
		LanguageHelper languageHelper = new LanguageHelper();
		languageHelper.changeLanguage(language, this);
	}
}
