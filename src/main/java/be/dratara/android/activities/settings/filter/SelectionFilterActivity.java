/*
 * Lets the user pick a selection from a spinner and stores the choice for one of two filter kinds.
 * The Personnel bit of the "settingTypes" extra decides whether the personnel keys or the group
 * keys are used. onResume reads the stored selection id. loadGroupSelections then fetches the
 * selections asynchronously, sorts them, fills the spinner and preselects the stored id. For
 * personnel only, it first adds an entry with id -1 at the top. The submit button is wired only
 * after the data arrives. For personnel, submitting also fetches the employees of the chosen
 * selection and stores the alphabetically first one as the user filter. The screen closes only
 * after that lookup returns.
 */
package be.dratara.android.activities.settings.filter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.EmployeeDataManager;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.personnel.selection.Selection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SelectionFilterActivity extends LanguageActivity
{
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.selectionfilterlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.info("SelectionFilterActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);

        setContentView(R.layout.activity_filter_selection);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.info("SelectionFilterActivity::onResume", this);
        Bundle bundle = this.getIntent().getExtras();
        // The launching intent must carry extras; if the key is absent, getInt returns 0.
        int settingTypes = bundle.getInt("settingTypes");

        SecurePreferences preferences = new SecurePreferences(SelectionFilterActivity.this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);

        String currentGroup;
        if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
            // The stored value is the selection id as text. loadGroupSelections treats null as
            // "nothing to preselect".
            currentGroup = preferences.getString("filtergrouppersonnel");
        }
        else {
            currentGroup = preferences.getString("filtergroupgroup");
        }
        loadGroupSelections(currentGroup);
    }

    private void loadGroupSelections(final String currentGroupId)
    {
        // The spinner is filled inside this callback, so it stays empty until the selections
        // arrive. Arrays.sort uses Selection's natural ordering, which requires Selection to be
        // Comparable.
        SelectionsDataManager.getSelections(true, this, data -> {
            List<Selection> selectionList;

            Arrays.sort(data);
            selectionList = new ArrayList<>(Arrays.asList(data));

            Bundle bundle = this.getIntent().getExtras();
            final int settingTypes = bundle.getInt("settingTypes");

            if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
                // Only for personnel filters, an entry with id -1 is placed first, after sorting.
                // If it is chosen, "-1" is stored and used as the selection id for the employee
                // lookup.
                Selection ownPersonnelSelection = new Selection();
                ownPersonnelSelection.setSelectionID(-1);
                ownPersonnelSelection.setRecordLabel("myGPS");
                selectionList.add(0, ownPersonnelSelection);
            }

            ArrayAdapter<Selection> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, selectionList);
            adapter.setDropDownViewResource(R.layout.spinner_layout);

            Spinner groupSpinner = this.findViewById(R.id.group);
            groupSpinner.setAdapter(adapter);

            // Ids are compared as strings: a stored "-1" matches the added entry at index 0. The
            // loop does not stop at the first match, so if ids repeat, the last match wins. With
            // no match, the spinner keeps its default first position.
            if (currentGroupId != null) {
                for (int i = 0; i < selectionList.size(); i++) {
                    if (currentGroupId.equals(String.valueOf(selectionList.get(i).getSelectionID()))) {
                        groupSpinner.setSelection(i);
                    }
                }
            }

            // Wiring submit only here means it cannot run before the spinner has its data.
            // settingTypes is captured so the save step uses the same filter kind as the load
            // step.
            findViewById(R.id.submitButton).setOnClickListener(v -> onSubmit(settingTypes));
            // Closes the progress dialog once the spinner is populated.
            JsonClient.dismissProgressDialog();
        });
    }

    /**
     * Saves the chosen selection's id and label under the key set for this filter kind and then
     * closes. For personnel, closing waits for the employee lookup.
     */
    private void onSubmit(int settingTypes)
    {
        final Spinner groupSpinner = this.findViewById(R.id.group);
        SecurePreferences preferences = new SecurePreferences(SelectionFilterActivity.this, "filterPrefs", "FILTER_PREFS_KEY_PLACEHOLDER", true);

        //For personnel filters the user filter is set to the first employee of the chosen selection.
        //If no employee is found we remove the filteruser & filterusername preference in order to see the displays for all employees
        if ((settingTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue()) {
            // The spinner has no selected item only when its list is empty. In that case both
            // personnel keys are removed and the screen closes at once.
            if(groupSpinner.getSelectedItem() == null){
                preferences.removeValue("filtergrouppersonnel");
                preferences.removeValue("filtergroupnamepersonnel");
                SelectionFilterActivity.this.finish();
            }else {
                preferences.put("filtergrouppersonnel", String.valueOf(((Selection)groupSpinner.getSelectedItem()).getSelectionID()));
                preferences.put("filtergroupnamepersonnel", String.valueOf(((Selection)groupSpinner.getSelectedItem()).getRecordLabel()));
                // The employee lookup is asynchronous. Each outcome of its callback calls finish,
                // so the screen stays open until the user filter is updated.
                EmployeeDataManager.getEmployees(String.valueOf(((Selection)groupSpinner.getSelectedItem()).getSelectionID()), true, SelectionFilterActivity.this, employees -> {
                    if(employees != null) {
                        // Employees are ordered by lowercased name using French locale rules. For
                        // example, "bert" and "Anna" become "bert" and "anna", so Anna sorts first
                        // and is chosen below.
                        Arrays.sort(employees, (e1, e2) -> (e1.getEmployeeName().toLowerCase(Locale.FRANCE).compareTo(e2.getEmployeeName().toLowerCase(Locale.FRANCE))));
                        if (employees.length > 0) {
                            Employee employee = employees[0];
                            Log.info("SelectionFilterActivity::found employee " + employee.getEmployeeName(), SelectionFilterActivity.this);
                            preferences.put("filteruser", String.valueOf(employee.getEmployeeID()));
                            preferences.put("filterusername", String.valueOf(employee.getEmployeeName()));
                            SelectionFilterActivity.this.finish();
                        } else {
                            // If the selection has no employees, the user filter keys are removed,
                            // so the displays are not limited to one employee.
                            preferences.removeValue("filteruser");
                            preferences.removeValue("filterusername");
                            SelectionFilterActivity.this.finish();
                        }
                    }else{
                        // A null result is handled the same way as an empty one: the user filter
                        // is cleared and the screen closes.
                        preferences.removeValue("filteruser");
                        preferences.removeValue("filterusername");
                        SelectionFilterActivity.this.finish();
                    }
                });
            }
        } else {
            // Group filters store only the selection id and label, with no employee lookup, so the
            // screen closes right away in both cases.
            if (groupSpinner.getSelectedItem() == null) {
                preferences.removeValue("filtergroupgroup");
                preferences.removeValue("filtergroupnamegroup");
                SelectionFilterActivity.this.finish();
            } else {
                preferences.put("filtergroupgroup", String.valueOf(((Selection)groupSpinner.getSelectedItem()).getSelectionID()));
                preferences.put("filtergroupnamegroup", String.valueOf(((Selection)groupSpinner.getSelectedItem()).getRecordLabel()));
                SelectionFilterActivity.this.finish();
            }
        }
    }
}
