/*
 * Shows one workbook's planning as a locked table of employees against dates, and reloads it when
 * the fragment initializes, when the filter screen returns and when the date range navigator picks
 * a new range. loadPlanning fetches the whole workbook while no group has been chosen, or only the
 * chosen group's data after that, and both paths end in displayWorkBookData. That method builds
 * the date headers first, then the employee and group headers, and only then the cells, because
 * the cell builder reads the headerDates and employeeCalendars lists that the two header builders
 * refill. On a full load made before the user has picked a range, the server's dates are written
 * into the shared filter preferences so the filter screen starts from them; the workbook's group
 * is written there whenever its selection ID is positive and found among the selections.
 */
package be.dratara.android.fragments.overview.planning.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.activities.settings.filter.FilterActivity;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.datamanager.WorkBooksDataManager;
import be.dratara.android.fragments.daymodel.DayDetailFragment;
import be.dratara.android.fragments.filter.FilterFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.AppearancesHelper;
import be.dratara.android.util.BackStackHelper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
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
import be.dratara.framework.client.model.personnel.selection.Selection;
import be.dratara.framework.client.model.planning.EmployeeCalendar;
import be.dratara.framework.client.model.planning.GroupBy;
import be.dratara.framework.client.model.planning.WorkbookData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Relies on FilterFragment for the stored date range and group, the navigator setup and the
 * activity and view callbacks; it registers itself as the pull-to-refresh listener and as the
 * navigator's listener.
 */
@SuppressWarnings("deprecation")
public class PlanningPerGroupFragment extends FilterFragment implements DateRangeNavigotorListener {
    /**
     * Set only once the activity is available in onCreateView; every load callback marks it
     * refresh-complete, so a load must not finish before the view exists.
     */
    private PullToRefreshLayout pullToRefreshLayout = null;
    /**
     * Parsed in onCreate from the text after the last dash of the history token; loadPlanning and
     * the delete action do nothing while it is null.
     */
    private Integer workBookID;
    /**
     * Null until the filter screen returns RESULT_OK; while null, loadPlanning fetches the full
     * workbook, and afterwards only this group's data.
     */
    private Integer selectedGroup = null;
    /**
     * The selection ID the server reported for the workbook on the last full load; the filter menu
     * uses it to preselect a default group.
     */
    private Integer workbookGroup = null;
    /**
     * Null until a range is picked in the filter screen or the navigator; while the start date is
     * null the server chooses the range, and a full load copies that range into the filter
     * preferences.
     */
    private Date selectedStartDate = null;
    private Date selectedEndDate = null;
    private DateRangeNavigator dateRangeNavigator = null;
    /**
     * The range last offered to the navigator, rebuilt on each load; the navigator only takes it
     * while it has no range yet.
     */
    private DateRange dateRangeMemory;
    /**
     * Dates of the date header cells in display order, without the top-left corner cell; filled by
     * getRowHeaders and read by getDataViews to choose each cell's day.
     */
    private List<Date> headerDates = new ArrayList<>();
    /**
     * Kept parallel to the header list from getColHeaders, one entry per header view: an
     * employee's calendar, or null where that header is a group or subgroup title.
     */
    private List<EmployeeCalendar> employeeCalendars = new ArrayList<>();
    /**
     * Taken from the last full workbook load only; the group branch of loadPlanning leaves it as
     * it was, and while it is false no info values are drawn.
     */
    private boolean showInfoRow;

    /**
     * The token is stored in the arguments so it survives fragment recreation; onCreate reads it
     * back under the same key.
     */
    public static PlanningPerGroupFragment newInstance(String historyToken) {
        PlanningPerGroupFragment fragment = new PlanningPerGroupFragment();
        Bundle args = new Bundle(1);
        args.putString("historyToken", historyToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOverviewTypes(OverviewTypes.GROUP);

        String historyToken = getArguments().getString("historyToken");
        // For a token such as "abc-42" the text after the last dash is "42", giving 42; a token
        // without a dash is parsed whole, and a non-numeric tail throws NumberFormatException.
        workBookID = Integer.parseInt(historyToken.substring(historyToken.lastIndexOf('-') + 1));

        Log.info("PlanningPerGroupFragment::onCreate", this);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentViewGroup, Bundle savedInstanceState) {
        Log.info("PlanningPerGroupFragment::onCreateView", this);

        View view = inflater.inflate(R.layout.fragment_planning_per_group, parentViewGroup, false);

        // Both views are wired only once an activity is available, and the callbacks in
        // loadPlanning later use pullToRefreshLayout and dateRangeNavigator.
        getAvailableActivity(activity -> {
            pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.planningPerGroupRefreshPull);
            ActionBarPullToRefresh.from(activity).allChildrenArePullable().listener(this).setup(pullToRefreshLayout);

            dateRangeNavigator = super.initDateRangeNavigator(view, null);
            // After this, changes made in the navigator reach onDateRangePicked.
            dateRangeNavigator.addDateRangeNavigatorListener(this);
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.info("PlanningPerGroupFragment::onCreateOptionsMenu", this);

        inflater.inflate(R.menu.planningpergroup, menu);
        // The icons are drawn from font glyphs, white and action-bar sized, in place of whatever
        // the menu resource set.
        menu.findItem(R.id.menu_filter).setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_filter).colorRes(R.color.white).actionBarSize());
        menu.findItem(R.id.menu_delete).setIcon(new IconDrawable(getActivity(), FontAwesomeIcons.fa_trash).colorRes(R.color.white).actionBarSize());
    }

