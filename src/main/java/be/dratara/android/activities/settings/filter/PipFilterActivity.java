/*
 * Lets the user turn six categories on or off with checkboxes. Each choice is stored as a "true"
 * or "false" string under its own filterpip* key in "filterPrefs". onResume loads every key, and a
 * missing key defaults to "true", so a fresh install starts with all boxes checked. onClickItem
 * flips the box that belongs to a tapped row. onSubmit writes all six values back and closes the
 * screen. The load, toggle and submit methods each list the same six categories, so adding or
 * renaming one means changing all three together.
 */
package be.dratara.android.activities.settings.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;

public class PipFilterActivity extends LanguageActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.filterpiplayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.info("PipFilterActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);

        setContentView(R.layout.activity_filter_pip);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.info("PipFilterActivity::onResume", this);
        // Reloading on every resume makes the boxes reflect what is stored, not any unsaved
        // toggles from before the screen went to the background.
        loadPipFilterSettings();
    }


    private void loadPipFilterSettings()
    {
        Log.info("PipFilterActivity::loadPipFilterSettings", this);
        SecurePreferences preferences = new SecurePreferences(PipFilterActivity.this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);

        CheckBox inCheckbox = findViewById(R.id.inCheckbox);
        // Boolean.parseBoolean returns true only for "true" in any letter case; any other stored
        // text leaves the box unchecked.
        inCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterpipin", "true")));

        CheckBox outCheckbox = findViewById(R.id.outCheckbox);
        outCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterpipout", "true")));

        CheckBox errorCheckbox = findViewById(R.id.errorCheckbox);
        errorCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterpiperror", "true")));

        CheckBox absentCheckbox = findViewById(R.id.absentCheckbox);
        absentCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterpipabsent", "true")));

        CheckBox jobtripCheckbox = findViewById(R.id.jobtripCheckbox);
        jobtripCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterpipjobtrip", "true")));

        CheckBox noworkingdayCheckbox = findViewById(R.id.noworkingdayCheckbox);
        noworkingdayCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterpipnoworkingday", "true")));

        // The submit listener is attached during loading, so it is set again on every resume.
        findViewById(R.id.submitButton).setOnClickListener(v -> onSubmit());
    }

    /**
     * Its public (View) signature fits an onClick handler declared in a layout. It compares the
     * clicked view by identity with each row and toggles that row's checkbox, so tapping anywhere
     * on a row acts like tapping its box. A view that matches no row changes nothing.
     */
    public void onClickItem(View v)
    {
        if (v == findViewById(R.id.inItem)) {
            CheckBox checkBox = findViewById(R.id.inCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.outItem)) {
            CheckBox checkBox = findViewById(R.id.outCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.errorItem)) {
            CheckBox checkBox = findViewById(R.id.errorCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.absentItem)) {
            CheckBox checkBox = findViewById(R.id.absentCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.jobtripItem)) {
            CheckBox checkBox = findViewById(R.id.jobtripCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.noworkingdayItem)) {
            CheckBox checkBox = findViewById(R.id.noworkingdayCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Every box is written, including unchanged ones. After the first submit all six keys exist,
     * and the "true" defaults no longer apply.
     */
    private void onSubmit()
    {
        Log.info("RequestStatusFilterActivity::onSubmit", this);
        SecurePreferences preferences = new SecurePreferences(PipFilterActivity.this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);

        CheckBox inCheckBox = findViewById(R.id.inCheckbox);
        preferences.put("filterpipin", String.valueOf(inCheckBox.isChecked()));

        CheckBox outCheckBox = findViewById(R.id.outCheckbox);
        preferences.put("filterpipout", String.valueOf(outCheckBox.isChecked()));

        CheckBox errorCheckBox = findViewById(R.id.errorCheckbox);
        preferences.put("filterpiperror", String.valueOf(errorCheckBox.isChecked()));

        CheckBox absentCheckBox = findViewById(R.id.absentCheckbox);
        preferences.put("filterpipabsent", String.valueOf(absentCheckBox.isChecked()));

        CheckBox jobCheckBox = findViewById(R.id.jobtripCheckbox);
        preferences.put("filterpipjobtrip", String.valueOf(jobCheckBox.isChecked()));

        CheckBox noworkingdayCheckBox = findViewById(R.id.noworkingdayCheckbox);
        preferences.put("filterpipnoworkingday", String.valueOf(noworkingdayCheckBox.isChecked()));

        // Closing the screen only after all puts are issued returns the user to the previous
        // screen with the new values stored.
        PipFilterActivity.this.finish();
    }
}
