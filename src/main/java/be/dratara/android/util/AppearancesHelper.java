/*
 * Looks up display colours by ID from a JSON array kept in encrypted preferences and applies them
 * to text views. The parsed array is cached in a static field, so preferences are read and parsed
 * only until a read succeeds.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.general.Appearance;

public final class AppearancesHelper {

    /**
     * Stays null until the stored string is first found; after that it is never refreshed, so
     * later changes to the preference are not seen.
     */
    private static Appearance[] appearances;

    private AppearancesHelper(){}

    public static void setAppearance(Activity activity, int appearanceId, TextView view){

        Appearance a = getAppearance(activity, appearanceId);

        // An unknown ID, or no stored data, leaves the view's current colours untouched.
        if(a != null){
            view.setBackgroundColor(a.getBackColor());
            view.setTextColor(a.getForeColor());
        }

    }

    public static void setBreakAppearance(Activity activity, TextView view){

        view.setBackgroundResource(R.drawable.pause);

    }

    /**
     * Synchronized on the class so that concurrent first calls do not both fill the shared cache.
     */
    public static synchronized Appearance getAppearance(Activity activity, int appearanceId){

        final String PREF_NAME = "appearances";
        final String KEY = "appearances";
        final String appearanceSalt = "REPLACE_WITH_PREFERENCES_KEY";

        if(appearances == null){

            SecurePreferences prefs = new SecurePreferences(activity, PREF_NAME, appearanceSalt, true);
            String appearancesStr = prefs.getString(KEY);
            JsonMapper mapper = new JsonMapper<Appearance[]>(activity);

            // Returning before the cache is set means the next call tries the preference again
            // instead of caching the absence.
            if (appearancesStr == null)
                return null;

            appearances = (Appearance[]) mapper.read(appearancesStr.getBytes(), Appearance[].class);

        }

        // A linear scan that returns the first entry whose ID matches.
        for(Appearance a : appearances)
            if(a.getAppearanceID() == appearanceId)
                return a;

        return null;

    }

}
