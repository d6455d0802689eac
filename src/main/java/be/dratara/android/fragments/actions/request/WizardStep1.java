/*
 * The first step of a request wizard, where the user picks a selection and then an employee. An
 * "isAbsentWizard" preference decides whether selections and employees are fetched for absence or
 * clocking requests. Each selection change refetches employees for that selection's id. The chosen
 * employee's id and name go into the wizard context, where later steps read them. The step is
 * marked complete only when at least one employee is returned.
 */
package be.dratara.android.fragments.actions.request;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import be.dratara.android.R;
import be.dratara.android.datamanager.EmployeeDataManager;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.personnel.selection.Selection;

import org.codepond.wizardroid.persistence.ContextVariable;

public class WizardStep1 extends WizardStep implements OnItemSelectedListener {    
	/**
	 * Starts as -1 and null; the next step loads absences only when employeeName is non-null, so
	 * these stay unset until employees arrive.
	 */
	@ContextVariable
	private int employeeID = -1;
	@ContextVariable
	private String employeeName = null;    
	private Spinner selectionSpinner;
	private Spinner employeeSpinner;

	/**
	 * Local to this step; defaults to the first loaded selection's id and is replaced on each
	 * selection event.
	 */
	private int selectionID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wizard_absent_request_step_1, container, false);

		selectionSpinner = (Spinner) view.findViewById(R.id.group);
		employeeSpinner = (Spinner) view.findViewById(R.id.employee);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fillSelectionSpinner();
		// fillSelectionSpinner returns before its asynchronous callback runs, so the listeners may
		// be attached before either spinner has an adapter.
		selectionSpinner.setOnItemSelectedListener(this);
		employeeSpinner.setOnItemSelectedListener(this);        
	}
	
	private void fillSelectionSpinner() {
		// The flag is stored as a string. A missing value defaults to "true", so it counts as the
		// absent wizard, and any value other than "true" (ignoring case) parses as false.
		boolean isAbsentWizard = Boolean.parseBoolean(new SecurePreferences(getFragmentActivity(), "wizard", "PREFERENCES_KEY_PLACEHOLDER", true).getString("isAbsentWizard", "true"));
		
		if(isAbsentWizard){
			SelectionsDataManager.getSelectionsPostRequestAbsent(true,getFragmentActivity(), selections -> fillSelectionsSpinner(selections));
		} else {
			SelectionsDataManager.getSelectionsPostRequestClocking(true,getFragmentActivity(), selections -> fillSelectionsSpinner(selections));
		}
	}
	
	private void fillSelectionsSpinner(Selection[] selections){
		ArrayAdapter<Selection> adapter = new ArrayAdapter<Selection>(getFragmentActivity(), android.R.layout.simple_spinner_item, selections);
		
		adapter.setDropDownViewResource(R.layout.spinner_layout);
		selectionSpinner.setAdapter(adapter);
		// With no selections returned, selectionID keeps its previous value.
		if (selections.length > 0) {
			selectionID = selections[0].getSelectionID();
		}
	}

	private void fillEmployeeSpinner() {		
		boolean isAbsentWizard = Boolean.parseBoolean(new SecurePreferences(getFragmentActivity(), "wizard", "PREFERENCES_KEY_PLACEHOLDER", true).getString("isAbsentWizard", "true"));

		EmployeeDataManager.RequestType requestType;		
		if (isAbsentWizard) {
			requestType = EmployeeDataManager.RequestType.ABSENT;
		} else {
			requestType = EmployeeDataManager.RequestType.CLOCKING;
		}

		// The request type follows the same preference as the selection query, so selections and
		// employees always come from the same kind of request.
		EmployeeDataManager.getEmployees(String.valueOf(selectionID), requestType, true, getFragmentActivity(), (employees) ->
		{
			ArrayAdapter<Employee> adapter1 = new ArrayAdapter<Employee>(getFragmentActivity(), android.R.layout.simple_spinner_item, employees);
			adapter1.setDropDownViewResource(R.layout.spinner_layout);
			employeeSpinner.setAdapter(adapter1);
			if (employees.length > 0) {
				Employee employee = employees[0];
				employeeID = employee.getEmployeeID();
				employeeName = employee.getEmployeeName();
				// The first employee is stored as the default so the step can complete without the
				// user touching the spinner; an empty result clears both context values and blocks
				// the wizard.
				notifyCompleted();
			} else {
				employeeID = -1;
				employeeName = null;
				notifyIncomplete();
			}
			JsonClient.dismissProgressDialog();
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == selectionSpinner) {
			onSelectionSelected((Selection)parent.getAdapter().getItem(position));
		} else if (parent == employeeSpinner) {
			onEmployeeSelected((Employee)parent.getAdapter().getItem(position));
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {  
		// Closes any progress dialog still open when the spinner loses its selection, so it does
		// not stay on screen.
		JsonClient.dismissProgressDialog();
	}

	private void onSelectionSelected(Selection selection) {
		selectionID = selection.getSelectionID();
		fillEmployeeSpinner();
	}
	
	private void onEmployeeSelected(Employee employee) {
		// The name is stored together with the id because the next step shows the name and uses it
		// to decide whether to load anything.
		this.employeeID = employee.getEmployeeID();
		this.employeeName = employee.getEmployeeName();
	}	
	
}
