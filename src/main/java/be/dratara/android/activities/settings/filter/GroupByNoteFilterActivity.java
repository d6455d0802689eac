/*
 * Lets the user choose how notes are grouped and saves that choice. The user picks one of two
 * entries in a spinner, and the chosen position is stored as a string under "filternotegroupby" in
 * the "filterPrefs" secure preferences. onCreate sets the title, the layout and the label.
 * onResume rebuilds the spinner every time and restores the saved position. The submit button
 * writes the position back and closes the screen.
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

public class GroupByNoteFilterActivity extends LanguageActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Passes the root of this screen's layout to the drawable-unbinding helper once the
        // activity is torn down.
        UnbindDrawables.unbindDrawables(findViewById(R.id.groupbynotefilterlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.info("GroupByNoteFilterActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);

        setContentView(R.layout.activity_filter_note_group_by);

        // The resource is a format string; passing "" fills its placeholder with nothing, so only
        // the surrounding text is shown.
        String notesLabel = getResources().getString(R.string.TRL004478, "");
        ((TextView) findViewById(R.id.tvGroupBy)).setText(notesLabel);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.info("GroupByNoteFilterActivity::onResume", this);

        // Loading here rather than in onCreate re-reads the stored choice every time the screen
        // returns to the foreground.
        loadGroupBySelections();
    }

    private void loadGroupBySelections()
    {
        Log.info("GroupByNoteFilterActivity::loadGroupBySelections", this);

        // The order of the two entries defines the stored value: the first is position 0 and the
        // second is position 1. These match the numbers in NoteGroupByModes.
        List<String> noteGroupByModes = new ArrayList<>();
        noteGroupByModes.add(getResources().getString(R.string.TRL000142));
        noteGroupByModes.add(getResources().getString(R.string.TRL002102));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, noteGroupByModes);
        adapter.setDropDownViewResource(R.layout.spinner_layout);

        Spinner groupBySpinner = this.findViewById(R.id.groupBy);
        groupBySpinner.setAdapter(adapter);

        SecurePreferences preferences = new SecurePreferences(this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);
        // With nothing saved, the default "0" selects the first entry. A stored value that is not
        // an integer would make parseInt throw NumberFormatException.
        groupBySpinner.setSelection(Integer.parseInt(preferences.getString("filternotegroupby", "0")));

        findViewById(R.id.submitButton).setOnClickListener(v -> onSubmit());
    }

    private void onSubmit()
    {
        Log.info("GroupByNoteFilterActivity::onSubmit", this);
        SecurePreferences preferences = new SecurePreferences(GroupByNoteFilterActivity.this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);

        Spinner groupBySpinner = this.findViewById(R.id.groupBy);
        // There is no selected item only when the adapter is empty. In that case the key is
        // removed, so the next load falls back to the "0" default.
        if (groupBySpinner.getSelectedItem() == null) {
            Log.info("GroupByNoteFilterActivity::onSubmit null", this);
            preferences.removeValue("filternotegroupby");
        }
        else {
            Log.info("GroupByNoteFilterActivity::onSubmit !null", this);
            // Preferences hold strings, so the position is stored as text; the second entry is
            // saved as "1".
            preferences.put("filternotegroupby", String.valueOf(groupBySpinner.getSelectedItemPosition()));
        }
        this.finish();
    }
}
