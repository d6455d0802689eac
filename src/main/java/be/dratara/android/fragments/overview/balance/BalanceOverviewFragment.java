/*
 * Shows the yearly balance counters of a person or a group in a list backed by
 * BalanceOverviewAdapter. initializeFragment attaches a new adapter and click listener, then
 * loads. Each load clears the adapter, takes the year from the start of the chosen date range,
 * fetches records through BalanceDataManager and sorts them to match the adapter's grouping mode.
 * It then appends them and ends both pull-to-refresh spinners. The filter menu opens
 * FilterActivity, and its result or a newly picked date range triggers a reload; tapping a row
 * opens a detail fragment for that record and year.
 */
package be.dratara.android.fragments.overview.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.settings.filter.BalanceCounterGroupByModes;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.datamanager.BalanceDataManager;
import be.dratara.android.fragments.overview.ListViewOverviewFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.personnel.BalanceBase;

import java.util.Arrays;
import java.util.Date;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

@SuppressWarnings("Convert2Lambda")
public class BalanceOverviewFragment extends ListViewOverviewFragment implements AdapterView.OnItemClickListener, OnRefreshListener, DateRangeNavigotorListener {
	/**
	 * Set by each load and passed to the detail fragment on click; it is 0 until the first load
	 * has run.
	 */
	private int currentSelectedYear;

	public static BalanceOverviewFragment newInstance(OverviewTypes balanceOverviewType, Activity activity) {
		BalanceOverviewFragment balanceOverviewFragment = new BalanceOverviewFragment();
		// Balances are always browsed per year, so the Year date view type is fixed here.
		ListViewOverviewFragment.setBundles(balanceOverviewFragment, balanceOverviewType, DateViewTypes.Year, activity);
		return balanceOverviewFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.info("BalanceOverviewFragment::onCreateView", this);
		return super.onCreateView(inflater, container, R.layout.fragment_balance_overview);
	}

