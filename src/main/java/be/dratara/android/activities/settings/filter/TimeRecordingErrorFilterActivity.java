/*
 * Lets the user pick one time recording error filter from a spinner and saves the choice into the
 * "filterPrefs" preferences before closing the screen. Each resume fetches the filters through
 * ErrorFiltersDataManager, sorts them by record label, puts a placeholder entry with id -1 in
 * front, and binds the list to the spinner. The submit button's listener is only attached once a
 * non-null filter array has arrived, so onSubmit only runs against a populated spinner.
 */
package be.dratara.android.activities.settings.filter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.ErrorFiltersDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.model.general.ErrorFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeRecordingErrorFilterActivity extends LanguageActivity {
    @Override
    public void onDestroy() {

        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.timerecrodingerrorfilterlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.info("TimeRecordingErrorFilterActivity::onCreate", this);

        getSupportActionBar().setTitle(R.string.TRL001144);

        setContentView(R.layout.activity_filter_timerecording_error);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.info("TimeRecordingErrorFilterActivity::onResume", this);

        // Filters are reloaded on every resume rather than once in onCreate, so the list is
        // rebuilt each time the screen returns to the foreground.
        this.loadTimeRecordingErrorFilters();
    }

    private void loadTimeRecordingErrorFilters() {
        // The callback is the only place the progress dialog is dismissed. If the result is null,
        // nothing is bound and no submit listener is set.
        ErrorFiltersDataManager.getErrorFilters(true, this, (errorFilters) -> {
            if (errorFilters != null) {
                // Sorts the array in place by record label, with null entries placed before all
                // others. For example, [null, "B", "A"] becomes [null, "A", "B"].
                Arrays.sort(errorFilters, (o1, o2) -> {
                    // Nulls first
                    if (o1 == null && o2 == null) {
                        return 0;
                    }

                    if (o1 == null) {
                        return -1;
                    }

                    if (o2 == null) {
                        return 1;
                    }

                    return o1.getRecordLabel().compareTo(o2.getRecordLabel());
                });

                // keep the list items and add an empty item for the null option
                ErrorFilter errorFilter = new ErrorFilter();
                // onSubmit stores this id like any other, so choosing the placeholder saves the
                // string "-1".
                errorFilter.setErrorFilterId(-1);
                errorFilter.setRecordLabel("<" + TranslationHelper.getTranslation(this, 361) + ">");

                // Arrays.asList gives a fixed-size list, so the elements are copied into an
                // ArrayList before the placeholder is inserted at index 0. Being first, the
                // placeholder is the spinner's initial selection.
                List<ErrorFilter> errorFilterList = new ArrayList<>(Arrays.asList(errorFilters));
                errorFilterList.add(0, errorFilter);

                ArrayAdapter<ErrorFilter> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, errorFilterList);
                // The closed spinner uses the platform item layout, while the open drop-down list
                // uses the app's spinner_layout.
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
                Spinner spinner = findViewById(R.id.timerecordingerror);
                spinner.setAdapter(spinnerArrayAdapter);
                JsonClient.dismissProgressDialog();

                // The listener is wired here rather than in onCreate, so the user cannot submit
                // before the adapter exists. Each reload replaces the previous listener.
                findViewById(R.id.submitButton).setOnClickListener(view -> onSubmit());
            }
        });
    }


    private void onSubmit() {
        Log.info("TimeRecordingErrorFilterActivity::onSubmit", this);

        final SecurePreferences securePreferences = new SecurePreferences(this, "filterPrefs", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
        final Spinner spinner = findViewById(R.id.timerecordingerror);

        // With no selection, the stored filter id and the "filterusername" entry are removed.
        // Otherwise the chosen filter's id and label are written as strings.
        if (spinner.getSelectedItem() == null) {
            Log.info("TimeRecordingErrorFilterActivity::onSubmit null", this);

            securePreferences.removeValue("filtertimerecordingerror");
            securePreferences.removeValue("filterusername");
        } else {
            Log.info("TimeRecordingErrorFilterActivity::onSubmit !null", this);
            // The id is stored as its decimal string, so 12 becomes "12".
            securePreferences.put("filtertimerecordingerror", String.valueOf(((ErrorFilter) spinner.getSelectedItem()).getErrorFilterId()));
            securePreferences.put("filtertimerecordingerrorname", String.valueOf(((ErrorFilter) spinner.getSelectedItem()).getRecordLabel()));
        }

        // Closes the screen straight after saving, with no confirmation step.
        this.finish();
    }
}
