/*
 * Builds the shared screen behind the request overviews: a request list inside two pull-to-refresh
 * layouts, an optional person/group selector and date range navigator, and a bulk mode for giving
 * several requests one status at once. A subclass creates the fragment through initializeBundle,
 * since onCreate reads those arguments back. It then hands over an OverviewAdapter through
 * setAdapter, calls checkMayBulk once requests are loaded, and implements doRefresh to reload the
 * list. A bulk action runs from onClick to doBulk (pick an action), then doBulkRequest (enter a
 * remark and send the payload), then bulkCompleted and leaveBulkMode. The inBulkMode flag is
 * mirrored into the adapter through setInBulkMode, and both mode switches end by calling
 * doRefresh.
 */
package be.dratara.android.fragments.overview.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.fragments.filter.FilterFragment;
import be.dratara.android.fragments.overview.request.requestabsent.AbsentRequestOverviewFragment;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.ButtonIconHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.android.views.DateRangeNavigator;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentBulkPayload;
import be.dratara.framework.client.model.personnel.RequestBase;
import be.dratara.framework.client.model.personnel.RequestBaseBulkPayload;
import be.dratara.framework.client.model.personnel.RequestClockingBulkPayload;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Abstract base for the request overviews; a subclass must provide doRefresh, and the bulk logic
 * assumes the adapter holds RequestBase items.
 */
