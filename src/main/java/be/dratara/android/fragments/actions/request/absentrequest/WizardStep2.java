/*
 * The second absence-request step: it shows the employee chosen in the previous step and lists the
 * absences that employee can request. Each time the step starts, it first fetches the employee's
 * absence definition and then the requestable absences, filling the list adapter. Clicking a row
 * records that absence and builds the absence-type spinner from the absence's type bitmask. It
 * then auto-selects a preferred type. Picking a type marks the step complete, and the definition
 * flags, absence and type pass to later steps through the wizard context.
 */
package be.dratara.android.fragments.actions.request.absentrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.datamanager.AbsentModelsDataManager;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.planning.RequestableAbsenceBase;

import java.util.ArrayList;
import java.util.List;

import org.codepond.wizardroid.persistence.ContextVariable;

public class WizardStep2 extends WizardStep implements OnItemClickListener, OnItemSelectedListener {
	
	/**
	 * Filled from the wizard context set by the employee step; a null name means no employee was
	 * chosen.
	 */
	@ContextVariable
	private String employeeName;
	
	@ContextVariable
	private int employeeID;

	@ContextVariable
	private int absentID;
	@ContextVariable
	private String absentRecordLabel;
	/**
	 * The definition fields are copied from the fetched definition so that later steps can read
	 * them from the context.
	 */
	@ContextVariable
	private boolean definitionIsAllowPostInPast;
	@ContextVariable
	private int definitionDefaultSelectedDays;
	@ContextVariable
	private boolean definitionIsRemarkPostRequired;
	@ContextVariable
	private int definitionNumberOfDaysInAdvance;
	@ContextVariable
	private boolean definitionIsStartEndTimeRequiredWhenHours;
	@ContextVariable
	private AbsentTypes absentTypes;
	/**
	 * Copied from the clicked absence so that later steps can read it.
	 */
	@ContextVariable
	private int allowedDayTypes;

	private WizardStep2AbsentAdapter absentAdapter = null;
	private Spinner absentTypeSpinner;


	public WizardStep2() {
		// Starts incomplete so the wizard cannot advance until an absence type has been chosen.
		this.notifyIncomplete();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wizard_absent_request_step_2, container, false);
				
		TextView employeeNameTextView = (TextView) view.findViewById(R.id.employeeName);
		employeeNameTextView.setText(this.employeeName);
		
		absentAdapter = new WizardStep2AbsentAdapter(getFragmentActivity());
    	ListView absentList = (ListView)view.findViewById(R.id.absentlist);
		absentList.setAdapter(absentAdapter);
		absentList.setOnItemClickListener(this);
		 
		 this.absentTypeSpinner = (Spinner) view.findViewById(R.id.absentType);
		 
