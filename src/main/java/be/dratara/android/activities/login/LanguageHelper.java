/*
 * Switches the app to a language code: the code is stored in the "LocalePrefs" SecurePreferences
 * under key "Language", made the JVM default Locale, and pushed into the activity's base-context
 * resources as a new Configuration, so resource lookups after this call use the new language.
 */
package be.dratara.android.activities.login;

import android.app.Activity;
import android.content.res.Configuration;

import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;

import java.util.Locale;

public class LanguageHelper {

    public LanguageHelper() { }

    public void changeLanguage(String lang, Activity activity) {
        Log.info("LanguageHelper::changeLanguage " + lang, activity);
        // An empty code returns before anything is saved or applied, so an empty stored value
        // leaves the current locale as it is.
        if(lang.equalsIgnoreCase("")) return;

        Locale myLocale = new Locale(lang);
        saveLocale(lang, activity);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    private void saveLocale(String lang, Activity activity) {
        Log.info("LanguageHelper::saveLocale: " + lang, activity);
        SecurePreferences prefs = new SecurePreferences(activity, "LocalePrefs", "PREFERENCES_KEY_PLACEHOLDER", true);
        prefs.put("Language", lang);
    }

}