public abstract class RequestOverviewFragment extends FilterFragment
		implements DateRangeNavigotorListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Null until setAdapter is called; doBulk, doBulkRequest and both mode switches dereference
	 * it, so they depend on setAdapter having run first.
	 */
	private OverviewAdapter adapter;
	private PullToRefreshLayout pullToRefreshLayout1;
	private PullToRefreshLayout pullToRefreshLayout2;
	private DateRangeNavigator dateRangeNavigator;

	/**
	 * True between switchToBulkMode and leaveBulkMode; while it is set, checkMayBulk leaves the
	 * bulk button's visibility alone.
	 */
	private boolean inBulkMode;
	/**
	 * Read from the arguments in onCreate; when true, the filter menu, the person/group selector
	 * and the date navigator are hidden and the buttons sit at the bottom of the screen.
	 */
	private boolean noFilter;

	/**
	 * Public no-argument constructor, which Android needs to recreate the fragment; configuration
	 * comes only from the arguments that initializeBundle sets.
	 */
	public RequestOverviewFragment() {
		// Initialize variables.
		this.adapter = null;
		this.pullToRefreshLayout1 = null;
		this.pullToRefreshLayout2 = null;
		this.dateRangeNavigator = null;
		this.inBulkMode = false;
	}

	/** Store the overview types and the filter flag as arguments of the given fragment. */
	protected static void initializeBundle(final RequestOverviewFragment roFragment, final OverviewTypes id, final boolean noFilter, final Activity currentActivity) {
		// Capacity two matches the two entries stored below.
		final Bundle args = new Bundle(2);

		// Add the overview types to the bundle for this context.
		BundleHelper.putObject(args, id, "overviewtypes", currentActivity);
		// The key must match the one onCreate reads, or noFilter silently stays false.
		args.putBoolean("noFilter", noFilter);

		// Add the arguments to the fragment.
		roFragment.setArguments(args);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		Log.info("ClockingRequestOverviewFragment::onCreateOptionsMenu", this);
		// With noFilter set, the base filter menu is never inflated, so no filter actions appear.
		if (!noFilter)
			super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.info("RequestOverviewFragment::onCreate", this);
		getAvailableActivity((final FragmentActivity currentActivity) -> {
			// Decodes the overview types that initializeBundle stored, using the same key and the
			// activity as context.
			setOverviewTypes(BundleHelper.getObject(getArguments(), "overviewtypes", OverviewTypes.class, currentActivity));
			this.noFilter = getArguments().getBoolean("noFilter");
			// Update data view types.
			currentActivity.getIntent().putExtra("dateViewTypes", DateViewTypes.Year.getValue() | DateViewTypes.Month.getValue());

			// Without this call Android never calls onCreateOptionsMenu for this fragment.
			setHasOptionsMenu(true);
		});
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		Log.info("RequestOverviewFragment::onCreateView", this);
		final View rootView = inflater.inflate(R.layout.fragment_request_overview, container, false);

		// Both refresh layouts get the same setup with this fragment as listener; the second one
		// is the list container whose layout rules onClick rewrites.
		this.pullToRefreshLayout1 = rootView.findViewById(R.id.requestOverviewRefreshPull1);
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(this.pullToRefreshLayout1);
		this.pullToRefreshLayout2 = rootView.findViewById(R.id.requestOverviewRefreshPull2);
		ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(this.pullToRefreshLayout2);

		// Set the visibility of the widget for the group filter.
		if (noFilter) rootView.findViewById(R.id.personOrGroup).setVisibility(View.GONE);
		else rootView.findViewById(R.id.personOrGroup).setVisibility(View.VISIBLE);

		getAvailableActivity((final FragmentActivity currentActivity) -> {
			// The navigator starts on the activity's current date range and reports range changes
			// back to this fragment.
			this.dateRangeNavigator = initDateRangeNavigator(rootView, getDateRange(currentActivity));
			this.dateRangeNavigator.addDateRangeNavigatorListener(RequestOverviewFragment.this);

			final Button bulkButton = rootView.findViewById(R.id.bulkButton);
			final View buttonLayout = rootView.findViewById(R.id.buttonLayout);
			final RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
			final RelativeLayout.LayoutParams bulkButtonParams = (RelativeLayout.LayoutParams) bulkButton.getLayoutParams();
			// Without the navigator, the buttons are anchored to the bottom of the parent instead
			// of resting above the navigator.
			if (noFilter) {
				this.dateRangeNavigator.setVisibility(View.GONE);
				bulkButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				this.dateRangeNavigator.setVisibility(View.VISIBLE);
				bulkButtonParams.addRule(RelativeLayout.ABOVE, R.id.dateRangeNavigator);
				buttonLayoutParams.addRule(RelativeLayout.ABOVE, R.id.dateRangeNavigator);
			}

			// addRule only changes the params objects, so they are set back on the views to apply
			// the new anchoring.
			bulkButton.setLayoutParams(bulkButtonParams);
			buttonLayout.setLayoutParams(buttonLayoutParams);

			final Button cancelButton = rootView.findViewById(R.id.cancelButton);
			final Button doBulkButton = rootView.findViewById(R.id.doBulkButton);

			final String bulkMode = getResources().getString(R.string.TRL004738);
			final String cancel = getResources().getString(R.string.TRL004739);
			final String apply = getResources().getString(R.string.TRL004726);

			// Each label is paired with a FontAwesome icon drawn on the left of its button.
			ButtonIconHelper.setButtonIconLeft(bulkMode, bulkButton, FontAwesomeIcons.fa_pencil, getResources(), currentActivity);
			ButtonIconHelper.setButtonIconLeft(cancel, cancelButton, FontAwesomeIcons.fa_times, getResources(), currentActivity);
			ButtonIconHelper.setButtonIconLeft(apply, doBulkButton, FontAwesomeIcons.fa_bolt, getResources(), currentActivity);

			// All three buttons share onClick, which tells them apart by comparing view identity.
			bulkButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			doBulkButton.setOnClickListener(this);
		});

		return rootView;
	}

	/** Display bulk button if it may bulk. */
	protected void checkMayBulk(final RequestBase[] requests, final View rootView) {
		// In bulk mode switchToBulkMode has already hidden the bulk button, so this check is
		// skipped.
		if (!this.inBulkMode) {
			boolean mayBulk = false;
			// Stops at the first request whose flow allows approve, deny or forward; requests
			// without a flow never count. For example, with a null flow followed by a flow that
			// allows only deny, mayBulk becomes true on the second request. An empty array hides
			// the button.
			for (final RequestBase request : requests) {
				final RequestFlow requestFlow = request.getFlow();
				if ((requestFlow != null) && (requestFlow.isAllowApprove() || requestFlow.isAllowDeny() || requestFlow.isAllowForward())) {
					mayBulk = true;
					break;
				}
			}

			final Button bulkButton = rootView.findViewById(R.id.bulkButton);
			if (mayBulk) bulkButton.setVisibility(View.VISIBLE);
			else bulkButton.setVisibility(View.GONE);
		}
	}

	/** Get the overview adapter for this fragment. */
	protected OverviewAdapter getAdapter() {
		return this.adapter;
	}

	/** Set the overview adapter for this fragment. */
	protected void setAdapter(final OverviewAdapter adapter) {
		// The field is stored outside the view callback, so getAdapter returns the new adapter
		// however that callback turns out.
		this.adapter = adapter;

		// Set the adapter when a view can be retrieved.
		getAvailableView((final View rootView) -> {
			// Attaches the adapter to the list and sends item taps to this fragment's onItemClick.
			final ListView listView = rootView.findViewById(R.id.request_list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		});
	}

	protected PullToRefreshLayout getPullToRefreshLayout1() {
		return this.pullToRefreshLayout1;
	}

	protected void setPullToRefreshLayout1(final PullToRefreshLayout pullToRefreshLayout1) {
		this.pullToRefreshLayout1 = pullToRefreshLayout1;
	}

	protected PullToRefreshLayout getPullToRefreshLayout2() {
		return this.pullToRefreshLayout2;
	}

	protected void setPullToRefreshLayout2(final PullToRefreshLayout pullToRefreshLayout2) {
		this.pullToRefreshLayout2 = pullToRefreshLayout2;
	}

	protected DateRangeNavigator getDateRangeNavigator() {
		return this.dateRangeNavigator;
	}

	protected void setDateRangeNavigator(final DateRangeNavigator dateRangeNavigator) {
		this.dateRangeNavigator = dateRangeNavigator;
	}

	protected boolean isNoFilter() {
		return this.noFilter;
	}

	protected void setNoFilter(final boolean noFilter) {
		this.noFilter = noFilter;
	}

	@Override
	public void onClick(final View v) {
		getAvailableView((final View rootView) -> {
			// The params of the second refresh layout are shared by every branch below; the mode
			// switches add an ABOVE rule to them, and the last line applies them.
			final View listView = rootView.findViewById(R.id.requestOverviewRefreshPull2);
			final RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();

			// Process click.
			if (rootView.findViewById(R.id.bulkButton) == v) {
				// Each branch matches one of the three buttons wired in onCreateView; a click from
				// any other view changes nothing, and the params are set back unchanged.
				switchToBulkMode(rootView, listViewParams);
			} else if (rootView.findViewById(R.id.cancelButton) == v) {
				leaveBulkMode(rootView, listViewParams);
			} else if (rootView.findViewById(R.id.doBulkButton) == v) {
				doBulk(rootView, listViewParams);
			}

			listView.setLayoutParams(listViewParams);
		});
	}

	/**
	 * Opens the action dialog only when at least one request is checked; otherwise a toast is
	 * shown and bulk mode stays on.
	 */
	private void doBulk(final View rootView, final RelativeLayout.LayoutParams listViewParams) {
		getAvailableActivity((final FragmentActivity currentActivity) -> {
			boolean canBulk = false;
			// Stops scanning at the first checked item, since one is enough to allow the bulk
			// action.
			for (int i = 0; i < this.adapter.getCount(); i++) {
				if (((RequestBase) this.adapter.getItem(i)).isBulkChecked()) {
					canBulk = true;
					break;
				}
			}

			if (canBulk) {
				// The inflated form holds the approve, deny and forward radio buttons that are
				// read when the positive button is pressed.
				final View formView = LayoutInflater.from(currentActivity).inflate(R.layout.bulk_select_action, null);
				// The inner string is lowercased using French locale rules before it is inserted
				// into the outer format string.
				final String dialogTitle = getResources().getString(R.string.TRL000060, getResources().getString(R.string.TRL000320).toLowerCase(Locale.FRANCE));
				new AlertDialog.Builder(currentActivity)
					.setTitle(dialogTitle)
					.setView(formView)
					.setPositiveButton(getResources().getString(R.string.TRL000237), (dialog, which) -> {
						// Approve is the default, so the request is treated as approve when none
						// of the three radio buttons is checked.
						Status status = Status.RequestApproved;
						if (((RadioButton) formView.findViewById(R.id.bulkApprove)).isChecked()) status = Status.RequestApproved;
						else if (((RadioButton) formView.findViewById(R.id.bulkDeny)).isChecked()) status = Status.RequestDenied;
						else if (((RadioButton) formView.findViewById(R.id.bulkForward)).isChecked()) status = Status.RequestForward;

						// The bulk type follows the runtime class: AbsentRequestOverviewFragment
						// sends absences, and any other subclass sends clockings. doBulkRequest
						// casts the adapter items to match.
						if (RequestOverviewFragment.this instanceof AbsentRequestOverviewFragment) {
							doBulkRequest(status, currentActivity, BulkType.Absent, rootView, listViewParams);
						} else {
							doBulkRequest(status, currentActivity, BulkType.Clocking, rootView, listViewParams);
						}
					}).show();
			} else {
				final Toast toast = Toast.makeText(currentActivity, R.string.TRL004728, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * Asks for a free-text remark in a second dialog whose confirm label names the chosen action,
	 * then sends every checked request in one payload. Denied and forwarded get their own labels,
	 * and any other status keeps the default.
	 */
	private void doBulkRequest(final Status status, final FragmentActivity currentActivity, final BulkType bulkType, final View rootView, final RelativeLayout.LayoutParams listViewParams) {
		// Set default string.
		String process = getResources().getString(R.string.TRL001797);

		// Change texts depending on status.
		if (status == Status.RequestDenied) process = getResources().getString(R.string.TRL001798);
		else if (status == Status.RequestForward) process = getResources().getString(R.string.TRL002312);

		// Create a dialog for user interaction.
		final EditText remarkText = new EditText(currentActivity);
		// The EditText is the dialog's only view; its text is read when the confirm button is
		// pressed, and an empty remark is sent as an empty string.
		new AlertDialog.Builder(currentActivity)
			.setTitle(getResources().getString(R.string.TRL000287))
			.setView(remarkText)
			.setPositiveButton(process, (dialog, which) -> {
				// Check bulk type and create payload.
				final RequestBaseBulkPayload payload;
				// The payload subclass follows bulkType, so the casts in the branches below always
				// succeed.
				if (bulkType == BulkType.Absent) payload = new RequestAbsentBulkPayload();
				else payload = new RequestClockingBulkPayload();
				payload.setProcessingStatus(status);
				payload.setRemark(remarkText.getText().toString());

				if (bulkType == BulkType.Absent) {
					final List<RequestAbsentBase> requestAbsentBaseList = new ArrayList<>();
					// Only checked items are collected, in adapter order; for example, with five
					// items where the second and fourth are checked, the list holds those two.
					// Every checked item must be a RequestAbsentBase, or the cast throws.
					for (int i = 0; i < this.adapter.getCount(); i++) {
						if (((RequestBase) this.adapter.getItem(i)).isBulkChecked()) requestAbsentBaseList.add((RequestAbsentBase) this.adapter.getItem(i));
					}
					((RequestAbsentBulkPayload) payload).setRequests(requestAbsentBaseList);

					// When processing completes, bulkCompleted runs; the value passed to the
					// callback is ignored.
					RequestAbsencesDataManager.bulkProcess((RequestAbsentBulkPayload) payload, true, currentActivity, nthing ->
								bulkCompleted(currentActivity, rootView, listViewParams));
				} else {
					final List<RequestClockingBase> requestClockingBaseList = new ArrayList<>();
					for (int i = 0; i < this.adapter.getCount(); i++) {
						// The same collection as for absences, but the checked items are cast to
						// RequestClockingBase.
						if (((RequestBase) this.adapter.getItem(i)).isBulkChecked()) requestClockingBaseList.add((RequestClockingBase) this.adapter.getItem(i));
					}
					((RequestClockingBulkPayload) payload).setRequests(requestClockingBaseList);

					RequestClockingsDataManager.bulkProcess((RequestClockingBulkPayload) payload, true, currentActivity, nthing ->
								bulkCompleted(currentActivity, rootView, listViewParams));
				}
			})
			.show();
	}

	/**
	 * Runs after a bulk payload completes: it closes the soft keyboard left from the remark field,
	 * then returns to normal mode, which reloads the list.
	 */
	private void bulkCompleted(final Activity currentActivity, final View rootView, final RelativeLayout.LayoutParams listViewParams) {
		// Hide keyboard
		final InputMethodManager inputManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each link is checked because the input service, the focused view or its window token may
		// be absent once the dialog has closed.
		if ((inputManager != null) && (currentActivity.getCurrentFocus() != null) && (currentActivity.getCurrentFocus().getWindowToken() != null)) {
			inputManager.hideSoftInputFromWindow(currentActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		leaveBulkMode(rootView, listViewParams);
	}

	/**
	 * Reverses switchToBulkMode: the list is anchored above the bulk button again and the
	 * navigator is re-enabled. The caller must set listViewParams back on the list for the new
	 * rule to take effect.
	 */
	private void leaveBulkMode(final View rootView, final RelativeLayout.LayoutParams listViewParams) {
		// Switch view to normal mode.
		this.inBulkMode = false;
		this.adapter.setInBulkMode(false);
		rootView.findViewById(R.id.bulkButton).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.buttonLayout).setVisibility(View.GONE);
		listViewParams.addRule(RelativeLayout.ABOVE, R.id.bulkButton);
		this.dateRangeNavigator.setEnabled(true);

		// Force refresh of the request objects.
		doRefresh();
	}

	/**
	 * Lets the adapter show its bulk selection, swaps the bulk button for the cancel/apply row,
	 * and disables the navigator so the date range cannot change while requests are checked.
	 */
	private void switchToBulkMode(final View rootView, final RelativeLayout.LayoutParams listViewParams) {
		// Switch view to bulk mode.
		this.inBulkMode = true;
		this.adapter.setInBulkMode(true);
		rootView.findViewById(R.id.bulkButton).setVisibility(View.GONE);
		rootView.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
		listViewParams.addRule(RelativeLayout.ABOVE, R.id.buttonLayout);
		this.dateRangeNavigator.setEnabled(false);

		// Force refresh of the request objects.
		doRefresh();
	}

	public boolean isInBulkMode() {
		return this.inBulkMode;
	}

	/** Refresh the requests. */
	protected abstract void doRefresh();

	/** Enumerator for bulk type. */
	private enum BulkType {
		Absent, Clocking
	}

}