	@Override
	public void initializeFragment(boolean fromCurrentDay) {
		Log.info("BalanceOverviewFragment::initializeFragment", this);

		getAvailableView(view -> {
			ListView listView = (ListView) view.findViewById(R.id.balances_list);
			// A fresh adapter replaces any previous one on every initialisation, so old rows are
			// dropped.
			BalanceOverviewFragment.super.setOverviewAdapter(new BalanceOverviewAdapter(getActivity(), getOverviewTypes()));
			listView.setAdapter(BalanceOverviewFragment.super.getOverviewAdapter());
			listView.setOnItemClickListener(this);

			// The fromCurrentDay argument is passed on as the forceLoad flag.
			loadBalanceOverview(fromCurrentDay);
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.info("BalanceOverviewFragment::onOptionsItemSelected " + this.getClass().getName(), this);

		if (item.getItemId() == R.id.menu_filter) {
			Intent filterActivityIntent = new Intent(getActivity(), FilterActivity.class);
			filterActivityIntent.putExtra("filterParent", this.getClass().getName());
			filterActivityIntent.putExtra("filterOverviewType", getOverviewTypes().toString());
			
			// Setting types are bit flags combined with OR; only the person overview adds
			// personnel selection.
			switch (getOverviewTypes()) {
				case PERSON:
					filterActivityIntent.putExtra("settingTypes", FilterTypes.Group.getValue()
																		| FilterTypes.Personnel.getValue()
																		| FilterTypes.Daterange.getValue());
					filterActivityIntent.putExtra("dateViewTypes", DateViewTypes.Year.getValue());
					break;
				default:
					filterActivityIntent.putExtra("settingTypes", FilterTypes.Group.getValue()
																		| FilterTypes.Daterange.getValue());
					filterActivityIntent.putExtra("dateViewTypes", DateViewTypes.Year.getValue());
					// Only the group overview asks the filter to offer grouping of balance
					// counters, which feeds the adapter's grouping mode.
					filterActivityIntent.putExtra("groupByBalanceCounters", true);
					break;
			}
			
			startActivityForResult(filterActivityIntent, 1);

			return true;
		}
		else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reload is handed to the parent as a callback and does not force a load.
		super.onActivityResult(requestCode, resultCode, () -> loadBalanceOverview(false));
    }

	private void loadBalanceOverview(Date startDate, boolean forceLoad) {
		Log.info("BalanceOverviewFragment::loadBalanceOverview with startDate " + startDate, this);

		getAvailableView(view -> getAvailableActivity(activity -> {
			// Date.getYear counts from 1900, so a start date in 2024 yields 124 + 1900 = 2024.
			currentSelectedYear = startDate.getYear() + 1900;
			Log.info("BalanceOverviewFragment::loadBalanceOverview currentSelectedYear " + currentSelectedYear, this);

			// With no selected user, or no selected group, nothing is requested, but the spinners
			// are still ended so a pull-to-refresh does not hang.
			if (getOverviewTypes() == OverviewTypes.PERSON && BalanceOverviewFragment.super.getUser(activity) == null) {
				getPullToRefreshLayout1().setRefreshComplete();
				getPullToRefreshLayout2().setRefreshComplete();
				return;
			}
			else if (getOverviewTypes() == OverviewTypes.GROUP && BalanceOverviewFragment.super.getGroupGroup(activity) == null) {
				getPullToRefreshLayout1().setRefreshComplete();
				getPullToRefreshLayout2().setRefreshComplete();
				return;
			}

			// The inverted forceLoad is passed, so a forced load sends false; the callback may get
			// null, which is handled below.
			BalanceDataManager.getBalanceOverview(getOverviewTypes(), BalanceOverviewFragment.super.getUser(activity), BalanceOverviewFragment.super.getGroupGroup(activity), currentSelectedYear, -1, !forceLoad, activity, balanceBases -> {
				if (balanceBases != null) {
					Log.info("BalanceOverviewFragment::loadBalanceOverview balanceBases != null", this);
					Log.info("BalanceOverviewFragment::loadBalanceOverview response != null created balanceBases array : " + balanceBases.length, this);

                    // The mode is pushed to the adapter before sorting so its header detection
                    // matches the order the records are added in.
                    BalanceCounterGroupByModes mode = BalanceOverviewFragment.super.getBalanceCounterGroupByMode(activity);

                    ((BalanceOverviewAdapter) getOverviewAdapter()).setBalanceCounterGroupByMode(mode);

                    // The sort key must be the adapter's header key: a person's rows are ordered
                    // by label, and a group's rows by employee or by label, following the mode.
                    if (getOverviewTypes() == OverviewTypes.PERSON) {
                        sortByRecordLabel(balanceBases);
                    }
                    else {
                        switch (mode) {
                            case EMPLOYEE:
                                sortByEmployeeName(balanceBases);
                                break;
                            default:
                                sortByRecordLabel(balanceBases);
                                break;
                        }
                    }
					
					// The adapter was already cleared by the no-argument loader, so these records
					// form the whole list.
					for (BalanceBase balanceBase : balanceBases) {
						((BalanceOverviewAdapter) getOverviewAdapter()).addBalanceRecord(balanceBase);
					}
					
					getOverviewAdapter().notifyDataSetChanged();
				}
				else {
					Log.info("BalanceOverviewFragment::loadBalanceOverview balanceBases == null", this);
				}
				
				// Runs for null and non-null results alike, so the progress dialog and spinners
				// always close once the response arrives.
				JsonClient.dismissProgressDialog();
				
				getPullToRefreshLayout1().setRefreshComplete();
				getPullToRefreshLayout2().setRefreshComplete();
			});
		}));
	}

    private void sortByRecordLabel(BalanceBase[] balanceBases) {
		// Orders by record label, breaking ties by employee name: (Leave, Bob), (Leave, Ann),
		// (Sick, Ann) sorts to Leave/Ann, Leave/Bob, Sick/Ann.
		Arrays.sort(balanceBases, (b1, b2) -> {
            if (b1.getRecordLabel().equals(b2.getRecordLabel())) {
                return b1.getEmployeeName().compareTo(b2.getEmployeeName());
            }
            else {
                return b1.getRecordLabel().compareTo(b2.getRecordLabel());
            }
        });
    }

    private void sortByEmployeeName(BalanceBase[] balanceBases) {
        // Mirror of the label sort: employee name first, then record label, so all of one
        // employee's counters sit together under one header.
        Arrays.sort(balanceBases, (b1, b2) -> {
            if (b1.getEmployeeName().equals(b2.getEmployeeName())) {
                return b1.getRecordLabel().compareTo(b2.getRecordLabel());
            }
            else {
                return b1.getEmployeeName().compareTo(b2.getEmployeeName());
            }
        });
    }

    /**
     * Empties the list and refreshes it at once so stale rows vanish while the request runs, then
     * loads from the date range's start date.
     */
    private void loadBalanceOverview(boolean forceLoad) {
		Log.info("BalanceOverviewFragment::loadBalanceOverview without startDate", this);
		
		getAvailableView(view -> getAvailableActivity(activity -> {
			((BalanceOverviewAdapter) getOverviewAdapter()).clearBalanceOverviewRecords();
			getOverviewAdapter().notifyDataSetChanged();
			loadBalanceOverview(BalanceOverviewFragment.super.getDateRange(activity).getStartDate(), forceLoad);

			// The caption shows the selected person's name or the group's name, matching the
			// overview type.
			if (getOverviewTypes() == OverviewTypes.PERSON) {
				TextView personOrGroupTextView = (TextView) view.findViewById(R.id.personOrGroup);
				personOrGroupTextView.setText(BalanceOverviewFragment.super.getUserName(activity));
			}
			else {
				TextView personOrGroupTextView = (TextView) view.findViewById(R.id.personOrGroup);
				personOrGroupTextView.setText(BalanceOverviewFragment.super.getGroupNameForGroup(activity));
			}
		}));
	}

	@Override
	public void onItemClick(AdapterView<?> balanceOverviewList, View view, int position, long id) {
		Log.info("BalanceOverviewFragment::onItemClick", this);
		
		getAvailableActivity(activity -> getAvailableView(view2 -> {
			ListView balancesList = (ListView) view2.findViewById(R.id.balances_list);
			// The item is read back from the list view, which returns the adapter's record at that
			// position.
			BalanceBase selectedBalance = (BalanceBase) balancesList.getItemAtPosition(position);
			
			// The year from the last load is passed along, so the detail fragment matches the year
			// the list was loaded for.
			BalanceDetailFragment balanceDetail = BalanceDetailFragment.newInstance(selectedBalance, currentSelectedYear, activity);
			
			((MainActivity) getActivity()).displayFragment(balanceDetail, null);
		}));
	}
	
	@Override
	public void onDateRangePicked(DateRange dateRange) {
		super.onDateRangePicked(dateRange);
		// After the parent has handled the new range, the list is reloaded without forcing.
		loadBalanceOverview(false);
	}

}
