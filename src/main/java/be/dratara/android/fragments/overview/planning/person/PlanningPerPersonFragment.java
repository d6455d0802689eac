/*
 * Shows one employee's planning as a month calendar with a detail panel for the selected day. The
 * date range, user and filter settings come from the FilterFragment base class, and the calendar,
 * the range navigator and the filter screen all write back into that shared range. loadPlanning
 * fetches the employee calendar for the range, colours each calendar cell from the appearances of
 * its AM, PM and info entries, and then calls displayDay. displayDay fetches and renders that
 * day's details. The fields currentDay, currentMonth and currentYear carry the selection between
 * these asynchronous callbacks.
 */
package be.dratara.android.fragments.overview.planning.person;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.datamanager.CalendarDataManager;
import be.dratara.android.datamanager.DayDetailsDataManager;
import be.dratara.android.fragments.filter.FilterFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.AppearancesHelper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.DayDetailCellHelper;
import be.dratara.android.util.DetectDeviceType;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.PixelHelper;
import be.dratara.android.util.PlanningHelper;
import be.dratara.android.util.SecurityKeysHelper;
import be.dratara.android.views.DateRangeNavigator;
import be.dratara.android.views.DateRangeNavigotorListener;
import be.dratara.framework.client.businessLayer.DateRange;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.FilterTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.ModelBaseExploder;
import be.dratara.framework.client.model.general.Appearance;
import be.dratara.framework.client.model.planning.EmployeeCalendar;
import be.dratara.framework.client.model.planning.WorkbookData;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class PlanningPerPersonFragment extends FilterFragment implements DateRangeNavigotorListener {

  /**
   * Reset by loadPlanning and displayDay on every completed fetch, whatever the outcome, so the
   * pull gesture never stays spinning.
   */
  private PullToRefreshLayout mPullToRefreshLayout = null;
  private DateRangeNavigator dateRangeNavigator = null;
  private TextView employeeNameTextView;
  private CaldroidFragment caldroidFragment;
  private TextView headerTextView;
  /**
   * Month and year of the last calendar page handled, both starting at -1 so the first
   * onChangeMonth always differs and triggers a load.
   */
  int currentMonth = -1;
  int currentYear = -1;
  private View planningPerPersonDaydetailView;
  private FrameLayout frameLayout = null;
  /**
   * Day to reselect after a reload; null means loadPlanning picks a default day from the date
   * range.
   */
  Date currentDay;

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    Log.info("PlanningPerPersonFragment::onConfigurationChanged", this);

    // Detaching and re-attaching the fragment makes it build its view again, so onCreateView
    // recomputes the landscape calendar width for the new orientation.
    getFragmentManager().beginTransaction().detach(this).commitAllowingStateLoss();
    getFragmentManager().beginTransaction().attach(this).commitAllowingStateLoss();
  }

  public static PlanningPerPersonFragment newInstance() {
    PlanningPerPersonFragment fragment = new PlanningPerPersonFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.info("PlanningPerPersonFragment::onCreate", this);

    // Marks this fragment as the person overview for the shared filter logic in the base class.
    setOverviewTypes(OverviewTypes.PERSON);

    getAvailableActivity(activity -> {
      Intent intent = activity.getIntent();
      // Stores the month view type in the host activity's intent, the same value the filter intent
      // in onOptionsItemSelected sends.
      intent.putExtra("dateViewTypes", DateViewTypes.Month.getValue());
      setHasOptionsMenu(true);
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.info("PlanningPerPersonFragment::onCreateView", this);

    // The inflated layout is added to this frameLayout, which is returned as the root view.
    frameLayout = new FrameLayout(getActivity());

    getAvailableActivity(activity -> {
      Log.info("PlanningPerPersonFragment::onCreateView", activity);

      //h Calendar
      caldroidFragment = new CaldroidFragment();

      if (savedInstanceState != null) {
        // Restores the calendar's page and selection after recreation when a saved state is
        // present.
        caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
      }

      // Initialize caldroidFragment
      Bundle args = new Bundle();

      // Show month
      args.putInt(CaldroidFragment.MONTH, super.getDateRange(activity).getStartDate().getMonth() + 1);
      // java.util.Date counts months from 0 and years from 1900, while Caldroid expects a 1-based
      // month and a full year; a January start gives getMonth 0, so 1 is passed.
      args.putInt(CaldroidFragment.YEAR, super.getDateRange(activity).getStartDate().getYear() + 1900);
      args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
      args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
      args.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY);

      // Phones get non-square day cells to fit the narrow screen, and other devices get square
      // cells.
      if (DetectDeviceType.getDeviceType(activity) == DetectDeviceType.DeviceType.PHONE) {
        args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);
      } else {
        args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, true);
      }

      caldroidFragment.setArguments(args);

      Log.info("PlanningPerPersonFragment::onCreate setArguments done", activity);

      FragmentTransaction t = getFragmentManager().beginTransaction();
      t.replace(R.id.calendar, caldroidFragment);
      t.commitAllowingStateLoss();

      final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
          caldroidSelectedDate(date);
        }

        @Override
        public void onChangeMonth(int month, int year) {
          // Swiping away and back, or showing the same page again, must not reload; clearing
          // currentDay makes the next load pick a default day in the new month.
          if (currentMonth != month || currentYear != year) {
            currentDay = null;
            caldroidChangeMonth(month, year);
          }
        }
      };
      caldroidFragment.setCaldroidListener(listener);

      // Inflate the fragment layout
      View fragmentView = inflater.inflate(R.layout.fragment_planning_per_person, container, false);

      //h Determine orientation
      DisplayMetrics displaymetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // In landscape the calendar takes half the screen width, which leaves room for the day
        // detail panel beside it.
        fragmentView.findViewById(R.id.calendar).setLayoutParams(new FrameLayout.LayoutParams((int)(PixelHelper.getScreenSize(activity)[0] / 2), ViewGroup.LayoutParams.MATCH_PARENT));
      }

      //h Pull to refresh
      mPullToRefreshLayout = (PullToRefreshLayout) fragmentView.findViewById(R.id.planningPerPersonRefreshPull);

      // We can now setup the PullToRefreshLayout
      ActionBarPullToRefresh.from(activity).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);

      //h DateRange navigator
      dateRangeNavigator = super.initDateRangeNavigator(fragmentView, super.getDateRange(activity));
      // Registers this fragment so onDateRangePicked runs when the user picks a range in the
      // navigator.
      dateRangeNavigator.addDateRangeNavigatorListener(this);

      //h Views
      employeeNameTextView = (TextView) fragmentView.findViewById(R.id.employeeName);
      headerTextView = (TextView) fragmentView.findViewById(R.id.header);

      planningPerPersonDaydetailView = fragmentView.findViewById(R.id.planning_per_person_daydetail);

      // Adds the inflated layout into the root returned below.
      if (frameLayout != null) {
        frameLayout.addView(fragmentView);
      }
    });
    return frameLayout;
  }

  @Override
  public void onResume() {
    super.onResume();

    Log.info("PlanningPerPersonFragment::onResume", this);
    initializeFragment(false);
  }

  @Override
  public void initializeFragment(boolean refresh) {
    Log.info("PlanningPerPersonFragment::initializeFragment refresh = " + refresh, this);

    // The caller's frame is read at index 3 of the stack, and its method name decides whether to
    // load.
    StackTraceElement e[] = Thread.currentThread().getStackTrace();
    String methodName = e[3].getMethodName();
    Log.info("PlanningPerPersonFragment::initializeFragment e.getMethodName = " + methodName, this);

    // A call from onResume loads nothing, because the calendar's month change or onActivityCreated
    // already starts a load. Any other caller, such as a refresh, clears the selected day and
    // reloads.
    if (!methodName.equals("onResume") && !methodName.equals("onActivityCreated")) {
      currentDay = null;
      loadPlanning(refresh);
    }

    if (methodName.equals("onActivityCreated")) {
      // A call from onActivityCreated loads but keeps currentDay, so the selected day survives.
      loadPlanning(refresh);
    }
  }

  @Override
  public boolean onOptionsItemSelected(android.view.MenuItem item) {
    Log.info("PlanningPerPersonFragment::onOptionsItemSelected", this);
    if (item.getItemId() == R.id.menu_filter) {
      getAvailableActivity(activity -> {
        Intent intent = new Intent(activity, FilterActivity.class);
        intent.putExtra("filterParent", this.getClass().getName());
        intent.putExtra("filterOverviewType", OverviewTypes.PERSON.toString());
        // The flags are OR-ed into one bitmask that offers group, personnel and date range filters
        // together.
        intent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Personnel.getValue() | FilterTypes.Daterange.getValue());
        intent.putExtra("dateViewTypes", DateViewTypes.Month.getValue());
        // Request code 1 is matched in onActivityResult to pick up the new filter.
        startActivityForResult(intent, 1);
      });
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.info("PlanningPerPersonFragment::onActivityResult", this);
    // Results with another request code, or a cancelled filter screen, are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 1) {
      getAvailableActivity(activity -> {
        Log.info("PlanningPerPersonFragment::onActivityResult in if", activity);
        // The filter screen may have changed the stored range, so the navigator, the calendar page
        // and the data are all brought in line with it.
        dateRangeNavigator.setDateRange(super.getDateRange(activity));
        caldroidFragment.moveToDate(super.getDateRange(activity).getStartDate());
        loadPlanning(false);
      });
    }
  }

  private void loadPlanning(boolean refresh) {
    Log.info("PlanningPerPersonFragment::loadPlanning", this);
    getAvailableActivity(activity -> {
      // The negated refresh flag is passed on, so a pull-to-refresh and a normal load differ only
      // in that argument.
      CalendarDataManager.getEmployeeCalendar(super.getUser(activity), super.getDateRange(activity).getStartDate(),
                                              super.getDateRange(activity).getEndDate(), !refresh, activity, (WorkbookData data) -> {
        if (data != null) {
          displayWorkBookData(data);
          // A day chosen earlier is kept across reloads; otherwise the range start is used.
          Date selectDate = currentDay;

          if (selectDate == null) {
            selectDate = super.getDateRange(activity).getStartDate();

            // When the range starts in the current month and year, today is selected instead; a
            // range starting on the 1st of this month therefore opens on today.
            if (selectDate.getMonth() == (new Date()).getMonth() && selectDate.getYear() == (new Date()).getYear()) {
              selectDate = new Date();
            }
          }

          // The day details are not forced to refresh here; only a tap on a calendar date passes
          // true.
          displayDay(selectDate, false);
        } else {
          // Error occurred
          JsonClient.dismissProgressDialog();
          // A null result counts as a failed fetch, so the progress dialog is closed and a warning
          // is shown in its place.
          DialogGenerator.showDialog(R.string.TRL001693, R.string.TRL000849, R.drawable.iconwarning, activity, false);
        }
        mPullToRefreshLayout.setRefreshComplete();
      });
    });
  }

  private void displayDay(Date date, boolean refresh) {
    Log.info("PlanningPerPersonFragment::displayDay", this);
    // Recorded before the fetch, so a later loadPlanning reselects this day even if the detail
    // request fails.
    currentDay = date;
    final Date changeDay = date;
    getAvailableActivity(activity -> {
      Log.info("PlanningPerPersonFragment::displayDay " + changeDay.toString(), activity);
      // Change date
      headerTextView.setText(CalendarUtil.getFormattedDay(activity, changeDay, true, false));
      // Get the detail of the selected day
      boolean canReadClockings = SecurityKeysHelper.isCanReadClockings(Integer.parseInt(super.getUser(activity)), activity);
      boolean canReadTimeslots = SecurityKeysHelper.isCanReadTimeslots(Integer.parseInt(super.getUser(activity)), activity);
      DayDetailsDataManager.getDayDetailsFromEmployee(Integer.parseInt(super.getUser(activity)),
                                                      changeDay,
                                                      canReadClockings,
                                                      canReadClockings,
                                                      true, // _dayDetailing.Plannings
                                                      canReadTimeslots,
                                                      true, // _dayDetailing.Activities
                                                      false, // _dayDetailing.EmployeeGroups
                                                      refresh,
                                                      activity, (DayDetail[] dayDetails) -> {
        // Only a result of exactly one day is rendered; an empty, null or multi-day result leaves
        // the panel unchanged.
        if (dayDetails != null && dayDetails.length == 1) {
          // Clockings are merged before the cell is built, so the helpers below work on the merged
          // list.
          dayDetails[0].mergeClockings();

          // Rendering waits for the fragment's view, since the detail panel belongs to the
          // inflated layout.
          getAvailableView((View view) -> {
            DayDetailCellHelper.buildDayDetailCell(dayDetails[0], planningPerPersonDaydetailView, false, true, true, activity);
            PlanningHelper.displayPlanning(dayDetails[0], true, true, planningPerPersonDaydetailView, activity);
            DayDetailCellHelper.attachClickListeners(planningPerPersonDaydetailView, dayDetails[0], activity);
          });
        }
        mPullToRefreshLayout.setRefreshComplete();
        // The progress dialog is closed whatever the result, so a failed detail fetch never leaves
        // it open.
        JsonClient.dismissProgressDialog();
      });
    });
  }

  private void displayWorkBookData(WorkbookData workbookData) {
    Log.info("PlanningPerPersonFragment::displayWorkBookData", this);
    getAvailableActivity(activity -> {
      ArrayList<EmployeeCalendar> employeeCalendars = workbookData.getEmployeeCalendars();

      // Cells are coloured only when the data holds exactly one employee calendar.
      if (employeeCalendars != null && employeeCalendars.size() == 1) {
        String employeeName = employeeCalendars.get(0).getEmployee().getEmployeeName();

        employeeNameTextView.setText(employeeName);

        List<DayDetail> dayDetails = employeeCalendars.get(0).getDayDetails();

        if (dayDetails.size() > 0) {
          Date startDate = CalendarUtil.copyDate(dayDetails.get(0).getPlanningDate());
          // The clear loop moves the date forward before each step, so it clears from 19 days
          // before the first planning date to 50 days after it. That covers the six-week grid of
          // the months around the loaded period.
          startDate.setDate(startDate.getDate() - 20);

          // Clear the colors of the days around the loaded period
          for (int x = 0; x < 70; x++) {
            startDate.setDate(startDate.getDate() + 1);
            caldroidFragment.clearBackgroundDrawableForDate(startDate);
            caldroidFragment.clearTextColorForDate(startDate);
          }

          for (DayDetail dayDetail : dayDetails) {
            // AM, PM and info are expanded against the workbook resources before their colours are
            // read, because the colour lookups use the appearance ID of each expanded model.
            dayDetail.setAm(ModelBaseExploder.explodeModelBase(dayDetail.getAm(), workbookData.getResources()));
            dayDetail.setPm(ModelBaseExploder.explodeModelBase(dayDetail.getPm(), workbookData.getResources()));
            dayDetail.setInfo(ModelBaseExploder.explodeModelBase(dayDetail.getInfo(), workbookData.getResources()));

            int backGroundColorAm = getBackColorFromModel(dayDetail.getAm(), activity);
            int backGroundColorPm = getBackColorFromModel(dayDetail.getPm(), activity);
            int backGroundColorInfo = getBackColorFromModel(dayDetail.getInfo(), activity);

            int forgroundColorPm = getForeColorFromModel(dayDetail.getPm(), activity);

            boolean iamAwayAm = dayDetail.getAm() != null ? dayDetail.getAm().getResourceTypeEnum() == ResourceTypes.RequestAbsentDetail : false;
            boolean iamAwayPm = dayDetail.getPm() != null ? dayDetail.getPm().getResourceTypeEnum() == ResourceTypes.RequestAbsentDetail : false;

            // Integer.MAX_VALUE means no appearance was found. A day whose AM entry has no colour
            // keeps the default background and text colour even if the PM entry has one.
            if (backGroundColorAm != Integer.MAX_VALUE) {
              Drawable background = new CalendarBackground(backGroundColorAm, backGroundColorPm, backGroundColorInfo, iamAwayAm, iamAwayPm, activity);
              caldroidFragment.setBackgroundDrawableForDate(background, dayDetail.getPlanningDate());

              if (forgroundColorPm != Integer.MAX_VALUE) {
                // This reads as (neither half absent) or (text not white), so white text is never
                // set on a day with an absence request.
                if (!iamAwayAm && !iamAwayPm || forgroundColorPm != Color.WHITE) {
                  // Caldroid takes a colour resource, not a colour value.
                  caldroidFragment.setTextColorForDate(forgroundColorPm == Color.WHITE ? R.color.white : R.color.black, dayDetail.getPlanningDate());
                }
              }
            }
          }
          // A single redraw after all backgrounds and text colours have been set.
          caldroidFragment.refreshView();
        }
      }
    });
  }

  /**
   * Returns the foreground colour of the model's appearance, or Integer.MAX_VALUE when the model
   * is null or has no known appearance.
   */
  private int getForeColorFromModel(ModelBase modelBase, Activity activity) {
    if (modelBase == null) {
      return Integer.MAX_VALUE;
    }
    Appearance appearance = AppearancesHelper.getAppearance(activity, modelBase.getAppearanceID());

    if (appearance != null) {
      return appearance.getForeColor();
    } else {
      return Integer.MAX_VALUE;
    }
  }

  /**
   * Returns the background colour of the model's appearance, using the same Integer.MAX_VALUE
   * convention as getForeColorFromModel.
   */
  private int getBackColorFromModel(ModelBase modelBase, Activity activity) {
    if (modelBase == null) {
      return Integer.MAX_VALUE;
    }

    Appearance appearance = AppearancesHelper.getAppearance(activity, modelBase.getAppearanceID());
    if (appearance == null) {
      return Integer.MAX_VALUE;
    }
    return appearance.getBackColor();
  }

  //h #########################################################
  //h #   DateRangeNavigatorListener
  //h #########################################################
  @Override
  public void onDateRangePicked(DateRange dateRange) {
    Log.info("PlanningPerPersonFragment::onDateRangePicked " + dateRange.getStartDate(), this);
    Log.info("PlanningPerPersonFragment::onDateRangePicked " + dateRange.getEndDate(), this);
    getAvailableActivity(activity -> {
      // Only moves the calendar and stores the range; any reload depends on the calendar reporting
      // a month change through onChangeMonth.
      caldroidFragment.moveToDate(dateRange.getStartDate());

      super.setDateRange(dateRange, activity);
    });
  }

  //h #########################################################
  //h #   Calendar
  //h #########################################################
  final void caldroidSelectedDate(Date date) {
    if (date == null) {
      Log.info("PlanningPerPersonFragment::caldroidSelectedDate met null date", this);
    } else {
      Log.info("PlanningPerPersonFragment::caldroidSelectedDate " + date.toString(), this);
    }

    // A tap always asks for fresh day details, unlike the automatic selection in loadPlanning.
    displayDay(date, true);
  }

  final void caldroidChangeMonth(int month, int year) {
    Log.info("PlanningPerPersonFragment::caldroidChangeMonth", this);
    // Stored first so the onChangeMonth guard skips later reports of this same page.
    currentMonth = month;
    currentYear = year;

    getAvailableActivity(activity -> {
      // Get the month date range
      DateRange dateRange = new DateRange();
      dateRange.setDateViewType(DateViewTypes.Month.getValue());

      Date fromdate = new Date();
      CalendarUtil.resetTime(fromdate);

      // Moving to the 1st before changing month and year avoids overflow: if today were the 31st,
      // switching to a 30-day month would roll into the month after.
      CalendarUtil.setToFirstDayOfMonth(fromdate);
      // Caldroid reports a 1-based month and a full year; month 2 becomes setMonth(1), and the
      // year is stored as an offset from 1900.
      fromdate.setMonth(month - 1);
      fromdate.setYear(year - 1900);

      Date toDate = CalendarUtil.copyDate(fromdate);
      // Going to the 1st of the next month and then to day 0 gives the last day of the requested
      // month; for month 2 this ends on the last day of February.
      toDate.setMonth(toDate.getMonth() + 1);
      toDate.setDate(toDate.getDate() - 1);

      dateRange.setStartDate(fromdate);
      dateRange.setEndDate(toDate);

      // The navigator, the shared range and the data load are all updated, so each one follows the
      // calendar page the user swiped to.
      dateRangeNavigator.setDateRange(dateRange);

      super.setDateRange(dateRange, activity);

      loadPlanning(false);
    });
  }
}