    @Override
    public void initializeFragment(boolean userInitiated) {
        Log.info("PlanningPerGroupFragment::initializeFragment", this);

        // A null view type keeps the view type the server reports for the workbook.
        loadPlanning(userInitiated, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.info("PlanningPerGroupFragment::onOptionsItemSelected", this);

        switch (item.getItemId()) {
            case R.id.menu_filter:
                getAvailableActivity(activity -> {
                    // Every start below uses request code 1, the only code onActivityResult
                    // accepts.
                    Intent filterIntent = new Intent(activity, FilterActivity.class);
                    filterIntent.putExtra("filterParent", getClass().getName());
                    filterIntent.putExtra("filterOverviewType", OverviewTypes.GROUP.toString());
                    // The flags are OR-ed together, so the filter screen receives one int for the
                    // group and date range settings and, on the next line, one int for the five
                    // allowed date view types.
                    filterIntent.putExtra("settingTypes", FilterTypes.Group.getValue() | FilterTypes.Daterange.getValue());
                    filterIntent.putExtra("dateViewTypes", DateViewTypes.Month.getValue() | DateViewTypes.Week.getValue() | DateViewTypes.Workweek.getValue() | DateViewTypes.Day.getValue() | DateViewTypes.Period.getValue());

                    // Hide the group filter if no default group is selected.
                    if (selectedGroup == null && (workbookGroup == null || workbookGroup == 0)) {
                        filterIntent.putExtra("filterGroupNone", true);
                        startActivityForResult(filterIntent, 1);
                    } else if (selectedGroup == null) {
                        // The preferences are opened before the asynchronous selections call so
                        // its callback can write the default group into them.
                        SecurePreferences filterPrefs = new SecurePreferences(activity, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                        SelectionsDataManager.getSelections(false, activity, selectionResponseList -> {
                            boolean filterExistsInList = false;
                            // Stops at the first selection whose ID equals workbookGroup; when
                            // none matches, filterGroupNone is sent instead. The filter screen
                            // starts only after the selections arrive, so the tap waits for that
                            // callback.
                            for (Selection selection : selectionResponseList) {
                                if (selection.getSelectionID() == workbookGroup) {
                                    // The default value is present into the list, so we add it to the
                                    // preferences so it will be correctly preselected on load.
                                    filterPrefs.put("filtergroupgroup", String.valueOf(workbookGroup));
                                    filterPrefs.put("filtergroupnamegroup", selection.getRecordLabel());
                                    filterExistsInList = true;
                                    break;
                                }
                            }
                            // workbookGroup stays, so a later tap after a cancelled filter
                            // preselects the default group again.
                            if (!filterExistsInList) {
                                filterIntent.putExtra("filterGroupNone", true);
                            }
                            // Start the activity.
                            startActivityForResult(filterIntent, 1);
                        });
                    } else {
                        // Start the activity.
                        startActivityForResult(filterIntent, 1);
                    }
                });
                // The filter action is consumed here; the delete case breaks out and also reaches
                // the base class.
                return true;

            case R.id.menu_delete:
                deleteCalendar();
                break;

            default:
                break;
        }

        // Reached for delete and for unknown items, so the base class still sees them.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation and, only when the user confirms and workBookID is set, deletes the
     * workbook on the server. On success it closes the progress dialog, shows a toast, navigates
     * the MainActivity to the group overviews planning page and calls BackStackHelper.pop twice;
     * the cast requires the host to be a MainActivity. The negative button has no listener, so it
     * only closes the dialog.
     */
    private void deleteCalendar() {
        getAvailableActivity(activity -> {
                    String clearWorksheets = activity.getResources().getString(R.string.TRL004780);

                    // The dialog title and the confirming button share one translated string.
                    new AlertDialog.Builder(activity).setIcon(R.drawable.iconquestion).setTitle(clearWorksheets).setMessage(R.string.TRL004781).setPositiveButton(clearWorksheets,
                            (arg0, arg1) -> {
                                if (workBookID != null) {
                                    WorkBooksDataManager.deleteWorkbook(workBookID, true, activity, result -> {
                                        JsonClient.dismissProgressDialog();
                                        Toast.makeText(activity, R.string.TRL004483, Toast.LENGTH_LONG).show();
                                        ((MainActivity) activity).navigate("startpage-overviews-overviewspergroup-planning");
                                        BackStackHelper.pop(activity);
                                        BackStackHelper.pop(activity);
                                    });
                                }
                            }).setNegativeButton(R.string.TRL000236, null).show();
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.info("PlanningPerGroupFragment::onActivityResult", this);

        // Only request code 1 is handled; result codes RESULT_OK and 2 both copy the stored dates
        // and reload, but only RESULT_OK reads the group back.
        if ((resultCode == Activity.RESULT_OK || resultCode == 2) && requestCode == 1) {
            getAvailableActivity(activity -> {
                selectedStartDate = super.getDateRange(activity).getStartDate();
                selectedEndDate = super.getDateRange(activity).getEndDate();
                if (resultCode == Activity.RESULT_OK) {
                    String currentWorkbookGroup = super.getGroupGroup(activity);
                    // The stored group is parsed as an int; from now on loadPlanning takes the
                    // group branch and no longer fetches the full workbook.
                    selectedGroup = Integer.parseInt(currentWorkbookGroup);
                }
                // The navigator is set here explicitly because loadPlanning only gives it a range
                // while it has none.
                dateRangeNavigator.setDateRange(super.getDateRange(activity));
                loadPlanning(false, null);
            });
        }
    }

    /**
     * Loads either the full workbook or, once a group was chosen, only that group's data, then
     * updates the navigator and redraws the table. A null dateViewType keeps the server's view
     * type; a non-null one from the navigator overrides it. The inverse of userInitiated is passed
     * to both data manager calls. Each callback ends the pull-to-refresh and dismisses the
     * progress dialog even when the result is null.
     */
    private void loadPlanning(boolean userInitiated, DateViewTypes dateViewType) {
        Log.info("PlanningPerGroupFragment::loadPlanning", this);
        getAvailableActivity(activity -> {
            if (workBookID != null) {
                if (selectedGroup == null) {
                    WorkBooksDataManager.getWorkBook(workBookID, selectedStartDate, selectedEndDate, !userInitiated, activity, result -> {
                        WorkbookData workbookData = null;
                        if (result != null) {
                            Log.info("PlanningPerGroupFragment::loadPlanning " + "workBookResponse != null", activity);
                            // Kept so that the filter menu can preselect this group later.
                            workbookGroup = result.getSelectionID();
                            dateRangeMemory = new DateRange();
                            dateRangeMemory.setUseFullWeek(result.getDateRange().isUseFullWeek());
                            if (dateViewType == null) {
                                dateRangeMemory.setDateViewType(result.getDateRange().getDateViewType());
                            } else {
                                // Forced date view type that was selected from the datePicker.
                                dateRangeMemory.setDateViewType(dateViewType.getValue());
                            }
                            // In month view the server's month bounds are used instead of its
                            // plain start and end dates.
                            if (dateRangeMemory.getDateViewTypeEnum() == DateViewTypes.Month) {
                                dateRangeMemory.setStartDate(result.getDateRange().getMonthStartDate());
                                dateRangeMemory.setEndDate(result.getDateRange().getMonthEndDate());
                            } else {
                                dateRangeMemory.setStartDate(result.getDateRange().getStartDate());
                                dateRangeMemory.setEndDate(result.getDateRange().getEndDate());
                            }

                            SecurePreferences filterPrefs = new SecurePreferences(activity, "filterPrefs", "SECURE_PREFS_KEY_PLACEHOLDER", true);

                            // If we have a workbook with a selection then we apply this into the filterGroup.
                            int employeeViewGroupID = result.getSelectionID();
                            // Only a positive selection ID is looked up; the lookup is
                            // asynchronous, so the group may be written to the preferences after
                            // the table is drawn.
                            if (employeeViewGroupID > 0) {
                                SelectionsDataManager.getSelections(false, activity, selectionResponseList -> {
                                    for (Selection selection : selectionResponseList) {
                                        // Compares against the workbookGroup field as it is when
                                        // the selections arrive; this load has just set it to the
                                        // same selection ID.
                                        if (selection.getSelectionID() == workbookGroup) {
                                            filterPrefs.put("filtergroupgroup", String.valueOf(employeeViewGroupID));
                                            filterPrefs.put("filtergroupnamegroup", selection.getRecordLabel());
                                            break;
                                        }
                                    }
                                });
                            }

                            // Only while no range was picked: the server's dates are stored as
                            // millisecond strings and its view type under a key made from this
                            // class name plus "_GROUP", so loads that already pass selected dates
                            // leave these preferences alone.
                            if (selectedStartDate == null) {
                                String serverFilterStartDate = String.valueOf(result.getDateRange().getStartDate().getTime());
                                String serverFilterEndDate = String.valueOf(result.getDateRange().getEndDate().getTime());

                                String serverFilterDateRangeMode = String.valueOf(result.getDateRange().getDateViewType());

                                filterPrefs.put("filterstartdate", serverFilterStartDate);
                                filterPrefs.put("filterenddate", serverFilterEndDate);

                                String filterIdentifier = getClass().getName() + "_GROUP";
                                filterPrefs.put("filterdaterangemode_" + filterIdentifier, serverFilterDateRangeMode);
                            }

                            // workbookData stays null when the response was null, and the table is
                            // then left as it was.
                            workbookData = result.getWorkBookData();

                            showInfoRow = result.isShowInfoRow();

                        } else {
                            Log.info("PlanningPerGroupFragment::loadPlanning " + "workBookResponse == null", activity);
                        }

                        if (dateRangeMemory != null) {
                            // A range already set on the navigator is not replaced by the server's
                            // range.
                            if (!dateRangeNavigator.isDateRangeSet()) {
                                dateRangeNavigator.setDateRange(dateRangeMemory);
                            }
                        }

                        if (workbookData != null) {
                            displayWorkBookData(workbookData);
                        }
                        pullToRefreshLayout.setRefreshComplete();
                        JsonClient.dismissProgressDialog();
                    });
                } else {
                    WorkBooksDataManager.getWorkbookData(workBookID, selectedGroup, selectedStartDate, selectedEndDate, !userInitiated, activity, result -> {
                        // In the group branch the range comes from the stored filter range, not
                        // from the server.
                        dateRangeMemory = super.getDateRange(activity);
                        if (dateRangeMemory != null) {
                            if (!dateRangeNavigator.isDateRangeSet()) {
                                dateRangeNavigator.setDateRange(dateRangeMemory);
                            }
                        }
                        if (result != null) {
                            displayWorkBookData(result);
                        }
                        pullToRefreshLayout.setRefreshComplete();
                        JsonClient.dismissProgressDialog();
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the table inside the layout's container. The order of the three builder calls
     * matters: getRowHeaders refills headerDates, getColHeaders refills employeeCalendars, and
     * getDataViews reads both and indexes colHeaders in step with employeeCalendars. Example:
     * three employees without groups over seven distinct dates give eight date headers including
     * the corner cell, three employee headers and three lists of seven cells.
     */
    private void displayWorkBookData(WorkbookData workbookData) {
        getAvailableView(view -> {
            final LinearLayout lay = (LinearLayout) view.findViewById(R.id.table);
            getAvailableActivity(activity -> {
                // Clearing the container first keeps a reload from adding a second table.
                lay.removeAllViews();
                List<View> rowHeaders = getRowHeaders(activity, workbookData);
                List<View> colHeaders = getColHeaders(activity, workbookData);
                List<List<View>> dataViews = getDataViews(activity, workbookData, colHeaders);
                TableLayoutLocked table = new TableLayoutLocked(activity, rowHeaders, colHeaders, dataViews);
                lay.addView(table);
            });
        });
    }

    /**
     * Builds one list per employeeCalendars entry, each holding one view per entry of headerDates,
     * so every inner list matches the date headers in length. Null entries become blank subheader
     * lines for group titles; an employee entry becomes cells with that employee's AM, PM and info
     * values, or an empty cell for a day without a detail.
     */
    private List<List<View>> getDataViews(Activity activity, WorkbookData workbookData, List<View> colHeaders) {
        List<List<View>> dataViews = new ArrayList<>();

        int viewLineIndex = 0;
        for (EmployeeCalendar employeeCalendar : employeeCalendars) {
            if (employeeCalendar == null) {
                //Add subheader.
                List<View> subHeaderViews = new ArrayList<>();

                // One blank subheader per date so a group title line lines up with the employee
                // lines.
                for (Object ignored : headerDates) {
                    View view = activity.getLayoutInflater().inflate(R.layout.planning_per_group_subheader, null, false);
                    TextView tv = (TextView) view.findViewById(R.id.header);
                    tv.setText("");
                    // viewLineIndex points at the header built for this same null entry, since
                    // getColHeaders adds a header view and an employeeCalendars entry together.
                    View headerView = colHeaders.get(viewLineIndex).findViewById(R.id.header);
                    Drawable background = headerView.getBackground();
                    // Make the header the same color as the column header.
                    if (background instanceof ColorDrawable) {
                        int color = ((ColorDrawable) background).getColor();
                        // Subgroup headers, which getColHeaders colours with subsubheader, pass
                        // this check and give their whole blank line that colour; headers with any
                        // other colour leave the blank cells' background from their layout.
                        if (color == ResourcesCompat.getColor(getResources(), R.color.subsubheader, null)) {
                            (view.findViewById(R.id.header)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.subsubheader, null));
                        }
                    }
                    subHeaderViews.add(view);
                }
                dataViews.add(subHeaderViews);
            } else {
                List<View> cells = new ArrayList<>();
                ArrayList<DayDetail> dayDetails = employeeCalendar.getDayDetails();
                for (Date dateToFind : headerDates) {
                    // Matches by calendar day rather than exact time; see getDayDetail.
                    DayDetail dayDetail = getDayDetail(dateToFind, dayDetails);
                    View cell = activity.getLayoutInflater().inflate(R.layout.planning_per_group_cell, null, false);
                    if (dayDetail != null) {
                        if (dayDetail.isHasRemarks()) {
                            cell.findViewById(R.id.remarkIcon).setVisibility(View.VISIBLE);
                        } else {
                            cell.findViewById(R.id.remarkIcon).setVisibility(View.GONE);
                        }

                        // Lock type 0 hides the lock icon and any other value shows it.
                        if (dayDetail.getLockType() == 0) {
                            cell.findViewById(R.id.lockIcon).setVisibility(View.GONE);
                        } else {
                            cell.findViewById(R.id.lockIcon).setVisibility(View.VISIBLE);
                        }

                        if (dayDetail.isHasAbsenceHours()) {
                            cell.findViewById(R.id.absenceHoursIcon).setVisibility(View.VISIBLE);
                        } else {
                            cell.findViewById(R.id.absenceHoursIcon).setVisibility(View.GONE);
                        }

                        // Each slot is replaced by what ModelBaseExploder.explodeModelBase returns
                        // for it with the workbook's resources, before any slot is read below;
                        // this changes the DayDetail objects held in the workbook data.
                        dayDetail.setAm(ModelBaseExploder.explodeModelBase(dayDetail.getAm(), workbookData.getResources()));
                        dayDetail.setPm(ModelBaseExploder.explodeModelBase(dayDetail.getPm(), workbookData.getResources()));
                        dayDetail.setInfo(ModelBaseExploder.explodeModelBase(dayDetail.getInfo(), workbookData.getResources()));

                        // A tap opens the day detail for this date and this employee; the cast
                        // requires the host to be a MainActivity.
                        cell.setOnClickListener(view1 -> ((MainActivity) activity).displayFragment(DayDetailFragment.newInstance(activity, dayDetail.getPlanningDate(), employeeCalendar.getEmployee().getEmployeeID(), null, false), activity.getResources().getString(R.string.TRL001807)));

                        if (dayDetail.getAm() != null) {
                            ModelBase modelBase = dayDetail.getAm();
                            TextView amView = (TextView) cell.findViewById(R.id.am);
                            ImageView absentRequestIcon = (ImageView) cell.findViewById(R.id.absentRequestAm);
                            showModelBase(activity, modelBase, amView, absentRequestIcon, workbookData);
                        }

                        if (dayDetail.getPm() != null) {
                            ModelBase modelBase = dayDetail.getPm();
                            // An absence request in the PM slot hides the PM text and shows its
                            // icon instead of a value.
                            if (modelBase.getResourceTypeEnum() == ResourceTypes.RequestAbsentDetail) {
                                cell.findViewById(R.id.pm).setVisibility(View.GONE);
                                (cell.findViewById(R.id.absentRequestPm)).setVisibility(View.VISIBLE);
                                // Merging needs both slots to be absence requests with equal IDs;
                                // then all four separate views are hidden and only the combined
                                // absence icon is shown.
                                if (dayDetail.getAm() != null && dayDetail.getAm().getResourceTypeEnum() == ResourceTypes.RequestAbsentDetail) {
                                    // The same absence request covers both AM and PM, so show it in the combined AM/PM field.
                                    if (dayDetail.getAm().getId() == dayDetail.getPm().getId()) {
                                        cell.findViewById(R.id.pm).setVisibility(View.GONE);
                                        cell.findViewById(R.id.am).setVisibility(View.GONE);
                                        cell.findViewById(R.id.absentRequestAm).setVisibility(View.GONE);
                                        cell.findViewById(R.id.absentRequestPm).setVisibility(View.GONE);
                                        (cell.findViewById(R.id.absentRequestAmPm)).setVisibility(View.VISIBLE);

                                    }
                                }
                            } else {
                                if (modelBase != null) {
                                    // Same value rule as showModelBase: the abbreviation, or the
                                    // code cut to the workbook's per-cell length when the workbook
                                    // asks for codes.
                                    String cellValue = modelBase.getAbbreviation();
                                    if (workbookData.isUseCodeForCellValue()) {
                                        String value = modelBase.getCode();
                                        value = value.substring(0, Math.min(value.length(), workbookData.getNumCharactersPerCell()));
                                        cellValue = value;
                                    }

                                    ((TextView) cell.findViewById(R.id.pm)).setText(cellValue);
                                    AppearancesHelper.setAppearance(activity, modelBase.getAppearanceID(), (TextView) cell.findViewById(R.id.pm));

                                    // AM and PM merge into the single ampm field only when AM is
                                    // not an absence request and both share the same abbreviation
                                    // and the same ID; AM was already filled by showModelBase and
                                    // is hidden again here.
                                    if (dayDetail.getAm() != null && dayDetail.getAm().getResourceTypeEnum() != ResourceTypes.RequestAbsentDetail) {
                                        if (dayDetail.getAm().getAbbreviation().equals(dayDetail.getPm().getAbbreviation())) {
                                            if (dayDetail.getAm().getId() == dayDetail.getPm().getId()) {
                                                cell.findViewById(R.id.pm).setVisibility(View.GONE);
                                                cell.findViewById(R.id.am).setVisibility(View.GONE);
                                                (cell.findViewById(R.id.ampm)).setVisibility(View.VISIBLE);
                                                ((TextView) cell.findViewById(R.id.ampm)).setText(cellValue);
                                                AppearancesHelper.setAppearance(activity, modelBase.getAppearanceID(), (TextView) cell.findViewById(R.id.ampm));
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Info values are drawn only when the last full workbook load enabled the
                        // info row.
                        if (dayDetail.getInfo() != null && showInfoRow) {
                            ModelBase modelBase = dayDetail.getInfo();
                            TextView infoView = (TextView) cell.findViewById(R.id.info);
                            ImageView absentRequestIcon = (ImageView) cell.findViewById(R.id.absentRequestInfo);
                            showModelBase(activity, modelBase, infoView, absentRequestIcon, workbookData);
                        }
                    }

                    cells.add(cell);
                }
                dataViews.add(cells);
            }
            viewLineIndex++;
        }

        return dataViews;
    }

    /**
     * Returns the first detail whose planning date falls on the same day as dateToFind, comparing
     * both as yyyyMMdd strings in the default time zone, so two times on the same calendar day
     * match; returns null when none does, which leaves the cell empty.
     */
    private DayDetail getDayDetail(Date dateToFind, ArrayList<DayDetail> dayDetails) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        for (DayDetail dayDetail : dayDetails) {
            String date1 = sdf.format(dayDetail.getPlanningDate());
            String date2 = sdf.format(dateToFind);
            if (date1.equals(date2)) {
                return dayDetail;
            }
        }

        return null;
    }

    /**
     * Fills one slot of a cell: an absence request shows only its icon, any other value shows only
     * its text, styled by AppearancesHelper.
     */
    private void showModelBase(Activity activity, ModelBase modelBase, TextView fieldView, ImageView absentRequestIcon, WorkbookData workbookData) {
        if (modelBase.getResourceTypeEnum() == ResourceTypes.RequestAbsentDetail) {
            fieldView.setVisibility(View.GONE);
            absentRequestIcon.setVisibility(View.VISIBLE);
        } else {
            fieldView.setVisibility(View.VISIBLE);
            absentRequestIcon.setVisibility(View.GONE);

            String cellValue = modelBase.getAbbreviation();
            if (workbookData.isUseCodeForCellValue()) {
                String value = modelBase.getCode();
                // Example: with a limit of three, a five-character code shows its first three
                // characters and a two-character code is shown whole.
                value = value.substring(0, Math.min(value.length(), workbookData.getNumCharactersPerCell()));
                cellValue = value;
            }

            fieldView.setText(cellValue);

            AppearancesHelper.setAppearance(activity, modelBase.getAppearanceID(), fieldView);
        }
    }

    /**
     * Rebuilds employeeCalendars alongside the header views, one entry per view. Without groups
     * every employee gets a header in sequence order. With groups, each top-level group in
     * sort-weight order gets a title, followed, for each of its subgroups, by a subgroup title and
     * the employees in it; a group without subgroups is followed by all its employees. Example:
     * group 5 with subgroups 7 and 8 yields title 5, title 7, employees in 5 and 7, title 8,
     * employees in 5 and 8.
     */
    private List<View> getColHeaders(Activity activity, WorkbookData workbookData) {
        employeeCalendars.clear();

        List<View> headerViews = new ArrayList<>();
        ArrayList<GroupBy> groupByList = workbookData.getGroupByList();
        // Sorts the workbook's own list in place by ascending sort weight, which sets the order of
        // group and subgroup titles.
        Collections.sort(groupByList, (s1, s2) -> s1.getSortWeight() - s2.getSortWeight());

        // Sorts the employees in place by ascending sequence number, with null entries placed
        // before all others.
        Collections.sort(workbookData.getEmployeeCalendars(), (s1, s2) -> {
            if (s1 != null && s2 != null) {
                return s1.getEmployee().getSequenceNR() - s2.getEmployee().getSequenceNR();
            } else if (s1 == null && s2 == null) {
                return 0;
            } else if (s1 == null) {
                return -1;
            } else {
                return 1;
            }
        });

        // When there are no groups. Show all employeeCalendars for all employees.
        if (groupByList.size() == 0) {
            for (EmployeeCalendar employeeCalendar : workbookData.getEmployeeCalendars()) {
                View view = activity.getLayoutInflater().inflate(R.layout.planning_per_group_column_header, null, false);
                TextView tv = (TextView) view.findViewById(R.id.header);
                tv.setText(employeeCalendar.getEmployee().getEmployeeName());
                headerViews.add(view);
                employeeCalendars.add(employeeCalendar);
            }
        } else {
            for (GroupBy parentGroupBy : groupByList) {
                // Only entries with parent ID -1 start a block; subgroups are reached through the
                // inner loop.
                if (parentGroupBy.getParentID() == -1) {
                    View view = activity.getLayoutInflater().inflate(R.layout.planning_per_group_subheader, null, false);
                    TextView tv = (TextView) view.findViewById(R.id.header);
                    tv.setText(parentGroupBy.getRecordLabel());
                    headerViews.add(view);
                    employeeCalendars.add(null);
                    boolean added = false;
                    int groupByPositionID = -1;
                    for (GroupBy childGroupBy : groupByList) {
                        if (childGroupBy.getParentID() == parentGroupBy.getGroupByID()) {
                            // The subgroup's ID selects which employees follow its title.
                            groupByPositionID = childGroupBy.getGroupByID();

                            View childview = activity.getLayoutInflater().inflate(R.layout.planning_per_group_subheader, null, false);
                            TextView childtv = (TextView) childview.findViewById(R.id.header);
                            childtv.setText(childGroupBy.getRecordLabel());
                            headerViews.add(childview);

                            (childview.findViewById(R.id.header)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.subsubheader, null));
                            ((TextView) childview.findViewById(R.id.header)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                            employeeCalendars.add(null);
                            added = true;
                            createEmployeeCalendarWidgets(workbookData, parentGroupBy, groupByPositionID, headerViews, activity);
                        }

                    }
                    // With no subgroups the position is still -1, which
                    // createEmployeeCalendarWidgets treats as matching any position.
                    if (!added) {
                        createEmployeeCalendarWidgets(workbookData, parentGroupBy, groupByPositionID, headerViews, activity);
                    }
                }
            }
        }

        return headerViews;
    }

    /**
     * Appends a header and the calendar for each employee whose group and position match; a group
     * ID of -1 or a position of -1 matches any value. An employee matching no block gets no header
     * and no data line.
     */
    private void createEmployeeCalendarWidgets(WorkbookData workbookData, GroupBy parentGroupBy, int groupByPositionID, List<View> headerViews, Activity activity) {
        for (EmployeeCalendar employeeCalendar : workbookData.getEmployeeCalendars()) {

            int empParentID = employeeCalendar.getEmployee().getGroupByID();
            int empGroupByID = employeeCalendar.getEmployee().getGroupByPositionID();
            if (empParentID == parentGroupBy.getGroupByID() || parentGroupBy.getGroupByID() == -1) {
                if (empGroupByID == groupByPositionID || groupByPositionID == -1) {
                    View view = activity.getLayoutInflater().inflate(R.layout.planning_per_group_column_header, null, false);
                    TextView tv = (TextView) view.findViewById(R.id.header);
                    tv.setText(employeeCalendar.getEmployee().getEmployeeName());
                    headerViews.add(view);
                    employeeCalendars.add(employeeCalendar);
                }
            }

        }
    }

    /**
     * Builds the top-left corner cell and one header per distinct planning date across all
     * employees, sorted ascending, and refills headerDates in the same order, so headerDates is
     * one shorter than the returned list. Each header shows a two-letter day name and the day and
     * month; Mondays also get a translated label with the week number on an extra first line.
     */
    private List<View> getRowHeaders(Activity activity, WorkbookData workbookData) {
        headerDates.clear();

        //Show top left header.
        List<View> headerViews = new ArrayList<>();
        RelativeLayout headerCell = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.planning_per_group_header, null, false);
        TextView textView = (TextView) headerCell.findViewById(R.id.header);
        textView.setText(R.string.TRL000016);
        headerViews.add(headerCell);

        ArrayList<DayDetail> dayDetails = new ArrayList<>();
        Date startDate = null;
        Date endDate = null;

        for (EmployeeCalendar employeeCalendar : workbookData.getEmployeeCalendars()) {
            for (DayDetail dayDetail : employeeCalendar.getDayDetails()) {
                boolean added = false;
                // Dates are compared with Date.equals, so two details on the same day but at
                // different times each produce a header.
                for (DayDetail addedDetail : dayDetails) {
                    if (addedDetail.getPlanningDate().equals(dayDetail.getPlanningDate())) {
                        added = true;
                        break;
                    } else {
                        if (startDate == null) {
                            startDate = CalendarUtil.copyDate(addedDetail.getPlanningDate());
                        } else if (addedDetail.getPlanningDate().before(startDate)) {
                            startDate = CalendarUtil.copyDate(addedDetail.getPlanningDate());
                        }

                        if (endDate == null) {
                            endDate = CalendarUtil.copyDate(addedDetail.getPlanningDate());
                        } else if (addedDetail.getPlanningDate().after(endDate)) {
                            endDate = CalendarUtil.copyDate(addedDetail.getPlanningDate());
                        }
                    }
                }
                if (!added) {
                    dayDetails.add(dayDetail);
                }
            }
        }

        // Order the day details by planningDate
        Collections.sort(dayDetails, (s1, s2) -> s1.getPlanningDate().compareTo(s2.getPlanningDate()));

        for (DayDetail dayDetail : dayDetails) {
            Date date = dayDetail.getPlanningDate();
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            // The week number follows the default locale's calendar rules, since the calendar is
            // created without a locale.
            int weekOfYear = gc.get(Calendar.WEEK_OF_YEAR);

            // Needs a day name of at least two characters.
            String dayOfWeek = CalendarUtil.getDayName(activity, date).substring(0, 2);

            // Gives a two-digit day, a slash and a two-digit month.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM", Locale.FRANCE);
            String dayMonth = sdf.format(date);

            RelativeLayout cell = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.planning_per_group_header, null, false);
            TextView cellTextView = (TextView) cell.findViewById(R.id.header);

            String value = "";
            // Date.getDay returns 1 for Monday and 0 for Sunday, so only Monday headers carry the
            // week label; the others start with an empty line so every header keeps three lines.
            if (date.getDay() == 1) {
                value = TranslationHelper.getTranslation(activity, 4243) + weekOfYear + "\n" + dayOfWeek + "\n" + dayMonth;
            } else {
                value = "\n" + dayOfWeek + "\n" + dayMonth;
            }

            cellTextView.setText(value);

            headerViews.add(cell);
            headerDates.add(date);
        }

        return headerViews;
    }

    @Override
    public void onDateRangePicked(DateRange dateRange) {
        getAvailableActivity(activity -> {
            Log.info("PlanningPerGroupFragment::onDateRangePicked " + dateRange.getStartDate(), activity);
            Log.info("PlanningPerGroupFragment::onDateRangePicked " + dateRange.getEndDate(), activity);
            Log.info("PlanningPerGroupFragment::onDateRangePicked " + dateRange.getDateViewType(), activity);

            super.setDateRange(dateRange, activity);
            selectedStartDate = dateRange.getStartDate();
            selectedEndDate = dateRange.getEndDate();

            loadPlanning(false, dateRange.getDateViewTypeEnum());
        });
    }
}
