/*
 * Shows the history and totals of one balance for one person. newInstance stores the parent
 * balance and a year in the arguments; onActivityCreated runs initializeFragment(false), which
 * reads them back, asks BalanceDataManager for the detail, and in its callback fills a fresh
 * BalanceDetailAdapter, the header, the counters and the year label, then stops both
 * pull-to-refresh spinners and dismisses the progress dialog. Pulling either refresh layout calls
 * onRefreshStarted, which runs the same load with true. balanceDetail and absentBalanceType are
 * set in that callback and read by displayCounters, so the counters can only be drawn after a
 * non-null detail has arrived.
 */
package be.dratara.android.fragments.overview.balance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.datamanager.BalanceDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.framework.client.model.personnel.BalanceBase;
import be.dratara.framework.client.model.personnel.BalanceHistory;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Class BalanceDetailFragment
 * Inheritance: BaseFragment
 * Description: Detailed history per balance type is shown.
 * 				After the detailed info, summation is displayed (balance summary info = balance parent info).
 */

public class BalanceDetailFragment extends BaseFragment implements OnRefreshListener
{
    /**
     * Replaced by a new instance on every load, so a refresh does not append the history a second
     * time.
     */
    private BalanceDetailAdapter balanceDetailAdapter;
    private BalanceBase balanceDetail = null;
    /**
     * Empty until the first load; displayCounters treats "" the same as "hours".
     */
    private String absentBalanceType = "";
    /**
     * Both layouts are assigned in onCreateView and are dereferenced without a null check when the
     * data callback finishes.
     */
    private PullToRefreshLayout pullToRefreshLayout1 = null;
    private PullToRefreshLayout pullToRefreshLayout2 = null;


    /**
     * Create new BalanceDetailFragment with parent balanceObject.
     * @param balanceObject the parent balance
     * @param currentSelectedYear the year to show
     * @param activity the calling activity
     * @return the new fragment
     */
    public static BalanceDetailFragment newInstance(BalanceBase balanceObject, int currentSelectedYear, Activity activity) {
        // The balance and year go into the argument bundle so that they survive the fragment being
        // recreated by the system.
        BalanceDetailFragment balanceDetailFragment = new BalanceDetailFragment();
        Bundle balanceDetailFragmentBundle = new Bundle(2);
        BundleHelper.putObject(balanceDetailFragmentBundle, balanceObject, "balance", activity);
        balanceDetailFragmentBundle.putInt("currentSelectedYear", currentSelectedYear);
        balanceDetailFragment.setArguments(balanceDetailFragmentBundle);
        return balanceDetailFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_balance_detail, container, false);

