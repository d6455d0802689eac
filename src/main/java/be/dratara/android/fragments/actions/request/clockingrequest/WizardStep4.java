/*
 * Fourth wizard step, where the user picks the request flow for one employee's clocking request on
 * one day. On start it fetches the employee's clocking flows, sorts them by record label,
 * preselects the first flow marked default (otherwise the first entry) and records that choice.
 * Each selection writes the flow into the serialized request in requestClockingBaseJson and copies
 * its approve and forward permissions into the shared context fields. The step stays incomplete
 * until a non-empty flow list arrives.
 */
package be.dratara.android.fragments.actions.request.clockingrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.datamanager.RequestRulesDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import java.util.Arrays;
import java.util.Date;

import org.codepond.wizardroid.persistence.ContextVariable;

public class WizardStep4 extends WizardStep implements AdapterView.OnItemSelectedListener {
	@ContextVariable
	private int employeeID;
	@ContextVariable
	private String requestClockingDefinitionBaseJson;
	@ContextVariable
	private String requestClockingBaseJson;
	@ContextVariable
	private String employeeName;
	@ContextVariable
	private Date date;
	@ContextVariable
	private boolean isAllowForward;
	@ContextVariable
	private boolean isAllowApprove;
	/**
	 * Looked up in onCreateView and used in initialize, which relies on onCreateView running
	 * before onStart.
	 */
	private Spinner requestFlowSpinner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.wizard_clocking_request_step_4, container, false);

		TextView employeeNameTextView = (TextView) rootView.findViewById(R.id.employeeName);
		TextView dateTextView = (TextView) rootView.findViewById(R.id.date);

		employeeNameTextView.setText(employeeName);
		dateTextView.setText(CalendarUtil.getFormattedDay(getFragmentActivity(), date, true, false));

		requestFlowSpinner = (Spinner) rootView.findViewById(R.id.requestRule);

		notifyIncomplete();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		initialize();
	}

	/**
	 * Initialize view with data
	 */
	private void initialize() {
		// A null employeeName skips the fetch, and the step stays incomplete.
		if (employeeName != null) {
			requestFlowSpinner.setOnItemSelectedListener(this);

			RequestRulesDataManager.getRequestClockingFlows(employeeID, true, getFragmentActivity(), new DataManagerCallback<RequestFlow[]>() {
				@Override
				public void onResponse(RequestFlow[] result) {
					// The progress dialog is always dismissed; the step is completed only when at
					// least one flow is returned.
					if (result.length > 0) {
						// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
						Arrays.sort(result, (o1, o2) -> o1.getRecordLabel().compareTo(o2.getRecordLabel()));

						// Load data
						ArrayAdapter<RequestFlow> adapter = new ArrayAdapter<>(getFragmentActivity(), android.R.layout.simple_spinner_item, result);
						adapter.setDropDownViewResource(R.layout.spinner_layout);

						requestFlowSpinner.setAdapter(adapter);

						// The first default flow wins. With none, the spinner keeps position 0.
						for (int i = 0; i < result.length; i++) {
							if (result[i].isIsDefault()) {
								requestFlowSpinner.setSelection(i);
								break;
							}
						}

						// Add request flow to requestClockingBase
						setSelectedRequestFlow((RequestFlow) requestFlowSpinner.getSelectedItem());

						JsonClient.dismissProgressDialog();

						notifyCompleted();
					} else {
						JsonClient.dismissProgressDialog();
					}
				}
			});
		}
	}

	/**
	 * Decodes the request, sets the flow and re-encodes it. When requestClockingBaseJson is null,
	 * only the permissions change. The flow written comes from the spinner's current selection,
	 * while the permissions come from the argument.
	 */
	private void setSelectedRequestFlow(RequestFlow selected) {
		if (requestClockingBaseJson != null) {
			JsonMapper<RequestClockingBase> jsonMapper = new JsonMapper<>(getFragmentActivity());
			RequestClockingBase requestClockingBase = jsonMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);
			requestClockingBase.setFlow((RequestFlow) requestFlowSpinner.getSelectedItem());
			requestClockingBaseJson = jsonMapper.write(requestClockingBase);
		}

		// Kept in the context fields so later steps can read what the chosen flow permits.
		this.isAllowApprove = selected.isAllowApprove();
		this.isAllowForward = selected.isAllowForward();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Each user selection rewrites the request's flow and the permissions.
		setSelectedRequestFlow((RequestFlow) parent.getItemAtPosition(pos));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
