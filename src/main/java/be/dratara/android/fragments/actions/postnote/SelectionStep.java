/*
 * A wizard step where the user picks a selection and then an employee, with the selection list
 * loaded asynchronously and a synthetic first entry of id -1 placed ahead of the loaded entries.
 * Choosing a selection reloads the employee spinner for that selection's id. The employee id is
 * kept in the wizard context for later steps. The step is marked complete only when the employee
 * list is non-empty. A progress bar sized from a stored total step count marks this as step 1.
 */
package be.dratara.android.fragments.actions.postnote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import be.dratara.android.R;
import be.dratara.android.datamanager.EmployeeDataManager;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.personnel.selection.Selection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codepond.wizardroid.persistence.ContextVariable;

public class SelectionStep extends WizardStep implements OnItemSelectedListener {
	private Spinner selectionSpinner;
	private Spinner employeeSpinner;

	/**
	 * Shared with other wizard steps through the context; set to the first loaded employee, or -1
	 * when the employee list comes back empty.
	 */
	@ContextVariable
	private int employeeID;
	/**
	 * Kept only in this step and sent to the employee query as a string.
	 */
	private int selectionID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wizard_absent_request_step_1, container, false);

		selectionSpinner = (Spinner)view.findViewById(R.id.group);		
		employeeSpinner = (Spinner)view.findViewById(R.id.employee);

		// progress bar
		SecurePreferences preferencesStore = new SecurePreferences(getFragmentActivity(), "postNoteWizardStore", "PREFERENCES_KEY_PLACEHOLDER", true);
		// The total is stored as a string and defaults to "100" when absent; a stored value that
		// is not an integer makes parseInt throw NumberFormatException.
		int steps = Integer.parseInt(preferencesStore.getString("postNoteTotalSteps", "100"));
		ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		progressBar.setMax(steps);					
		progressBar.setProgress(1);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here, after onCreateView, so the spinners the callbacks write to are
		// already bound.
		fillSelectionSpinner();
	}

	private void fillSelectionSpinner() {
		SelectionsDataManager.getSelections(true, true, getFragmentActivity(), selections -> {
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
			// add(0, ...), which would otherwise throw UnsupportedOperationException.
			List<Selection> data = new ArrayList<Selection>(Arrays.asList(selections));
			// A synthetic entry with selection id -1 is inserted at index 0, so it is the
			// spinner's default.
			Selection selection = new Selection();
			selection.setSelectionID(-1);
			selection.setRecordLabel("myGPS");
			data.add(0, selection);

			ArrayAdapter<Selection> adapter = new ArrayAdapter<Selection>(getFragmentActivity(), android.R.layout.simple_spinner_item, data);			
			adapter.setDropDownViewResource(R.layout.spinner_layout);
			selectionSpinner.setAdapter(adapter);			
			// The list always holds at least the inserted entry, so selectionID starts at -1.
			if (data.size() > 0) {
				selectionID = data.get(0).getSelectionID();
			}
			// The listener is attached only after the adapter is set; selection events then reach
			// onItemSelected, which loads the employees.
			selectionSpinner.setOnItemSelectedListener(this);
		});
	}

	private void fillEmployeeSpinner(boolean handleLoadingBar) {
		EmployeeDataManager.getEmployees(String.valueOf(selectionID), handleLoadingBar, getFragmentActivity(), (employees) ->
		{
			ArrayAdapter<Employee> adapter = new ArrayAdapter<Employee>(getFragmentActivity(), android.R.layout.simple_spinner_item, employees);
			
			adapter.setDropDownViewResource(R.layout.spinner_layout);			
			employeeSpinner.setAdapter(adapter);
			if (employees.length > 0) {
				employeeID = employees[0].getEmployeeID();
				// A non-empty list defaults to its first employee and lets the wizard advance; an
				// empty list stores -1 and blocks it.
				this.notifyCompleted();
			} else {
				employeeID = -1;
				this.notifyIncomplete();
			}
			// The progress dialog opened for the request is closed here, once the employee spinner
			// is filled.
			JsonClient.dismissProgressDialog();
			employeeSpinner.setOnItemSelectedListener(this);
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves both spinners, so the source is told apart by comparing the parent
		// with each field.
		if (parent == selectionSpinner) {
			onSelectionSelected((Selection)parent.getAdapter().getItem(position));
		} else if (parent == employeeSpinner) {
			onEmployeeSelected((Employee)parent.getAdapter().getItem(position));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {}

	private void onSelectionSelected(Selection selection) {
		// Each new selection refetches the employee list, which in turn overwrites employeeID in
		// the callback.
		selectionID = selection.getSelectionID();
		fillEmployeeSpinner(true);
	}

	private void onEmployeeSelected(Employee employee) {
		this.employeeID = employee.getEmployeeID();
	}
}
