/*
 * Lets the user pick employees from a chosen group and hands them back to the caller as JSON. The
 * caller passes the IDs that are already selected as a JSON integer array. onResume loads the
 * groups into a spinner and restores the last group kept in the "groupRequestStore" preferences.
 * Each spinner selection stores that group and reloads its employees into the shared adapter. Add
 * then returns the checked employees that appear in the loaded list. Checked IDs live in the
 * adapter, so they survive switching between groups.
 */
package be.dratara.android.activities.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.EmployeeDataManager;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.personnel.selection.Selection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddGroupRequestEmployeeActivity extends LanguageActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Intent extra key under which the caller passes the preselected employee IDs as a JSON array,
	 * e.g. "[3,7]".
	 */
	public static final String EXTRA_PARAM_SELECTED_EMPLOYEES = "selecred_employees";
	/**
	 * Request code for starting this activity for a result.
	 */
	public static final int REQUEST_CODE = 32000;
	/**
	 * Created up front so the preselected IDs can be stored before any employee list loads; it
	 * holds both the loaded rows and the checked IDs.
	 */
	private AddGroupRequestEmployeeAdapter addGroupRequestEmployeeAdapter = new AddGroupRequestEmployeeAdapter();

	@Override
	public void onDestroy() {
		super.onDestroy();
		UnbindDrawables.unbindDrawables(findViewById(R.id.addGroupRequestEmployeeLayout));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.info("AddGroupRequestEmployeeActivity::onCreate", this);
		getSupportActionBar().setTitle(R.string.TRL001151);

		final Intent extras = getIntent();
		// The extra must be present. Its JSON text is parsed into an Integer array and added to
		// the adapter's checked IDs, so those employees show as checked once their group loads.
		String selectedEmloyees = extras.getExtras().getString(EXTRA_PARAM_SELECTED_EMPLOYEES);
		JsonMapper<Integer[]> mapper = new JsonMapper<Integer[]>(this);
		Integer[] selections = mapper.read(selectedEmloyees.getBytes(), Integer[].class);
		addGroupRequestEmployeeAdapter.addSelectedEmpoyees(selections);

		setContentView(R.layout.activity_addgrouprequestemployee);
		findViewById(R.id.cancelButton).setOnClickListener(this);
		findViewById(R.id.addButton).setOnClickListener(this);
		Spinner selectionSpinner = (Spinner)findViewById(R.id.group);
		selectionSpinner.setOnItemSelectedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SecurePreferences prefs = new SecurePreferences(this, "groupRequestStore","SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
		Log.info("AddGroupRequestEmployeeActivity::onResume loaded " + prefs.getString("groupRequestGroup", "-1"), this);
		// Only the saved group is used here. When none was saved, null is passed and no selection
		// is restored, so the spinner stays on its first entry.
		loadGroupSelections(prefs.getString("groupRequestGroup", null));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// The two buttons are told apart by comparing the clicked view with the layout's views by
		// identity.
		if (v == findViewById(R.id.cancelButton)) {
			onCancel();
		} else if (v == findViewById(R.id.addButton)) {
			onAdd();
		}
	}

	private void onCancel() {
		finish();
	}

	private void onAdd() {
		ListView employeeList = (ListView)findViewById(R.id.employees);
		// Once employees have loaded, the list's adapter is the same object held in the field.
		final AddGroupRequestEmployeeAdapter providersAdapter = (AddGroupRequestEmployeeAdapter) employeeList.getAdapter();
		List<Employee> employees = new ArrayList<>();
		// Walks the checked IDs in the order they were checked and keeps, for each, the first
		// employee with that ID in the loaded list. IDs belonging to other groups find no match
		// and are left out. For example, checked IDs [7,3] against group rows 3 and 5 return only
		// employee 3.
		for (int employeeid : addGroupRequestEmployeeAdapter.getSelectedEmployees()) {
			for (int i = 0; i < providersAdapter.getCount(); i++) {
				if (((Employee)providersAdapter.getItem(i)).getEmployeeID() == employeeid) {
					employees.add((Employee)providersAdapter.getItem(i));
					break;
				}
			}
		}
		JsonMapper<List<Employee>> mapper = new JsonMapper<List<Employee>>(this);
		String employeeString = mapper.write(employees);
		Intent intent = new Intent();
		// The caller reads the result as a JSON list of employees under "employees", together with
		// RESULT_OK.
		intent.putExtra("employees", employeeString);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Load selections from server and populate the spinner.
	 */
	private void loadGroupSelections(final String selectedSelectionID) {
		SelectionsDataManager.getSelections(true, AddGroupRequestEmployeeActivity.this, selections -> {
			// Selections are sorted by their own natural ordering before the extra entry is placed
			// in front.
			Arrays.sort(selections);
			List<Selection> allSelections = new ArrayList<>(Arrays.asList(selections));
			// An extra first entry with ID -1 and label "myGPS" is put ahead of the loaded groups,
			// so position 0 is always this entry.
			Selection personalGPS = new Selection();
			personalGPS.setSelectionID(-1);
			personalGPS.setRecordLabel("myGPS");
			allSelections.add(0, personalGPS);
			ArrayAdapter<Selection> selectionsAdapter = new ArrayAdapter<Selection>(AddGroupRequestEmployeeActivity.this, android.R.layout.simple_spinner_item, allSelections);
			selectionsAdapter.setDropDownViewResource(R.layout.spinner_layout);
			Spinner selectionSpinner = (Spinner)findViewById(R.id.group);
			selectionSpinner.setAdapter(selectionsAdapter);
			// The saved group is matched against each entry's ID as text. Setting the spinner
			// position fires onItemSelected, which saves the group and loads its employees.
			if (selectedSelectionID != null) {
				for (int i=0;i<allSelections.size(); i++) {
					if (selectedSelectionID.equals(String.valueOf(allSelections.get(i).getSelectionID()))) {
						selectionSpinner.setSelection(i);
					}
				}
			}
			JsonClient.dismissProgressDialog();
		});
	}

	/**
	 * Load the employees of the group from server and populate the list.
	 */
	private void loadEmployeeSelections(final String groupID) {
		if (addGroupRequestEmployeeAdapter == null) {
			addGroupRequestEmployeeAdapter = new AddGroupRequestEmployeeAdapter();
		}
		// Rows are cleared and the list notified before the request, so the previous group's
		// employees vanish while the new ones load; checked IDs are kept.
		addGroupRequestEmployeeAdapter.clearEmployeeRecords();
		addGroupRequestEmployeeAdapter.notifyDataSetChanged();
		EmployeeDataManager.getEmployees(groupID, true, this, employees -> {
			if (employees != null) {
				for (Employee employee : employees) {
					addGroupRequestEmployeeAdapter.addEmployeeRecord(employee);
				}
				((ListView)findViewById(R.id.employees)).setAdapter(addGroupRequestEmployeeAdapter);
				JsonClient.dismissProgressDialog();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		SecurePreferences prefs = new SecurePreferences(this, "groupRequestStore","SECURE_PREFERENCES_KEY_PLACEHOLDER", true);

		// group
		Spinner groupSpinner = (Spinner)findViewById(R.id.group);
		// Reads the spinner's current item rather than the position argument. Its ID (e.g. "-1"
		// for the myGPS entry) is saved as the group to restore on the next resume, and then that
		// group's employees are loaded.
		Selection group = (Selection)groupSpinner.getSelectedItem();
		String groupID = String.valueOf(group.getSelectionID());
		prefs.put("groupRequestGroup", groupID);
		Log.info("AddGroupRequestEmployeeActivity::onItemSelected saved " + groupID, this);
		loadEmployeeSelections(groupID);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