        // The layouts are assigned inside the activity callback; both register this fragment as
        // listener, so a pull on either starts onRefreshStarted.
        getAvailableActivity(parentActivity -> {
            pullToRefreshLayout1 = (PullToRefreshLayout) rootView.findViewById(R.id.balanceDetailRefreshPull1);
            // Now setup the PullToRefreshLayout
            ActionBarPullToRefresh.from(parentActivity)
                                  // Mark All Children as pullable
                                  .allChildrenArePullable()
                                  // Set the OnRefreshListener
                                  .listener(this).setup(pullToRefreshLayout1);

            pullToRefreshLayout2 = (PullToRefreshLayout) rootView.findViewById(R.id.balanceDetailRefreshPull2);
            // Now setup the PullToRefreshLayout
            ActionBarPullToRefresh.from(parentActivity)
                                  // Mark All Children as pullable
                                  .allChildrenArePullable()
                                  // Set the OnRefreshListener
                                  .listener(this).setup(pullToRefreshLayout2);
        });

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load passes false, so BalanceDataManager receives true for its flag; a
        // pull-to-refresh passes the opposite.
        initializeFragment(false);
    }


    private void initializeFragment(boolean ignoreServerCalled)
    {
        // The load needs both the fragment's view and its activity, because the callback writes
        // into views and reads preferences through the activity.
        getAvailableView(fragmentView -> getAvailableActivity(parentActivity -> {
            // Get balance parent info from arguments
            BalanceBase balanceParentObject = BundleHelper.getObject(getArguments(), "balance", BalanceBase.class, parentActivity);
            absentBalanceType = balanceParentObject.getAbsentBalanceType();
            // Bundle.getInt returns 0 when the key is missing, so a fragment not built by
            // newInstance would ask for year 0.
            int currentSelectedYear = getArguments().getInt("currentSelectedYear");
            // Get balance detail based on parent info
            BalanceDataManager.getBalanceDetail(balanceParentObject.getPersonnelID(), currentSelectedYear, balanceParentObject.getBalanceType(),
                                                balanceParentObject.getResourceID(), !ignoreServerCalled, parentActivity, fetchedBalanceDetail -> {
                
                ListView balanceDetailListView = (ListView) fragmentView.findViewById(R.id.balancedetail_list);
                TextView headerTextView = (TextView) fragmentView.findViewById(R.id.tvHeader);
                
                // Stored before displayCounters runs, since that method reads the field instead of
                // taking the detail as a parameter.
                this.balanceDetail = fetchedBalanceDetail;
                String headerText;

                if (balanceDetail != null) {
                    // Parent info --> create headertext
                    Log.info("BalanceDetailFragment::initializeFragment balanceDetail != null", parentActivity);
                    // A label "Holiday" with code "V" gives "Holiday (V)", followed on the next
                    // line by the employee name.
                    String balanceRecordLabelCD = balanceDetail.getRecordLabel() + " (" + balanceDetail.getRecordCD() + ")"; 
                    headerText = balanceRecordLabelCD + "\n" + balanceDetail.getEmployeeName();
                    // Set listview + headertext
                    this.balanceDetailAdapter = new BalanceDetailAdapter(parentActivity, absentBalanceType);
                    balanceDetailListView.setAdapter(balanceDetailAdapter);
                    // Add history items
                    
                    BalanceHistory[] arrayBalanceDetail = balanceDetail.getHistory().toArray(
                            new BalanceHistory[balanceDetail.getHistory().size()]);
                    // The history is copied to an array and added one record at a time, keeping
                    // the order the detail returned.
                    for (BalanceHistory balanceHistory : arrayBalanceDetail) {
                        balanceDetailAdapter.addBalanceRecord(balanceHistory);
                    }
                    // Notify change and show header info
                    balanceDetailAdapter.notifyDataSetChanged();
                    headerTextView.setText(headerText);
                    // Called only in the non-null branch, which keeps displayCounters from reading
                    // a null balanceDetail.
                    displayCounters();

                    // Set current year
                    int yearNumber;
                    // The year label comes from the stored filter start date, not from the
                    // currentSelectedYear argument used for the request.
                    SecurePreferences securePrefs = new SecurePreferences(parentActivity, "filterPrefs", "FILTER_PREFS_SECRET", true);
                    String datePart = securePrefs.getString("filterstartdate");
                    
                    if (datePart != null) {
                        // The preference holds epoch milliseconds as text; Date.getYear counts
                        // from 1900, hence the added 1900, and a non-numeric value would throw
                        // NumberFormatException.
                        yearNumber = (new Date(Long.parseLong(datePart))).getYear() + 1900;
                    }
                    else {
                        yearNumber = (new Date()).getYear() + 1900;
                    }

                    TextView currentYear = (TextView) fragmentView.findViewById(R.id.year);
                    currentYear.setText(String.valueOf(yearNumber));
                }
                else {
                    // With no detail only the header and year are cleared; the list view keeps
                    // whatever adapter and rows it had before, and the counters are left
                    // unchanged.
                    Log.info("BalanceDetailFragment::initializeFragment balanceDetail == null", parentActivity);
                    headerTextView.setText("");
                    TextView currentYear = (TextView) fragmentView.findViewById(R.id.year);
                    currentYear.setText("");
                }
                
                // Both spinners are stopped in either branch, so a refresh that returns nothing
                // still ends the pull animation.
                this.pullToRefreshLayout1.setRefreshComplete();
                this.pullToRefreshLayout2.setRefreshComplete();
                //Hide progressDialog
                JsonClient.dismissProgressDialog();
            });
        }));
    }


    /**
     * Hides the hour column for "days" and the day column for "hours" or "", and hides neither for
     * "both" or any other value; all eight fields are filled regardless. Pending and taken values
     * get a leading minus, so 2 pending days show as "-2". Only the to-take and balance fields are
     * recoloured, using the negative colour below zero and black otherwise.
     */
    private void displayCounters()
    {
        Log.info("BalanceDetailFragment::displayCounters " + absentBalanceType, this);
        getAvailableView(fragmentView -> getAvailableActivity(parentActivity -> {
            if (absentBalanceType.equalsIgnoreCase("days")) {
                fragmentView.findViewById(R.id.hourHeader).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etHoursToTake).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etHoursPending).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etHoursTaken).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etHoursBalance).setVisibility(View.GONE);
            }
            else if (absentBalanceType.equalsIgnoreCase("hours") || absentBalanceType.equalsIgnoreCase("")) {
                fragmentView.findViewById(R.id.dayHeader).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etDaysToTake).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etDaysPending).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etDaysTaken).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.etDaysBalance).setVisibility(View.GONE);
            }

            ((EditText) fragmentView.findViewById(R.id.etDaysToTake)).setText(Constants.NUMBER_FORMAT.format(balanceDetail.getDaysToTake()));
            ((EditText) fragmentView.findViewById(R.id.etDaysPending)).setText("-" + Constants.NUMBER_FORMAT.format(balanceDetail.getDaysPending()));
            ((EditText) fragmentView.findViewById(R.id.etDaysTaken)).setText("-" + Constants.NUMBER_FORMAT.format(balanceDetail.getDaysTaken()));
            ((EditText) fragmentView.findViewById(R.id.etDaysBalance)).setText(Constants.NUMBER_FORMAT.format(balanceDetail.getDaysLeft()));

            // Each minute total goes through HourConvertor with the user's hour-format flag from
            // CalendarUtil before it is formatted.
            double hoursToTake = HourConvertor.convertMinutesToHourDecimalSixty(balanceDetail.getMinutesToTake(), CalendarUtil.isHourFormatDecimal(parentActivity));
            ((EditText) fragmentView.findViewById(R.id.etHoursToTake)).setText(Constants.NUMBER_FORMAT.format(hoursToTake));

            double hoursPending = HourConvertor.convertMinutesToHourDecimalSixty(balanceDetail.getMinutesPending(), CalendarUtil.isHourFormatDecimal(parentActivity));
            ((EditText) fragmentView.findViewById(R.id.etHoursPending)).setText("-" + Constants.NUMBER_FORMAT.format(hoursPending));

            double hoursTaken = HourConvertor.convertMinutesToHourDecimalSixty(balanceDetail.getMinutesTaken(), CalendarUtil.isHourFormatDecimal(parentActivity));
            ((EditText) fragmentView.findViewById(R.id.etHoursTaken)).setText("-" + Constants.NUMBER_FORMAT.format(hoursTaken));

            // Minutes left is cast to int before conversion, while the sign test further down uses
            // the value without the cast.
            double hoursLeft = HourConvertor.convertMinutesToHourDecimalSixty((int) balanceDetail.getMinutesLeft(), CalendarUtil.isHourFormatDecimal(parentActivity));
            ((EditText) fragmentView.findViewById(R.id.etHoursBalance)).setText(Constants.NUMBER_FORMAT.format(hoursLeft));

            //Highlight the negative numbers
            if (balanceDetail.getDaysToTake() < 0) {
                ((EditText) fragmentView.findViewById(R.id.etDaysToTake)).setTextColor(getResources().getColor(R.color.negative));
            }
            else {
                ((EditText) fragmentView.findViewById(R.id.etDaysToTake)).setTextColor(getResources().getColor(R.color.black));
            }

            // The hour field's colour follows the sign of the raw minutes, not of the converted
            // hours.
            if (balanceDetail.getMinutesToTake() < 0) {
                ((EditText) fragmentView.findViewById(R.id.etHoursToTake)).setTextColor(getResources().getColor(R.color.negative));
            }
            else {
                ((EditText) fragmentView.findViewById(R.id.etHoursToTake)).setTextColor(getResources().getColor(R.color.black));
            }

            if (balanceDetail.getDaysLeft() < 0) {
                ((EditText) fragmentView.findViewById(R.id.etDaysBalance)).setTextColor(getResources().getColor(R.color.negative));
            }
            else {
                ((EditText) fragmentView.findViewById(R.id.etDaysBalance)).setTextColor(getResources().getColor(R.color.black));
            }

            // Black is set explicitly in the else branches so a value that turns positive after a
            // refresh loses the negative colour.
            if (balanceDetail.getMinutesLeft() < 0) {
                ((EditText) fragmentView.findViewById(R.id.etHoursBalance)).setTextColor(getResources().getColor(R.color.negative));
            }
            else {
                ((EditText) fragmentView.findViewById(R.id.etHoursBalance)).setTextColor(getResources().getColor(R.color.black));
            }
        }));
    }


    @Override
    public void onRefreshStarted(View view)
    {
        // Passes true, so BalanceDataManager receives false for its flag, the reverse of the first
        // load.
        initializeFragment(true);
    }

}
