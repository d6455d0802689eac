/*
 * Shows one absence or clocking request and offers approve, deny, forward and cancel actions.
 * newInstance puts the request as JSON, plus its mode, into the fragment arguments.
 * onActivityCreated and pull-to-refresh both call initializeFragment, which reloads the request by
 * ID into the shared request field and fills the screen. intializeUI ends by calling
 * initializeButtons, which fetches cancel permissions and then the employee before choosing which
 * action buttons to show. Clicks open the remarks or details fragment, passing the chosen action
 * status along.
 */
package be.dratara.android.fragments.overview.request;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.EmployeeDataManager;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.datamanager.UserAccountDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.overview.request.requestabsent.AbsentRequestDetailsFragment;
import be.dratara.android.fragments.overview.request.requestclocking.ClockingRequestDetailsFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.ButtonIconHelper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.datalayer.CRUD;
import be.dratara.framework.client.model.personnel.BalanceBase;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestBase;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.framework.client.model.useraccount.SecurityResponseHelperClass;
import be.dratara.gwt.shared.client.HourConvertor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class RequestDetailFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {

	/**
	 * Assigned in onCreateView. initializeButtons calls setRefreshComplete on it once the employee
	 * lookup answers, which ends the spinner for both the first load and a pull refresh.
	 */
	private PullToRefreshLayout pullToRefreshLayout = null;

	/**
	 * Null until the first data-manager callback. showRemarks, showDetails and initializeButtons
	 * check it for null, while intializeUI assumes it is already set.
	 */
	private RequestBase request = null;

	/**
	 * The mode chooses the JSON subtype, the data manager, the hidden rows and the details
	 * fragment used for this request.
	 */
	public enum RequestMode {
		ABSENT,
		CLOCKING
	}

	/**
	 * The request must be the subtype that matches requestMode, or the cast in the serialization
	 * step throws ClassCastException. Later only its ID is read back from this JSON.
	 */
	public static RequestDetailFragment newInstance(RequestBase request, Activity ctx, RequestMode requestMode) {
		RequestDetailFragment f = new RequestDetailFragment();
		Bundle bundle = new Bundle();
		String json = (requestMode == RequestMode.CLOCKING) ? new JsonMapper<RequestClockingBase>(ctx).write((RequestClockingBase)request) : new JsonMapper<RequestAbsentBase>(ctx).write((RequestAbsentBase)request);
		bundle.putString("request", json);
		BundleHelper.putObject(bundle, requestMode, "requestmode", ctx);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.info("RequestDetailFragment::onCreate", this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.info("RequestDetailFragment:onCreateView", this);

		View view = inflater.inflate(R.layout.fragment_request_detail, container, false);
		pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.requestDetailRefreshPull);
		final RequestDetailFragment thisInstance = this;
		// This fragment is registered as the refresh listener, so pulling the layout reaches
		// onRefreshStarted.
		getAvailableActivity(ctx -> {

			// Now setup the PullToRefreshLayout
			ActionBarPullToRefresh.from(ctx).allChildrenArePullable().listener(thisInstance).setup(pullToRefreshLayout);
		});

		// These rows and the four buttons all go to onClick, which tells them apart by view
		// identity.
		view.findViewById(R.id.detailsItem).setOnClickListener(this);
		view.findViewById(R.id.remarksItem).setOnClickListener(this);

		getAvailableActivity(ctx -> {
			RequestMode requestMode = BundleHelper.getObject(getArguments(), "requestmode", RequestMode.class, ctx);
			// Clocking requests have no date, absence or type data, so those rows are hidden only
			// in CLOCKING mode.
			if(requestMode == RequestMode.CLOCKING) {
				view.findViewById(R.id.dateLayout).setVisibility(View.GONE);
				view.findViewById(R.id.absenceLayout).setVisibility(View.GONE);
				view.findViewById(R.id.typeLayout).setVisibility(View.GONE);
			}

			// Setup the button icons
			ButtonIconHelper.setButtonIconTop((Button)view.findViewById(R.id.btn_approve), FontAwesomeIcons.fa_thumbs_up, getResources(), ctx);
			ButtonIconHelper.setButtonIconTop((Button)view.findViewById(R.id.btn_deny), FontAwesomeIcons.fa_thumbs_down, getResources(), ctx);
			ButtonIconHelper.setButtonIconTop((Button)view.findViewById(R.id.btn_forward), FontAwesomeIcons.fa_share, getResources(), ctx);
			ButtonIconHelper.setButtonIconTop((Button)view.findViewById(R.id.btn_cancel), FontAwesomeIcons.fa_eraser, getResources(), ctx);

		});

		// Listeners are attached whatever the buttons' visibility. The set*Buttons methods later
		// decide which buttons are shown.
		view.findViewById(R.id.btn_approve).setOnClickListener(this);
		view.findViewById(R.id.btn_deny).setOnClickListener(this);
		view.findViewById(R.id.btn_forward).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.info("RequestDetailFragment:onActivityCreated", this);

		super.onActivityCreated(savedInstanceState);
		// The first load passes false. initializeFragment then hands the data manager the negated
		// value, true.
		initializeFragment(false);
	}

	@Override
	public void onRefreshStarted(View view) {
		Log.info("RequestDetailFragment:onRefreshStarted", this);

		// A pull refresh passes true, so the data manager receives false instead of the first-load
		// value.
		initializeFragment(true);
	}

	private void initializeFragment(boolean refresh) {

		Log.info("RequestDetailFragment:initializeFragment " + refresh, this);

		// Both the fragment view and the activity are needed, so the activity callback is nested
		// inside the view callback.
		getAvailableView(view -> getAvailableActivity(ctx -> {
			// The stored JSON is used only to get the request ID. The record shown is the one the
			// data manager returns.
			final String requestJson = getArguments().getString("request");
			final RequestMode requestMode = BundleHelper.getObject(getArguments(), "requestmode", RequestMode.class, ctx);

			Log.info("RequestDetailFragment::initializeFragment requestMode = " + requestMode, ctx);

			if(requestMode == RequestMode.CLOCKING) {
				RequestClockingBase toGetRequest = new JsonMapper<RequestClockingBase>(ctx).read(requestJson.getBytes(), RequestClockingBase.class);
				RequestClockingsDataManager.getRequestClocking(toGetRequest.getRequestClockingID(), !refresh, ctx, params -> {
					// The loaded request is stored before the UI is filled, because intializeUI,
					// initializeButtons and the click handlers all read the field.
					request = params;
					intializeUI(ctx, view, requestMode);
				});
			}
			else {
				RequestAbsentBase toGetRequest = new JsonMapper<RequestAbsentBase>(ctx).read(requestJson.getBytes(), RequestAbsentBase.class);
				RequestAbsencesDataManager.getRequestAbsent(toGetRequest.getRequestAbsentID(), !refresh, ctx, params -> {
					request = params;
					intializeUI(ctx, view, requestMode);
				});
			}
		}));

	}

	private void intializeUI(Activity ctx, View view, RequestMode requestMode) {

		Log.info("RequestDetailFragment::intializeUI", this);

		((TextView)view.findViewById(R.id.tvPerson)).setText(request.getEmployeeName());

		// The creation time shows day/month/year with 24-hour hours and minutes. Absence dates
		// below use the date part only.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
		((TextView)view.findViewById(R.id.tvCreatedOn)).setText(sdf.format(request.getCreationDT()));

		if(requestMode == RequestMode.ABSENT) {
			sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
			String date = sdf.format(request.getStartDate());
			// Without an end date only the start date is shown. Otherwise the text is "start -
			// end".
			if(request.getEndDate() != null)
				date += " - " + sdf.format(request.getEndDate());
			((TextView)view.findViewById(R.id.tvDate)).setText(date);
			((TextView)view.findViewById(R.id.tvAbsence)).setText(((RequestAbsentBase)request).getRecordLabel());
			String type = TranslationHelper.getTranslation(ctx, ((RequestAbsentBase) request).getTypeAbsentEnum().getTranslationKey());
			((TextView)view.findViewById(R.id.tvType)).setText(type);

			// show balance if request is pending
			if(request.getRequestStatusEnum() == Status.RequestPending) {
				// The balance block appears only for a pending absence request that has a balance
				// object.
				BalanceBase absentBalance = ((RequestAbsentBase)request).getAbsentBalance();

				if(absentBalance != null) {
					view.findViewById(R.id.balanceLayout).setVisibility(View.VISIBLE);

					// Default is hours
					if(absentBalance.getAbsentBalanceType().equals("") || absentBalance.getAbsentBalanceType().toLowerCase().equals("hours") || absentBalance.getAbsentBalanceType().toLowerCase().equals("both")) {

						// Minutes left are cut to an int and converted to hours, either as a
						// decimal or sixty-based, following the user's hour-format setting. An
						// empty balance type is treated as hours, and "both" fills the hours and
						// the days views.
						double hourBalance = HourConvertor.convertMinutesToHourDecimalSixty((int) absentBalance.getMinutesLeft(), CalendarUtil.isHourFormatDecimal(ctx));
						// The formatted number is followed by a translated unit label in lower
						// case.
						String balance = Constants.NUMBER_FORMAT.format(hourBalance) + " " + TranslationHelper.getTranslation(ctx, 147).toLowerCase();
						((TextView) view.findViewById(R.id.tvBalanceHours)).setText(balance);
						view.findViewById(R.id.tvBalanceHours).setVisibility(View.VISIBLE);
					}

					// The days view shows for "days" or "both". The type is lowercased first, so
					// "Days" matches too.
					if(absentBalance.getAbsentBalanceType().toLowerCase().equals("days") || absentBalance.getAbsentBalanceType().toLowerCase().equals("both")) {
						String balance = Constants.NUMBER_FORMAT.format(absentBalance.getDaysLeft()) + " " + TranslationHelper.getTranslation(ctx, 208).toLowerCase();
						((TextView) view.findViewById(R.id.tvBalanceDays)).setText(balance);
						view.findViewById(R.id.tvBalanceDays).setVisibility(View.VISIBLE);
					}
				}
			}
		}

		((TextView)view.findViewById(R.id.tvCreatedBy)).setText(request.getCreatedByNM());
		// The status text comes from the translation key of the request's status enum.
		String status = TranslationHelper.getTranslation(ctx, request.getRequestStatusEnum().getTranslationKey());
		((TextView)view.findViewById(R.id.tvStatus)).setText(status);

		// Setting request rule (flow)
		if(request.getFlow() != null) {
			((TextView)view.findViewById(R.id.tvRequestRule)).setText(request.getFlow().getRecordLabel());
			((TextView)view.findViewById(R.id.tvManagers)).setText(request.getFlow().getManagerList());
		} else {
			((TextView)view.findViewById(R.id.tvRequestRule)).setText("");
			((TextView)view.findViewById(R.id.tvManagers)).setText("");

		}

		// Setting details or not
		if(requestMode == RequestMode.CLOCKING && ((RequestClockingBase)request).getDetails().size() > 0) {
			// The details row appears only when the mode's detail list is not empty, and it shows
			// the count. The cast matches the mode, so each branch reads its own subtype.
			view.findViewById(R.id.detailsLayout).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.tvDetails)).setText(String.valueOf(((RequestClockingBase)request).getDetails().size()));
		} else if(requestMode == RequestMode.ABSENT && ((RequestAbsentBase)request).getDetails().size() > 0) {
			view.findViewById(R.id.detailsLayout).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.tvDetails)).setText(String.valueOf(((RequestAbsentBase)request).getDetails().size()));
		} else
			view.findViewById(R.id.detailsLayout).setVisibility(View.GONE);

		// Setting remarks
		if(request.getRemarks().size() > 0) {
			// The remarks row works the same way: it is shown with the count only if there is at
			// least one remark.
			view.findViewById(R.id.remarksLayout).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.tvRemarks)).setText(String.valueOf(request.getRemarks().size()));
		} else
			view.findViewById(R.id.remarksLayout).setVisibility(View.GONE);

		// Setting action buttons
		initializeButtons(view);

	}

	/**
	 * This does nothing while request is null. Otherwise it chains two async lookups, cancel
	 * permissions and then the employee, and only after both does it pick the button set.
	 */
	private void initializeButtons(final View view) {

		Log.info("RequestDetailFragment::initializeButtons", this);

		if(request != null) {
			final int personnelID = request.getPersonnelID();
			// For clocking requests the reference date is the first clocking time, otherwise the
			// start date. It is passed to the employee lookup.
			final Date date = request instanceof RequestClockingBase ? new Date(((RequestClockingBase)request).getFirstClockingDT().getTime()) : new Date(request.getStartDate().getTime()) ;

			getAvailableActivity(ctx -> {

				// security keys for cancelling own absence and clocking requests
				final List<UserAccountDataManager.SecurityKeys> requestTypeList = new ArrayList<>();
				// Both cancel keys are requested together. The check below reads the one that
				// matches the request's runtime type.
				requestTypeList.add(UserAccountDataManager.SecurityKeys.CANCANCELMYREQUESTABSENT);
				requestTypeList.add(UserAccountDataManager.SecurityKeys.CANCANCELMYREQUESTCLOCKING);

				UserAccountDataManager.getSecurityResponse(requestTypeList, false, ctx, securityResponse -> {
					final boolean canCancelRequest;
					if(request instanceof RequestAbsentBase) {
						canCancelRequest = SecurityResponseHelperClass.isSecurityResponse(Arrays.asList(securityResponse), "myrequestabsent.cancancel");
					} else {
						canCancelRequest = SecurityResponseHelperClass.isSecurityResponse(Arrays.asList(securityResponse), "myrequestclocking.cancancel");
					}

					// The employee is looked up by personnel ID, as a string, at the reference
					// date.
					EmployeeDataManager.getEmployee(String.valueOf(personnelID), date, null, false, ctx, employee -> {

						// The progress dialog and refresh spinner are closed here, after both
						// lookups, whether or not an employee came back.
						JsonClient.dismissProgressDialog();
						pullToRefreshLayout.setRefreshComplete();

						RequestFlow requestFlow = request.getFlow();

						// Check if the user is employed
						if(employee != null) {

							Log.info("RequestDetailFragment::initializeButtons getActivationLevel = " + employee.getActivationLevel(), RequestDetailFragment.this);

							// An activation level of 0 uses the restricted not-employed rules. Any
							// other value uses the full employed rules.
							if(employee.getActivationLevel() == 0)
								setNotEmployedButtons(employee.getCrudLevel(), requestFlow, personnelID, canCancelRequest, view, ctx);
							else
								setEmployedButtons(employee.getCrudLevel(), requestFlow, personnelID, canCancelRequest, view, ctx);
						} else {
							// Without an employee no buttons are chosen and only this toast is
							// shown.
							Toast.makeText(ctx, R.string.TRL003186, Toast.LENGTH_LONG).show();
						}
					});
				});
			});
		}
	}

	/**
	 * All buttons are hidden first, so a refresh never leaves buttons from an earlier state. An
	 * Unknown CRUD level or a missing flow gives only a toast. Otherwise the container is shown,
	 * along with each button the flow allows.
	 */
	private void setEmployedButtons(int crudLevel, RequestFlow requestFlow, int personnelID, boolean canCancelRequest, View view, FragmentActivity ctx) {
		RequestHelperClass.hideAllActionButtons(view);

		// Employee has no access for this requested employee (personnelID)
		if(crudLevel == CRUD.Unknown.getValue()) {
			Toast.makeText(ctx, R.string.TRL003186, Toast.LENGTH_LONG).show();
		} else if(requestFlow != null) {
			view.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);

			if(requestFlow.isAllowDeny()) {
				view.findViewById(R.id.btn_deny).setVisibility(View.VISIBLE);
			}
			if(requestFlow.isAllowApprove()) {
				view.findViewById(R.id.btn_approve).setVisibility(View.VISIBLE);
			}
			if(requestFlow.isAllowForward()) {
				view.findViewById(R.id.btn_forward).setVisibility(View.VISIBLE);
			}
			// Cancel also needs the own-cancel permission or a request belonging to another
			// person. For example, with allowCancel true, canCancelRequest false and a personnelID
			// equal to the logged-in profile ID, cancel stays hidden.
			if(requestFlow.isAllowCancel() && (canCancelRequest || (personnelID != DatabaseHelper.getInstance(ctx).getHttpHeaders().getProfileID()))) {
				view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(ctx, R.string.TRL003186, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * At most deny and cancel can appear here. The container shows only if the flow allows one of
	 * them. A pending request with neither allowed gets a toast. A null flow shows nothing and
	 * gives no toast.
	 */
	private void setNotEmployedButtons(int crudLevel, RequestFlow requestFlow, int personnelID, boolean canCancelRequest, View view, Activity ctx) {
		RequestHelperClass.hideAllActionButtons(view);

		// Employee has no access for this requested employee (personnelID)
		if(crudLevel == CRUD.Unknown.getValue()) {
			Toast.makeText(ctx, R.string.TRL003186, Toast.LENGTH_LONG).show();
		} else if(requestFlow != null) {
			if(requestFlow.isAllowDeny() || requestFlow.isAllowCancel()) {
				view.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);

				if(requestFlow.isAllowDeny())
					view.findViewById(R.id.btn_deny).setVisibility(View.VISIBLE);
				if(requestFlow.isAllowCancel() && (canCancelRequest || (personnelID != DatabaseHelper.getInstance(ctx).getHttpHeaders().getProfileID())))
					view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
			} else if(request.getRequestStatusEnum() == Status.RequestPending) {
				Toast.makeText(ctx, R.string.TRL003186, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * This opens the remarks screen with the loaded request's remark list. It does nothing before
	 * the request has loaded.
	 */
	private void showRemarks() {
		Log.info("RequestDetailFragment:showRemarks", this);

		if(request != null) {
			getAvailableActivity(ctx -> {

				RequestRemarksFragment fragment = RequestRemarksFragment.newInstance(request.getRemarks(), ctx);

				((MainActivity)ctx).displayFragment(fragment, null);
			});
		}

	}

	/**
	 * requestStatus is null for a plain detail view, or the action chosen by a button.
	 * addToHistory is true only when the details row is tapped and false for the four action
	 * buttons.
	 */
	private void showDetails(final Status requestStatus, final boolean addToHistory) {
		Log.info("RequestDetailFragment:showDetails status = " + requestStatus, this);

		if(request != null) {
			getAvailableActivity(ctx -> {

				RequestMode requestMode = BundleHelper.getObject(getArguments(), "requestmode", RequestMode.class, ctx);

				Log.info("RequestDetailFragment:showDetails requestMode = " + requestMode, RequestDetailFragment.this);

				BaseFragment fragment = (requestMode == RequestMode.CLOCKING) ?
						ClockingRequestDetailsFragment.newInstance(((RequestClockingBase)request).getDetails(), (RequestClockingBase)request, requestStatus, ctx) :
						AbsentRequestDetailsFragment.newInstance(((RequestAbsentBase)request).getDetails(), (RequestAbsentBase)request, requestStatus, ctx);

				((MainActivity)ctx).displayFragment(fragment, null, addToHistory);
			});
		}

	}

	@Override
	public void onClick(final View clickedButton) {
		Log.info("RequestDetailFragment:onClick", this);

		getAvailableView(view -> {

			// Each comparison is a findViewById identity check. A view that matches none of them
			// is ignored.
			if(clickedButton == view.findViewById(R.id.detailsItem)) {
				showDetails(null, true);
			} else if(clickedButton == view.findViewById(R.id.remarksItem)) {
				showRemarks();
			} else if(clickedButton == view.findViewById(R.id.btn_approve)) {
				showDetails(Status.RequestApproved, false);
			} else if(clickedButton == view.findViewById(R.id.btn_deny)) {
				showDetails(Status.RequestDenied, false);
			} else if(clickedButton == view.findViewById(R.id.btn_forward)) {
				showDetails(Status.RequestForward, false);
			} else if(clickedButton == view.findViewById(R.id.btn_cancel)) {
				showDetails(Status.RequestCancel, false);
			}
		});

	}
}
