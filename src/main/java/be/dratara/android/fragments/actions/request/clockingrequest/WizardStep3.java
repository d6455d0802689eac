/*
 * Third wizard step for a clocking request for one employee on one day. It lists the request's
 * clocking details, shows that day's day model, and opens ClockingRequestActivity to add or edit a
 * clocking. Shared wizard values arrive through the @ContextVariable fields, and
 * requestClockingBaseJson is written back after each edit so the next step reads the updated
 * request. In approve mode the request is loaded instead from the "wizard" SecurePreferences, the
 * add button is hidden and the clocking definition is fetched from the server. onCreateView has to
 * run before onStart, because initialize attaches listeners to views that onCreateView looks up.
 */
package be.dratara.android.fragments.actions.request.clockingrequest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.actions.request.clockingrequest.ClockingRequestActivity;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.DayDetailsDataManager;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.fragments.daymodel.DayDetailFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.AppearancesHelper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.personnel.RequestClockingDefinitionBase;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.codepond.wizardroid.persistence.ContextVariable;

public class WizardStep3 extends WizardStep implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Wizard context values shared with the other steps. In approve mode, onCreateView overwrites
	 * employeeID and date from the stored request.
	 */
	@ContextVariable
	private int employeeID;
	@ContextVariable
	private String employeeName;
	@ContextVariable
	private Date date;
	/**
	 * Serialized request kept in the wizard context. onActivityResult rewrites it after the
	 * details change, so the next step works on the current clockings.
	 */
	@ContextVariable
	private String requestClockingBaseJson;
	/**
	 * Passed unchanged to ClockingRequestActivity. In approve mode it is replaced by the
	 * definition fetched in initialize.
	 */
	@ContextVariable
	private String requestClockingDefinitionBaseJson;
	@ContextVariable
	private boolean definitionIsAllowFuturePost;

	private LinearLayout dayModelLayout;
	private TextView dayModelTextView;
	private Button addClockingButton;
	private ListView clockingsListView;
	/**
	 * Created once per fragment. updateClockingsAdapter refills it from requestClockingBase's
	 * details.
	 */
	private WizardStep3Adapter clockingsAdapter = new WizardStep3Adapter();
	/**
	 * Working copy of the request. It starts with an empty, resizable details list, so the loop in
	 * updateClockingsAdapter and the completeness check see zero clockings rather than null.
	 */
	private RequestClockingBase requestClockingBase;

	public WizardStep3() {
		// The step starts incomplete. updateNotify marks it complete once the list holds at least
		// one clocking.
		notifyIncomplete();
		this.requestClockingBase = new RequestClockingBase();
		this.requestClockingBase.setDetails(new ArrayList<RequestClockingDetail>());

		// Logging needs an activity, so each log call in this class that passes
		// getFragmentActivity() is guarded by a null check.
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::constructor", getFragmentActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::onCreateView", getFragmentActivity());

		boolean isApproveWizard = isApproveWizard();

		View rootView = null;
		TextView employeeNameTextView = null;
		TextView dateTextView = null;

		rootView = inflater.inflate(R.layout.wizard_clocking_request_step_3, container, false);

		employeeNameTextView = (TextView) rootView.findViewById(R.id.employeeName);
		dateTextView = (TextView) rootView.findViewById(R.id.date);

		if (isApproveWizard) {
			if (getFragmentActivity() != null)
				Log.info("WizardStep3::onCreateView isApproveWizard", getFragmentActivity());

			// In approve mode the request comes from the wizard preferences under
			// "clockingRequestToApprove". Its personnel ID and first clocking time replace the
			// employee and date from the context.
			SecurePreferences SE = new SecurePreferences(getActivity(), "wizard", "WIZARD_PREFERENCES_KEY_PLACEHOLDER", true);
			requestClockingBaseJson = SE.getString("clockingRequestToApprove");

			requestClockingBase = new JsonMapper<RequestClockingBase>(
					getFragmentActivity()).read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);

			this.employeeID = requestClockingBase.getPersonnelID();
			this.date = requestClockingBase.getFirstClockingDT();

			employeeNameTextView.setText(requestClockingBase.getEmployeeName());
			dateTextView.setText(CalendarUtil.getFormattedDay(getFragmentActivity(), date, true, false));

			// Approvers cannot add clockings. They can only open existing ones through
			// onItemClick.
			rootView.findViewById(R.id.addClockingButton).setVisibility(View.GONE);

			// The stored request already carries its details, so the list is filled right away
			// instead of waiting for an activity result.
			updateClockingsAdapter();
		} else {
			if (getFragmentActivity() != null)
				Log.info("WizardStep3::onCreateView !isApproveWizard", getFragmentActivity());
			employeeNameTextView.setText(employeeName);
			dateTextView.setText(CalendarUtil.getFormattedDay(getFragmentActivity(), date, true, false));

			rootView.findViewById(R.id.addClockingButton).setVisibility(View.VISIBLE);
		}

		this.dayModelTextView = (TextView) rootView.findViewById(R.id.tvDayModel);
		this.dayModelLayout = (LinearLayout) rootView.findViewById(R.id.dayModelLayout);
		this.addClockingButton = (Button) rootView.findViewById(R.id.addClockingButton);
		this.clockingsListView = (ListView) rootView.findViewById(R.id.clockingList);
		this.clockingsListView.setAdapter(clockingsAdapter);

		if (isApproveWizard) {
			if (getFragmentActivity() != null)
				Log.info("WizardStep3::onCreateView setting progressbar for approvewizard", getFragmentActivity());

			// The approve flow's bar runs to 2 and is set to 1.
			ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
			progressBar.setMax(2);
			progressBar.setProgress(1);
		}

		return rootView;
	}

	/**
	 * Rebuilds the list from scratch: clear, re-add each detail in order, then
	 * notifyDataSetChanged. The adapter's mutators do not notify on their own.
	 */
	private void updateClockingsAdapter() {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::updateClockingsAdapter", getFragmentActivity());

		this.clockingsAdapter.clearRequestClockingRecords();

		for (RequestClockingDetail requestClockingDetail : requestClockingBase.getDetails())
			this.clockingsAdapter.addRequestClockingRecord(requestClockingDetail);

		this.clockingsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::onStart", getFragmentActivity());

		initialize();
	}

	/**
	 * Runs on every onStart. updateNotify is scheduled first. With a date, the request gets the
	 * employee and start date, listeners are attached and the day model is loaded. In approve mode
	 * the listeners are set again, replacing the same ones, and the day model is loaded once more
	 * after the definition arrives.
	 */
	private void initialize() {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::initialize", getFragmentActivity());

		updateNotify();

		// Without a date the request fields and listeners are left untouched.
		if (date != null) {
			this.requestClockingBase.setPersonnelID(employeeID);
			this.requestClockingBase.setStartDate(date);

			attachListeners();
			showDayDetail();
		}

		if (isApproveWizard()) {
			if (getFragmentActivity() != null)
				Log.info("WizardStep3::initialize isApproveWizard", getFragmentActivity());

			attachListeners();

			RequestClockingsDataManager.getRequestClockingDefinition(employeeID, true, getFragmentActivity(), new DataManagerCallback<RequestClockingDefinitionBase>() {
				@Override
				public void onResponse(RequestClockingDefinitionBase result) {
					// Stored as JSON so it can travel as an intent extra to
					// ClockingRequestActivity.
					requestClockingDefinitionBaseJson = new JsonMapper<RequestClockingDefinitionBase>(
							getFragmentActivity()).write(result);

					if (getFragmentActivity() != null)
						Log.info("WizardStep3::initialize response " + requestClockingDefinitionBaseJson, getFragmentActivity());

					showDayDetail();
				}
			});
		}
	}

	/**
	 * Fetches the day details for employeeID and date. The day model code and appearance are shown
	 * only when exactly one detail comes back. For zero or several, or a null result, the text is
	 * left as it was.
	 */
	private void showDayDetail() {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::showDayDetails", getFragmentActivity());

		DayDetailsDataManager.getDayDetailsFromEmployee(employeeID, date, true,
				getFragmentActivity(),
				new DataManagerCallback<DayDetail[]>() {
					@Override
					public void onResponse(DayDetail[] result) {
						if (result != null) {
							if (result.length == 1) {
								if (getFragmentActivity() != null)
									Log.info("WizardStep3::showDayDetails response dayDetails.length == 1", getFragmentActivity());

								DayDetail dayDetail = result[0];
								if (dayDetail.getDayModel() != null) {
									dayModelTextView.setText(dayDetail.getDayModel().getDayModelCD());
									AppearancesHelper.setAppearance(getFragmentActivity(),
											dayDetail.getDayModelAppearanceID(), dayModelTextView);
								}
							} else {
								// zero or multiple daymodels
								if (getFragmentActivity() != null)
									Log.info("WizardStep3::showDayDetails response dayDetails.length != 1", getFragmentActivity());
							}
						}
						// Dismissed on every response path, including null and multi-result
						// responses.
						JsonClient.dismissProgressDialog();
					}
				}

		);
	}

	private void attachListeners() {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::attachListeners", getFragmentActivity());

		this.dayModelLayout.setOnClickListener(this);
		this.addClockingButton.setOnClickListener(this);
		this.clockingsListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::onClick", getFragmentActivity());

		// One listener serves both views, so the clicked view is identified by reference.
		if (v == this.dayModelLayout) {
			if (getFragmentActivity() != null)
				Log.info("WizardStep3::onClick dayModelLayout", getFragmentActivity());
			((MainActivity) getFragmentActivity()).displayFragment(
					DayDetailFragment.newInstance(getFragmentActivity(), date, employeeID, null, false),
					getResources().getString(R.string.TRL001807));
		} else if (v == this.addClockingButton) {
			if (getFragmentActivity() != null)
				Log.info("WizardStep3::onClick addClockingButton", getFragmentActivity());

			// No "index" extra is sent, which tells ClockingRequestActivity apart from the edit
			// path in onItemClick. Request code 2 matches the check in onActivityResult.
			Intent intent = new Intent(getFragmentActivity(), ClockingRequestActivity.class);
			intent.putExtra("requestClockingDefinitionBaseJson", requestClockingDefinitionBaseJson);
			intent.putExtra("date", date);
			intent.putExtra("employeeID", employeeID);
			intent.putExtra("isAllowFuturePost", definitionIsAllowFuturePost);
			intent.putExtra("requestClockingBaseJson", new JsonMapper(getFragmentActivity()).write(requestClockingBase));
			intent.putExtra("isApprove", isApproveWizard());
			// The activity is started from the host activity. The result goes to that activity's
			// onActivityResult and reaches this fragment only if the activity forwards it.
			getFragmentActivity().startActivityForResult(intent, 2);
		}
	}

	/**
	 * Reads the "isApproveWizard" flag, defaulting to "false". parseBoolean treats only a
	 * case-insensitive "true" as true, e.g. "TRUE" gives true and "yes" gives false.
	 */
	private boolean isApproveWizard() {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::isApproveWizard", getFragmentActivity());

		SecurePreferences SE = new SecurePreferences(getActivity(), "wizard", "WIZARD_PREFERENCES_KEY_PLACEHOLDER", true);
		String isApproveWizardStr = SE.getString("isApproveWizard", "false");
		boolean isApproveWizard = Boolean.parseBoolean(isApproveWizardStr);

		if (getFragmentActivity() != null)
			Log.info("WizardStep3::isApproveWizard isApproveWizard = " + isApproveWizard, getFragmentActivity());

		return isApproveWizard;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.info("WizardStep3::onActivityResult", getFragmentActivity());

		// Cancelled results or other request codes leave the request and list unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			Log.info("WizardStep3::onActivityResult RESULT_OK && CLOCKING_REQUEST", getFragmentActivity());

			String requestClockingsJson = data.getStringExtra("requestClockingDetailsJson");
			RequestClockingDetail[] requestClockingDetails = new JsonMapper<RequestClockingDetail[]>(
					getFragmentActivity()).read(requestClockingsJson.getBytes(), RequestClockingDetail[].class);

			// The returned array replaces all details rather than being merged, so it must hold
			// every clocking. Copying into an ArrayList turns the fixed-size Arrays.asList view
			// into a resizable list.
			requestClockingBase.setDetails(new ArrayList<>(Arrays.asList(requestClockingDetails)));

			updateClockingsAdapter();

			// Re-serialized so the wizard context carries the edited request to the next step.
			requestClockingBaseJson = new JsonMapper<RequestClockingBase>(
					getFragmentActivity()).write(requestClockingBase);
		}
	}

	/**
	 * A Timer with delay 0 runs the task once on its own thread. The task cancels the timer and
	 * then posts to the UI thread, where 0 clockings means incomplete and 1 or more means
	 * complete. It is called only from initialize.
	 */
	private void updateNotify() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				getFragmentActivity().runOnUiThread(() -> {
					if (clockingsAdapter.getCount() == 0)
						notifyIncomplete();
					else
						notifyCompleted();
				});
			}
		}, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getFragmentActivity() != null)
			Log.info("WizardStep3::isApproveWizard onItemClick", getFragmentActivity());

		// The tapped row is highlighted before the editor opens. getSelectedItem below then
		// returns this same position.
		clockingsAdapter.setSelectedItem(position);
		clockingsAdapter.notifyDataSetChanged();

		Intent intent = new Intent(getFragmentActivity(), ClockingRequestActivity.class);
		intent.putExtra("requestClockingDefinitionBaseJson", requestClockingDefinitionBaseJson);
		intent.putExtra("date", date);
		intent.putExtra("employeeID", employeeID);
		intent.putExtra("requestClockingBaseJson", new JsonMapper(getFragmentActivity()).write(requestClockingBase));
		// The index and the selected detail's JSON tell ClockingRequestActivity which clocking to
		// edit. Unlike the add path, no isAllowFuturePost extra is sent.
		intent.putExtra("index", position);
		intent.putExtra("requestClockingDetail", new JsonMapper<RequestClockingDetail>(getFragmentActivity())
				.write((RequestClockingDetail) clockingsAdapter.getItem(clockingsAdapter.getSelectedItem())));
		intent.putExtra("isApprove", isApproveWizard());
		getFragmentActivity().startActivityForResult(intent, 2);
	}
}
