/*
 * Lets the user choose which request statuses are shown: approved, pending, rejected, cancelled,
 * modified and error. It keeps two independent sets of flags in "filterPrefs". One set uses keys
 * ending in "personnel" and the other uses keys ending in "group". The Personnel bit of the
 * "settingTypes" int extra picks which set is used. Loading and submitting apply the same bit
 * test, so flags read from one set are always written back to that same set. Missing keys default
 * to "true". onResume reloads the boxes, onClickItem toggles them, and onSubmit saves and closes
 * the screen.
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
import be.dratara.framework.client.enumerators.FilterTypes;

public class RequestStatusFilterActivity extends LanguageActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.filterrequeststatuslayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.info("RequestStatusFilterActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);

        setContentView(R.layout.activity_filter_request_status);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.info("RequestStatusFilterActivity::onResume", this);
        // Reloading on resume shows the stored flags, not any unsaved toggles left from before the
        // screen was paused.
        loadStatusFilterSettings();
    }

    private void loadStatusFilterSettings()
    {
        Log.info("RequestStatusFilterActivity::loadStatusFilterSettings", this);
        // The launching intent must carry extras. If the "settingTypes" key is absent, getInt
        // returns 0.
        Bundle bundle = this.getIntent().getExtras();

        int settingTypes = bundle.getInt("settingTypes");

        SecurePreferences preferences = new SecurePreferences(RequestStatusFilterActivity.this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);

        // The test passes whenever every bit of Personnel's value is set in settingTypes, whatever
        // other bits are also set. Those other bits do not affect which key set is used.
        if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
            CheckBox approvedCheckbox = findViewById(R.id.approvedCheckbox);
            // Only the text "true", in any case, checks a box; any other stored text leaves it
            // unchecked.
            approvedCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencesapprovedpersonnel", "true")));

            CheckBox pendingcheckbox = findViewById(R.id.pendingCheckbox);
            pendingcheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencespendingpersonnel", "true")));

            CheckBox rejectedCheckbox = findViewById(R.id.rejectedCheckbox);
            rejectedCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencesrejectedpersonnel", "true")));

            CheckBox cancelledCheckbox = findViewById(R.id.cancelledCheckbox);
            cancelledCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencescancelledpersonnel", "true")));

            CheckBox modifiedCheckbox = findViewById(R.id.modifiedCheckbox);
            modifiedCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencesmodifiedpersonnel", "true")));

            CheckBox errorCheckbox = findViewById(R.id.errorCheckbox);
            errorCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsenceserrorpersonnel", "true")));
        }
        else {
            CheckBox approvedCheckbox = findViewById(R.id.approvedCheckbox);
            approvedCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencesapprovedgroup", "true")));

            CheckBox pendingcheckbox = findViewById(R.id.pendingCheckbox);
            pendingcheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencespendinggroup", "true")));

            CheckBox rejectedCheckbox = findViewById(R.id.rejectedCheckbox);
            rejectedCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencesrejectedgroup", "true")));

            CheckBox cancelledCheckbox = findViewById(R.id.cancelledCheckbox);
            cancelledCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencescancelledgroup", "true")));

            CheckBox modifiedCheckbox = findViewById(R.id.modifiedCheckbox);
            modifiedCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsencesmodifiedgroup", "true")));

            CheckBox errorCheckbox = findViewById(R.id.errorCheckbox);
            errorCheckbox.setChecked(Boolean.parseBoolean(preferences.getString("filterabsenceserrorgroup", "true")));
        }

        // The submit button is wired during loading, after the boxes hold their stored state.
        findViewById(R.id.submitButton).setOnClickListener(v -> onSubmit());
    }

    /**
     * Compares the clicked view by identity with each status row and flips that row's checkbox, so
     * a tap anywhere on the row toggles it. Views that match no row are ignored. Its public (View)
     * signature fits a layout-declared onClick handler.
     */
    public void onClickItem(View v)
    {
        if (v == findViewById(R.id.approvedItem)) {
            CheckBox checkBox = findViewById(R.id.approvedCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.pendingItem)) {
            CheckBox checkBox = findViewById(R.id.pendingCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.rejectedItem)) {
            CheckBox checkBox = findViewById(R.id.rejectedCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.cancelledItem)) {
            CheckBox checkBox = findViewById(R.id.cancelledCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.modifiedItem)) {
            CheckBox checkBox = findViewById(R.id.modifiedCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        else if (v == findViewById(R.id.errorItem)) {
            CheckBox checkBox = findViewById(R.id.errorCheckbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Writes all six boxes to the same key set that was loaded and then closes. Once this has run,
     * every key in that set exists, so the "true" defaults no longer apply to it.
     */
    private void onSubmit()
    {
        Log.info("RequestStatusFilterActivity::onSubmit", this);
        SecurePreferences preferences = new SecurePreferences(RequestStatusFilterActivity.this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);

        Bundle bundle = this.getIntent().getExtras();
        // The extra is read again here rather than passed in; it matches the load step because
        // both read the same intent.
        int settingTypes = bundle.getInt("settingTypes");

        // This is the same bit test as in loadStatusFilterSettings. It must stay identical, or
        // values loaded from one key set would be saved into the other.
        if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
            CheckBox approvedCheckBox = findViewById(R.id.approvedCheckbox);
            preferences.put("filterabsencesapprovedpersonnel", String.valueOf(approvedCheckBox.isChecked()));

            CheckBox pendingCheckBox = findViewById(R.id.pendingCheckbox);
            preferences.put("filterabsencespendingpersonnel", String.valueOf(pendingCheckBox.isChecked()));

            CheckBox rejectedCheckBox = findViewById(R.id.rejectedCheckbox);
            preferences.put("filterabsencesrejectedpersonnel", String.valueOf(rejectedCheckBox.isChecked()));

            CheckBox cancelledCheckBox = findViewById(R.id.cancelledCheckbox);
            preferences.put("filterabsencescancelledpersonnel", String.valueOf(cancelledCheckBox.isChecked()));

            CheckBox modifiedCheckBox = findViewById(R.id.modifiedCheckbox);
            preferences.put("filterabsencesmodifiedpersonnel", String.valueOf(modifiedCheckBox.isChecked()));

            CheckBox errorCheckBox = findViewById(R.id.errorCheckbox);
            preferences.put("filterabsenceserrorpersonnel", String.valueOf(errorCheckBox.isChecked()));
        }
        else {
            CheckBox approvedCheckBox = findViewById(R.id.approvedCheckbox);
            preferences.put("filterabsencesapprovedgroup", String.valueOf(approvedCheckBox.isChecked()));

            CheckBox pendingCheckBox = findViewById(R.id.pendingCheckbox);
            preferences.put("filterabsencespendinggroup", String.valueOf(pendingCheckBox.isChecked()));

            CheckBox rejectedCheckBox = findViewById(R.id.rejectedCheckbox);
            preferences.put("filterabsencesrejectedgroup", String.valueOf(rejectedCheckBox.isChecked()));

            CheckBox cancelledCheckBox = findViewById(R.id.cancelledCheckbox);
            preferences.put("filterabsencescancelledgroup", String.valueOf(cancelledCheckBox.isChecked()));

            CheckBox modifiedCheckBox = findViewById(R.id.modifiedCheckbox);
            preferences.put("filterabsencesmodifiedgroup", String.valueOf(modifiedCheckBox.isChecked()));

            CheckBox errorCheckBox = findViewById(R.id.errorCheckbox);
            preferences.put("filterabsenceserrorgroup", String.valueOf(errorCheckBox.isChecked()));
        }
        // Closes the screen after all six values of the chosen set are written.
        RequestStatusFilterActivity.this.finish();
    }
}
