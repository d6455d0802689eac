/*
 * Lets the user choose one of two balance counter groupings from a spinner and stores the chosen
 * position as text under "filterbalancecountergroupby" in the "filterPrefs" secure preferences.
 * onResume rebuilds the spinner and selects the saved position. The submit button saves the
 * position and finishes, after which FilterActivity's onResume relabels its row from the same key.
 */
package be.dratara.android.activities.settings.filter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;

import java.util.ArrayList;
import java.util.List;

public class GroupByBalanceCountersFilterActivity extends LanguageActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();

        UnbindDrawables.unbindDrawables(findViewById(R.id.groupbybalancecountersfilterlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.info("GroupByBalanceCountersFilterActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);
        setContentView(R.layout.activity_filter_balance_counters_group_by);

        // TRL004478 is used as a format string whose one argument is filled with an empty string.
        String txtGroupBy = this.getResources().getString(R.string.TRL004478, "");
        ((TextView) findViewById(R.id.tvGroupBy)).setText(txtGroupBy);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.info("GroupByBalanceCountersFilterActivity::onResume", this);

        // Running on every resume resets the spinner to the saved position and sets the submit
        // listener again.
        loadGroupBySelections();
    }

    private void loadGroupBySelections() {
        Log.info("GroupByBalanceCountersFilterActivity::loadGroupBySelections", this);

        // The list order fixes the stored index: position 0 is TRL000296 and 1 is TRL002102.
        // FilterActivity uses the same mapping to label its row, so both places must change
        // together.
        final List<String> groupByItems = new ArrayList<>();
        groupByItems.add(this.getResources().getString(R.string.TRL000296));
        groupByItems.add(this.getResources().getString(R.string.TRL002102));

        ArrayAdapter<String> groupByItemsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, groupByItems);
        groupByItemsAdapter.setDropDownViewResource(R.layout.spinner_layout);

        Spinner groupByItemsSpinner = findViewById(R.id.groupBy);
        groupByItemsSpinner.setAdapter(groupByItemsAdapter);

        SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        // A missing key gives "0", the first item. The stored text must parse as an int that falls
        // within the two positions.
        String index = prefs.getString("filterbalancecountergroupby", "0");

        groupByItemsSpinner.setSelection(Integer.parseInt(index));

        findViewById(R.id.submitButton).setOnClickListener(v -> onSubmit());
    }

    private void onSubmit() {
    	Log.info("GroupByBalanceCountersFilterActivity::onSubmit", this);
    	
        SecurePreferences prefs = new SecurePreferences(this, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);

        Spinner groupByItemsSpinner = findViewById(R.id.groupBy);
        // The selected item is null only when nothing is selected. The key is then removed, and
        // readers fall back to their "0" default.
        if (groupByItemsSpinner.getSelectedItem() == null) {
        	Log.info("GroupByBalanceCountersFilterActivity::onSubmit null", this);
		    prefs.removeValue("filterbalancecountergroupby");
		} else {
			Log.info("GroupByBalanceCountersFilterActivity::onSubmit !null", this);
        	// Stored as the decimal text of the position, "0" or "1".
        	prefs.put("filterbalancecountergroupby", String.valueOf(groupByItemsSpinner.getSelectedItemPosition()));
		}
        
        finish();
    }
}
