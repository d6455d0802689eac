/*
 * Lets the user pick one employee as a filter and saves the choice in the filterPrefs store.
 * onResume reads the settingTypes bitmask to choose which saved group id to use, then asks
 * EmployeeDataManager for that group's employees. The callback sorts them by name, fills the
 * spinner, preselects the saved user, and dismisses the progress dialog. Only after that does it
 * wire the submit button, which writes the chosen employee's id and name (or clears them) and then
 * closes the activity.
 */
package be.dratara.android.activities.settings.filter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.EmployeeDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.Arrays;
import java.util.Locale;

public class EmployeeFilterActivity extends LanguageActivity {

    public void onDestroy() {
        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.employeefilterlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("EmployeeFilterActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL001144);
        setContentView(R.layout.activity_filter_employee);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.info("EmployeeFilterActivity::onResume", this);
        Bundle extras = getIntent().getExtras();
        int settingsTypes = extras.getInt("settingTypes");

        SecurePreferences filterPrefs = new SecurePreferences(this, "filterPrefs", "PREFS_SECRET_KEY", true);

        // When the Personnel bit is set, the personnel group key is used; otherwise the group key
        // is used. Bundle.getInt returns 0 for a missing extra, which selects the group key.
        String filterGroupId = (settingsTypes & FilterTypes.Personnel.getValue()) == FilterTypes.Personnel.getValue() ? filterPrefs.getString("filtergrouppersonnel") : filterPrefs.getString("filtergroupgroup");

        loadEmployeeSelections(filterGroupId);
    }

    private void loadEmployeeSelections(final String filterGroupId) {
        final EmployeeFilterActivity context = this;
        EmployeeDataManager.getEmployees(filterGroupId, true, this, (employees) -> {
                        // Names are compared after lowercasing with the French locale; the spinner
                        // indexes below follow this sorted order.
                        Arrays.sort(employees, (e1, e2) -> e1.getEmployeeName().toLowerCase(Locale.FRANCE).compareTo(e2.getEmployeeName().toLowerCase(Locale.FRANCE)));

                        // A plain ArrayAdapter shows each Employee through its toString.
                        final ArrayAdapter employeeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, employees);
                        employeeAdapter.setDropDownViewResource(R.layout.spinner_layout);
                        Spinner employeeSpinner = findViewById(R.id.employee);
                        employeeSpinner.setAdapter(employeeAdapter);

                        SecurePreferences filterPrefs = new SecurePreferences(context, "filterPrefs", "PREFS_SECRET_KEY", true);
                        String userid = filterPrefs.getString("filteruser");
                        if (userid != null) {
                            // Compares the saved id with each employee id as a string; the loop
                            // does not break, so with duplicate ids the last match wins, and with
                            // no match the first employee stays selected.
                            for (int cpt = 0; cpt < employees.length; cpt++) {
                                if (userid.equals(String.valueOf(employees[cpt].getEmployeeID()))) {
                                    employeeSpinner.setSelection(cpt);
                                }
                            }
                        }

                        JsonClient.dismissProgressDialog();
                        // The listener is attached only after the list loads, so until then this
                        // code gives the button no action.
                        findViewById(R.id.submitButton).setOnClickListener(view -> onSubmit());
                    }
                );
    }

    private void onSubmit() {
        Log.info("EmployeeFilterActivity::onSubmit", this);
        SecurePreferences filterPrefs = new SecurePreferences(this, "filterPrefs", "PREFS_SECRET_KEY", true);
        Spinner employeeSpinner = findViewById(R.id.employee);
        // The selection is null when the spinner has no items or no adapter yet; both saved keys
        // are then removed instead of written.
        if (employeeSpinner.getSelectedItem() == null) {
            Log.info("EmployeeFilterActivity::onSubmit null", this);
            filterPrefs.removeValue("filteruser");
            filterPrefs.removeValue("filterusername");
        } else {
            Log.info("EmployeeFilterActivity::onSubmit !null", this);
            // The id and the display name are stored as strings under filteruser and
            // filterusername; loadEmployeeSelections matches on the id the next time the screen
            // opens.
            filterPrefs.put("filteruser", String.valueOf(((Employee)employeeSpinner.getSelectedItem()).getEmployeeID()));
            filterPrefs.put("filterusername", String.valueOf(((Employee)employeeSpinner.getSelectedItem()).getEmployeeName()));
        }

        finish();
    }
}