		return view;
	}
	

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Attached only once the activity exists; selections are then handled in onItemSelected.
		this.absentTypeSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Loading runs in onStart, so the list is refetched each time the step becomes visible.
		this.loadAbsents();
	}


	
	private void loadAbsents() {		
		// Any earlier choice is voided while the list reloads, so the step must be completed again
		// after each load.
		this.notifyIncomplete();
		
		// With no employee name in the context, nothing is fetched and the step stays incomplete.
		if (this.employeeName != null) {
			// The two requests are nested: the definition is stored first, then the list is
			// cleared and the requestable absences are fetched.
			RequestAbsencesDataManager.getRequestAbsentDefinitions(this.employeeID, true, getFragmentActivity(), definition -> {
				this.definitionIsAllowPostInPast = definition.isAllowPostInPast();
				this.definitionDefaultSelectedDays = definition.getDefaultSelectedDays();
				this.definitionIsRemarkPostRequired = definition.isRemarkPostRequired();
				this.definitionNumberOfDaysInAdvance = definition.getNumberOfDaysInAdvance();
				this.definitionIsStartEndTimeRequiredWhenHours = definition.isStartEndTimeRequiredWhenHours();

				// todo improve effectiveness, dataset changed will get absents everytime ondesplay
				this.absentAdapter.clearAbsentRecords();
				
				// load absents
				AbsentModelsDataManager.getRequestableAbsences(this.employeeID, false, getFragmentActivity(), (requestableAbsents) -> {

					for (RequestableAbsenceBase requestableAbsent : requestableAbsents) {
						this.absentAdapter.addAbsentRecord(requestableAbsent);
					}
					
					this.absentAdapter.notifyDataSetChanged();
					
					// The progress dialog is closed only after both requests have returned and the
					// list has been refreshed.
					JsonClient.dismissProgressDialog();
				});
			});
		}
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores which row's radio button is checked and redraws the list to show it.
		this.absentAdapter.setSelectedPosition(position);
		this.absentAdapter.notifyDataSetChanged();
	
		this.absentID = ((RequestableAbsenceBase) this.absentAdapter.getItem(position)).getAbsentModelID();
		this.absentRecordLabel = ((RequestableAbsenceBase) this.absentAdapter.getItem(position)).getRecordLabel();
		
		RequestableAbsenceBase absent = (RequestableAbsenceBase) this.absentAdapter.getItem(position);
		// A bitmask of the absence types this absence allows.
		int absentTypesVal = absent.getAbsentTypes();	
		allowedDayTypes = absent.getAllowedDayTypes();
		
		// calculate types
		List<AbsentTypes> absentTypeSpinnerData = new ArrayList<AbsentTypes>();
		for (AbsentTypes type : AbsentTypes.values()) {
			// A type is kept when all of its bits are set in the mask, and None is always skipped.
			// For example, a type of value 2 is kept for a mask of 6 (6 & 2 == 2) but not for a
			// mask of 5 (5 & 2 == 0).
			if (type != AbsentTypes.None && (type.getValue() & absentTypesVal) == type.getValue()) {
				// add value to spinner
				type.setDisplayString(TranslationHelper.getTranslation(getFragmentActivity(), type.getTranslationKey()));
				absentTypeSpinnerData.add(type);
			}
				
			// This local adapter shadows the absentAdapter field, which keeps backing the absence
			// list.
			ArrayAdapter<AbsentTypes> absentAdapter = new ArrayAdapter<AbsentTypes>(getFragmentActivity(), android.R.layout.simple_spinner_item, absentTypeSpinnerData);
			absentAdapter.setDropDownViewResource(R.layout.spinner_layout);
			absentTypeSpinner.setAdapter(absentAdapter);
				
			// auto select
			if (absentTypeSpinnerData.contains(AbsentTypes.WholeDay)) {					
				for (int i = 0; i < absentTypeSpinnerData.size(); i++) {
					if (absentTypeSpinnerData.get(i) == AbsentTypes.WholeDay) {
						absentTypeSpinner.setSelection(i);
						break;
					}
				}
			} else if (absentTypeSpinnerData.contains(AbsentTypes.AM)) {
				for (int i = 0; i < absentTypeSpinnerData.size(); i++) {
					if (absentTypeSpinnerData.get(i) == AbsentTypes.AM) {
						absentTypeSpinner.setSelection(i);
						break;
					}
				}
			} else if (absentTypeSpinnerData.contains(AbsentTypes.PM)) {
				for (int i = 0; i < absentTypeSpinnerData.size(); i++) {
					if (absentTypeSpinnerData.get(i) == AbsentTypes.PM) {
						absentTypeSpinner.setSelection(i);
						break;
					}
				}
			} else if (absentTypeSpinnerData.contains(AbsentTypes.Hours)) {
				for (int i = 0; i < absentTypeSpinnerData.size(); i++) {
					if (absentTypeSpinnerData.get(i) == AbsentTypes.Hours) {
						absentTypeSpinner.setSelection(i);
						break;
					}
				}
			}
		}
		
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		// The chosen type goes into the wizard context, and any selection marks the step complete.
		this.absentTypes = (AbsentTypes)this.absentTypeSpinner.getItemAtPosition(position);
		this.notifyCompleted();

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
		// Losing the selection blocks the wizard again.
		this.notifyIncomplete();
	}
	
	


	
}
