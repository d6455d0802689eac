/*
 * Fills one day-detail cell from a DayDetail and wires taps on its sections to detail screens. The
 * cell is an inflated view that holds one section per kind of day data. buildDayDetailCell walks
 * the sections in a fixed order. Each display method looks up its views by id in the shared
 * parentView, writes text and appearance, and sets the section visible or gone, often choosing
 * between a single-item layout and a count layout. Read rights for remarks and clockings are
 * checked per employee through SecurityKeysHelper, both when drawing and when tapping.
 * createClocking is public and adds one table row per clocking.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.daymodel.absences.AbsencesFragment;
import be.dratara.android.fragments.daymodel.clockings.ClockingsFragment;
import be.dratara.android.fragments.daymodel.error.ErrorsFragment;
import be.dratara.android.fragments.daymodel.planning.PlanningFragment;
import be.dratara.android.fragments.daymodel.register.RegistersFragment;
import be.dratara.android.fragments.daymodel.remarks.RemarksFragment;
import be.dratara.android.util.fontawesome.widget.IconTextView;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.general.Remark;
import be.dratara.framework.client.model.personnel.ErrorHistory;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.planning.Absent;
import be.dratara.framework.client.model.planning.AggregateModel;
import be.dratara.framework.client.model.timerecording.ClockingTime;
import be.dratara.framework.client.model.timerecording.JobTrip;
import be.dratara.framework.client.model.timerecording.Register;
import be.dratara.gwt.shared.client.HourConvertor;

import com.google.common.base.Strings;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers; the private constructor below keeps it from being instantiated.
 */
public final class DayDetailCellHelper {

    // Constructor

    private DayDetailCellHelper() {
        // Does Nothing
    }

    // Public methods

    // fill up normal View

    public static void buildDayDetailCell(final DayDetail dayDetail,
                                          final View parentView,
                                          final boolean dayModelDividerVisible,
                                          final Boolean bottomDividerVisible,
                                          final boolean chevronsEnabled,
                                          final Activity activity) {
        // Builds every section in turn. The day model comes first and throws if parentView or its
        // tvDayModel is missing, so a bad view fails before any other section is touched. The
        // later steps call getters on dayDetail directly, so from the clockings step on a non-null
        // dayDetail is needed.
        Log.info("DayDetailCellHelper::buildDayDetailCell begin", activity);
        displayDayModel(dayDetail, parentView, activity);
        displayWorkingTime(dayDetail, parentView, activity);
        // Clockings and remarks take the employee id because what they show depends on that
        // employee's read rights.
        displayClockings(dayDetail.getEmployeeID(), dayDetail.getClockings(), chevronsEnabled, parentView, activity);
        displayAbsences(dayDetail.getAbsences(), dayDetail.getAbsentRequests(), chevronsEnabled, parentView, activity);
        displayRegisters(dayDetail.getRegisters(), chevronsEnabled, parentView, activity);
        displayCostCenter(dayDetail, parentView, activity);
        displayAggregateModel(dayDetail.getAggregateModel(), parentView,
                activity);
        displayRemarks(dayDetail.getEmployeeID(), dayDetail.getRemarks(), chevronsEnabled, parentView, activity);
        displayErrors(dayDetail.getErrors(), chevronsEnabled, parentView, activity);
        Log.info("DayDetailCellHelper::buildDayDetailCell setDividers and chevrons", activity);
        // The dividers keep the layout's own state unless told otherwise; this code only hides
        // them and never sets them back to visible.
        if (!dayModelDividerVisible) {
            parentView.findViewById(R.id.dayModelDivider).setVisibility(View.GONE);
        }
        if (!bottomDividerVisible) {
            parentView.findViewById(R.id.bottomDivider).setVisibility(View.GONE);
        }
        // When per-section chevrons are off, the single cell-wide chevron is shown instead, and
        // each section hides its own chevron in that case.
        if (!chevronsEnabled) {
            View arrow;
            arrow = parentView.findViewById(R.id.superchevron);
            arrow.setVisibility(View.VISIBLE);
        }
        Log.info("DayDetailCellHelper::buildDayDetailCell ready", activity);
    }

    // listeners

    public static void attachClickListeners(final View parentView, final DayDetail dayDetail, final Activity activity) {
        // Each section layout opens a detail fragment built from the same DayDetail. The lambdas
        // hold dayDetail and activity for as long as the views keep these listeners.
        parentView.findViewById(R.id.registerMultipleLayout).setOnClickListener(view ->
                displayRegistersFragment(dayDetail, activity));

        parentView.findViewById(R.id.planningLayout).setOnClickListener(view ->
                displayPlanningFragment(dayDetail, activity));

        parentView.findViewById(R.id.absentMultipleLayout).setOnClickListener(view ->
                displayAbsentFragment(dayDetail, activity));

        // The remarks and clockings listeners are always attached, but their fragment methods
        // check read rights again and do nothing when access is denied.
        parentView.findViewById(R.id.remarksLayout).setOnClickListener(view ->
                displayRemarksFragment(dayDetail, activity));
        parentView.findViewById(R.id.errorsLayout).setOnClickListener(view ->
                displayErrorsFragment(dayDetail, activity));
        parentView.findViewById(R.id.clockingLayout).setOnClickListener(view ->
                displayClockingsFragment(dayDetail, activity));
    }

    // Private methods

    // fill up created layouts

    private static void displayDayModel(
            final DayDetail dayDetail,
            final View parentView,
            final Activity activity) {
        Log.info("DayDetailCellHelper::displayDayModel", activity);
        // A missing parentView stops the whole build with an exception instead of failing later on
        // a view lookup.
        if (parentView == null) {
            Log.warning("DayDetailCellHelper::displayDayModel parentView == null", activity);
            throw new RuntimeException("DayDetailCellHelper::displayDayModel parentView == null");
        }
        TextView dayModelTextView = parentView.findViewById(R.id.tvDayModel);
        // The layout must contain tvDayModel; without it the build also stops here with an
        // exception.
        if (dayModelTextView == null) {
            Log.warning("DayDetailCellHelper::displayDayModel dayModelTextView == null", activity);
            throw new RuntimeException("DayDetailCellHelper::displayDayModel dayModelTextView == null");
        }
        // With no DayDetail or no day model, the placeholder string resource is shown and no
        // appearance is applied.
        if (dayDetail == null || dayDetail.getDayModel() == null) {
            dayModelTextView.setText(R.string.TRL001113);
        }
        else {
            // The text is the day model's code, while the appearance id picks its styling through
            // AppearancesHelper.
            dayModelTextView.setText(dayDetail.getDayModelCD());
            Log.info("DayDetailCellHelper::displayDayModel dayDetail.getDayModelAppearanceID() = " + dayDetail.getDayModelAppearanceID(), activity);
            AppearancesHelper.setAppearance(
                    activity,
                    dayDetail.getDayModelAppearanceID(),
                    dayModelTextView);
        }
        // The section is made visible in both branches, so a cell always shows a day model line,
        // either the placeholder or the code.
        parentView.findViewById(R.id.dayModelLayout).setVisibility(View.VISIBLE);
    }

    private static void displayCostCenter(
            final DayDetail dayDetail,
            final View parentView,
            final Activity activity) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
        // The config flag is read from the database on every cell build, keyed by the literal
        // "EnableCostCenter".
        boolean configEnabledCostCenter = databaseHelper.isConfigAllowed("EnableCostCenter");
        Log.info("DayDetailCellHelper::displayCostCenter configEnabledCostCenter = " + configEnabledCostCenter, activity);
        // Only if : Costcenter enabled & struct not null
        if (configEnabledCostCenter
            && (dayDetail != null)
            && (dayDetail.getCostCenter() != null))
        {
        ((TextView) parentView.findViewById(R.id.tvCostCenter)).setText(dayDetail.getCostCenterObjectCD());
        // This is reached only when the flag is on, dayDetail is present and it has a cost center.
        // Any failing condition falls through to hiding the whole section.
        AppearancesHelper.setAppearance(
                activity,
                dayDetail.getCostCenterAppearanceID(),
                (TextView) parentView.findViewById(R.id.tvCostCenter));
        parentView.findViewById(R.id.costCenterLayout).setVisibility(View.VISIBLE);
    }
        else {
            parentView.findViewById(R.id.costCenterLayout).setVisibility(View.GONE);
        }
    }

    private static void displayAggregateModel(
            final AggregateModel aggregateModel,
            final View parentView,
            final Activity activity) {
        Log.info("DayDetailCellHelper::displayAggregateModel", activity);
        // A null aggregate model hides its section. A present one shows its code with its own
        // appearance.
        if (aggregateModel != null) {
            ((TextView) parentView.findViewById(R.id.tvAggregateModel)).setText(aggregateModel.getAggregateModelCD());
            AppearancesHelper.setAppearance(
                    activity,
                    aggregateModel.getAppearanceID(),
                    (TextView) parentView.findViewById(R.id.tvAggregateModel));
            parentView.findViewById(R.id.aggregateModelLayout).setVisibility(View.VISIBLE);
        }
        else {
            parentView.findViewById(R.id.aggregateModelLayout).setVisibility(View.GONE);
        }
    }

    private static void displayRegisters(
            final ArrayList<Register> registers,
            final boolean chevronsEnabled,
            final View parentView,
            final Activity activity) {
        // A null list and an empty list both hide both register layouts.
        if (registers == null || registers.size() == 0) {
            parentView.findViewById(R.id.registerMultipleLayout).setVisibility(View.GONE);
            parentView.findViewById(R.id.registerSingleLayout).setVisibility(View.GONE);

        }
        else {
            // Exactly one register shows its value and code. Two or more show only the count, so
            // three registers render "3".
            if (registers.size() == 1) {
                // Single Register
                displaySingleRegister(registers.get(0), parentView, activity);
            }
            else {
                // Multiple registers
                displayMultipleRegister(registers, chevronsEnabled, parentView);
            }
        }
    }

    private static void displayMultipleRegister(
            final ArrayList<Register> registers,
            final boolean chevronsEnabled,
            final View parentView) {
        // The chevron is hidden only when chevrons are disabled; otherwise it keeps the layout's
        // default state.
        if (!chevronsEnabled) {
            parentView.findViewById(R.id.chevronRegisters).setVisibility(View.GONE);
        }

        // Only one of the single and multiple layouts is visible at a time, and each branch sets
        // both of them.
        parentView.findViewById(R.id.registerMultipleLayout).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.registerSingleLayout).setVisibility(View.GONE);
        ((TextView) parentView.findViewById(R.id.tvRegisterMultiple)).setText(
                String.valueOf(registers.size()));
    }

    private static void displaySingleRegister(
            final Register register,
            final View parentView,
            final Activity activity) {
        parentView.findViewById(R.id.registerSingleLayout).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.registerMultipleLayout).setVisibility(View.GONE);
        // Negative minutes are allowed here and decide the colour below.
        final int minutes = register.getNumMinutes();
        final boolean isDecimalFormat = CalendarUtil.isHourFormatDecimal(activity);
        // HourConvertor turns the minute count into an hour value, using the hour-format setting
        // read just above.
        final double timeDecimal = HourConvertor.convertMinutesToHourDecimalSixty(minutes, isDecimalFormat);
        final TextView tvRegisterTime = (TextView) parentView.findViewById(R.id.tvRegisterTime);
        // "#.00" always prints two decimals and drops a zero integer part, so 1.5 becomes "1.50"
        // and 0.5 becomes ".50".
        final DecimalFormat df = new DecimalFormat("#.00");
        // Only the colour depends on the sign. Negative minutes use the negative colour, while
        // zero and positive minutes use the positive colour. The text is formatted the same way in
        // both branches.
        if (minutes < 0) {
            tvRegisterTime.setTextColor(activity.getResources().getColor(R.color.negative));
            tvRegisterTime.setText(df.format(timeDecimal));
        }
        else {
            tvRegisterTime.setTextColor(activity.getResources().getColor(R.color.positive));
            tvRegisterTime.setText(df.format(timeDecimal));
        }
        final String registerLabel = register.getRegisterCD();
        ((TextView) parentView.findViewById(R.id.tvRegisterLabel)).setText(registerLabel);
    }

    private static void displayAbsences(
            final ArrayList<Absent> absences,
            final ArrayList<RequestAbsentDetail> requestAbsents,
            final boolean chevronsEnabled,
            final View parentView,
            final Activity activity) {
        // Planned absences and pending absence requests are counted together, and a null list
        // counts as empty. One absence plus two requests give 3, which shows the count layout with
        // "3".
        int absenceCount = 0;
        if (absences != null){
            absenceCount += absences.size();
        }
        if (requestAbsents != null){
            absenceCount += requestAbsents.size();
        }
        if (absenceCount == 0) {
            parentView.findViewById(R.id.absentSingleLayout).setVisibility(View.GONE);
            parentView.findViewById(R.id.absentMultipleLayout).setVisibility(View.GONE);
        }
        else {
            // A total of exactly one means exactly one of the two lists holds a single entry, and
            // displaySingleAbsent picks that entry.
            if (absenceCount == 1) {
                // single absence
                displaySingleAbsent(absences, requestAbsents, parentView, activity);
            }
            else {
                // Multiple Absences
                displayMultipleAbsences(absenceCount, chevronsEnabled, parentView);
            }
        }
    }

    private static void displayRemarks(
            final int employeeID,
            final ArrayList<Remark> remarks,
            final boolean chevronsEnabled,
            final View parentView,
            final Activity activity) {
        Log.info("DayDetailCellHelper::displayRemarks", activity);
        if (remarks == null || remarks.size() == 0) {
            Log.info("DayDetailCellHelper::displayRemarks no remarks found", activity);
            // With no remarks, a user who may read remarks sees nothing. A user without that right
            // still sees the section, in its blocked state, with the count and chevron hidden.
            if (SecurityKeysHelper.isCanReadRemarks(employeeID, activity)) {
                Log.info("DayDetailCellHelper::displayRemarks no remarks found ; canreadremarks ; hide remarksLayout", activity);
                parentView.findViewById(R.id.remarksLayout).setVisibility(View.GONE);
            }
            else {
                Log.info("DayDetailCellHelper::displayRemarks no remarks found ; !canreadremarks ; show blocked", activity);
                parentView.findViewById(R.id.remarksLayout).setVisibility(View.VISIBLE);
                parentView.findViewById(R.id.remarksBlocked).setVisibility(View.VISIBLE);
                parentView.findViewById(R.id.tvRemarks).setVisibility(View.GONE);
                parentView.findViewById(R.id.chevronRemarks).setVisibility(View.GONE);
            }
        } else {
            Log.info("DayDetailCellHelper::displayRemarks remarks found", activity);
            parentView.findViewById(R.id.remarksLayout).setVisibility(View.VISIBLE);

            // When remarks exist, the section is always shown. Read rights decide between the
            // count, such as "2" for two remarks, and the blocked marker.
            if (SecurityKeysHelper.isCanReadRemarks(employeeID, activity)) {
                Log.info("DayDetailCellHelper::displayRemarks remarks found and allowed", activity);
                ((TextView) parentView.findViewById(R.id.tvRemarks)).setText(
                        String.valueOf(remarks.size()));
                if (!chevronsEnabled) {
                    parentView.findViewById(R.id.chevronRemarks).setVisibility(View.GONE);
                }
            }
            else {
                Log.info("DayDetailCellHelper::displayRemarks remarks found but not allowed", activity);
                parentView.findViewById(R.id.remarksBlocked).setVisibility(View.VISIBLE);
                parentView.findViewById(R.id.tvRemarks).setVisibility(View.GONE);
                parentView.findViewById(R.id.chevronRemarks).setVisibility(View.GONE);
            }
        }
    }

    private static void displayErrors(final ArrayList<ErrorHistory> errors,
                                      final boolean chevronsEnabled,
                                      final View parentView,
                                      final Activity activity) {
        Log.info("DayDetailCellHelper::displayRemarks", activity);
        // A null or empty error list hides the section outright.
        if (errors == null || errors.size() == 0) {
            parentView.findViewById(R.id.errorsLayout).setVisibility(View.GONE);
        } else {
            int nbErrors = 0;
            // Only errors whose status id is 1 are counted. Statuses 1, 2 and 1 give a count of 2.
            for (ErrorHistory error : errors) {
                if (error.getStatusID() == 1) {
                    nbErrors += 1;
                }
            }
            // If no error has status 1, the section is hidden even though the list is not empty.
            if (nbErrors > 0) {
                ((TextView) parentView.findViewById(R.id.tvError)).setText(
                    String.valueOf(nbErrors));
                parentView.findViewById(R.id.errorsLayout).setVisibility(View.VISIBLE);
                if (!chevronsEnabled) {
                    parentView.findViewById(R.id.chevronErrors).setVisibility(View.GONE);
                }
            }
            else {
                parentView.findViewById(R.id.errorsLayout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the combined count of absences and requests, not a list, so both kinds are shown as
     * one number.
     */
    private static void displayMultipleAbsences(
            final int nbAbsences,
            final boolean chevronsEnabled,
            final View parentView) {
        // The chevron is hidden only when disabled, the same way as for registers.
        if (!chevronsEnabled) {
            parentView.findViewById(R.id.chevronAbsent).setVisibility(View.GONE);
        }
        parentView.findViewById(R.id.absentMultipleLayout).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.absentSingleLayout).setVisibility(View.GONE);
        ((TextView) parentView.findViewById(R.id.tvAbsentMultiple)).setText(
                String.valueOf(nbAbsences));
    }

    private static void displaySingleAbsent(
            final ArrayList<Absent> absences,
            final ArrayList<RequestAbsentDetail> requestAbsents,
            final View parentView,
            final Activity activity) {
        Log.info("DayDetailCellHelper::displaySingleAbsent", activity);
        // As with registers, each path sets both the single and the multiple layout so that only
        // one shows.
        parentView.findViewById(R.id.absentSingleLayout).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.absentMultipleLayout).setVisibility(View.GONE);
        String textTime = "";
        String textModel = "";
        int textAppearance = 0;
        // The absence branch runs only when the absences list holds exactly one entry. Otherwise
        // the single item must be the first request, and ivAbsentRequest is shown to mark it as a
        // request.
        if (absences != null && absences.size() == 1) {
            Log.info("DayDetailCellHelper::displaySingleAbsent absent", activity);
            parentView.findViewById(R.id.ivAbsentRequest).setVisibility(View.GONE);

            final Absent absent = absences.get(0);
            // The start and end date-times are each converted to minutes and back to hour text,
            // then joined with " - ".
            textTime = HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(absent.getStartDateTime()));
            textTime += " - ";
            textTime += HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(absent.getEndDateTime()));
            // The absent time is appended in parentheses only when it is not zero, in the same
            // hour format that registers use.
            if (absent.getAbsentTime() != 0) {
                double decimalTime = HourConvertor.convertMinutesToHourDecimalSixty(absent.getAbsentTime(), CalendarUtil.isHourFormatDecimal(activity));
                textTime += " (" + Constants.NUMBER_FORMAT.format(decimalTime) + ")";
            }
            textModel = absent.getAbsentModelCD();
            // The label is the model code, while the appearance id comes from the linked absent
            // model object.
            textAppearance = absent.getAbsentModel().getAppearanceID();
            Log.info("DayDetailCellHelper::displaySingleAbsent absent absentModelCD " + textModel, activity);
        } else {
            Log.info("DayDetailCellHelper::displaySingleAbsent absentrequest", activity);
            parentView.findViewById(R.id.ivAbsentRequest).setVisibility(View.VISIBLE);

            // The request path builds the same time range but adds no absent-time suffix.
            final RequestAbsentDetail requestAbsent = requestAbsents.get(0);
            textTime = HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(requestAbsent.getStartDateTime()));
            textTime += " - ";
            textTime += HourConvertor.convertMinutesToHourTwoDigits(HourConvertor.convertDateToMinutes(requestAbsent.getEndDateTime()));
            textModel = requestAbsent.getAbsentModelCD();
            textAppearance = requestAbsent.getAbsentModel().getAppearanceID();
        }
        ((TextView) parentView.findViewById(R.id.tvAbsentTime)).setText(textTime);
        ((TextView) parentView.findViewById(R.id.tvAbsentModel)).setText(textModel);
        // The appearance is applied to the model label only, after its text is set.
        AppearancesHelper.setAppearance(
                activity,
                textAppearance,
                (TextView) parentView.findViewById(R.id.tvAbsentModel));
    }

    private static void displayClockings(
            final int employeeID,
            final ArrayList<ClockingTime> clockingTimes,
            final boolean chevronsEnabled,
            final View parentView,
            final Activity activity) {
        Log.info("DayDetailCellHelper::displayClockings", activity);
        // When chevrons are disabled, the chevron is hidden up front whatever branch follows. The
        // blocked branch hides it as well.
        if (!chevronsEnabled) {
            parentView.findViewById(R.id.chevronClockings).setVisibility(View.GONE);
        }
        if (clockingTimes == null || clockingTimes.size() == 0) {
            Log.info("DayDetailCellHelper::displayClockings no clockings found", activity);
            parentView.findViewById(R.id.clockingLayout).setVisibility(View.GONE);
        }
        else {
            Log.info("DayDetailCellHelper::displayClockings clockings found", activity);
            parentView.findViewById(R.id.clockingLayout).setVisibility(View.VISIBLE);
            // A non-empty list is shown only to users who may read this employee's clockings.
            // Other users still see the section, with the table replaced by the blocked marker.
            if (SecurityKeysHelper.isCanReadClockings(employeeID, activity)) {
                Log.info("DayDetailCellHelper::displayClockings clockings found and allowed", activity);
                displayClockings(clockingTimes, parentView, activity);
            }
            else {
                Log.info("DayDetailCellHelper::displayClockings clockings found but not allowed", activity);
                parentView.findViewById(R.id.clockingsBlocked).setVisibility(View.VISIBLE);
                parentView.findViewById(R.id.clockings).setVisibility(View.GONE);
                parentView.findViewById(R.id.chevronClockings).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the clockings table itself. It sets the section visible again, so it works even when
     * called without the outer checks.
     */
    private static void displayClockings(
            final List<ClockingTime> clockingTimes,
            final View parentView,
            final Activity activity) {
        // This call repeats the outer visibility setting so the overload stands on its own.
        parentView.findViewById(R.id.clockingLayout).setVisibility(View.VISIBLE);
        // Clockings table
        final TableLayout tableLayoutClocking = (TableLayout) parentView.findViewById(R.id.clockings);
        // clean old clocking
        tableLayoutClocking.removeAllViews();
        // Add all clockings
        for (ClockingTime clockingTime : clockingTimes) {
            // The first flag is true for the element that indexOf reports at position 0. This
            // caller always passes true for hasCostCenter, so only the config flag decides whether
            // the cost-center column is added.
            createClocking(
                    tableLayoutClocking,
                    clockingTime,
                    clockingTimes.indexOf(clockingTime) == 0,
                    true,
                    activity);
        }
    }


    /**
     * Method for generating a single clocking
     *
     * @param clockings clockings table
     * @param clocking clocking to draw
     * @param firstClockTime if it's the first clocking of the day, it's a single
     * @param hasCostCenter if we have costcenter
     * @param activity activity
     */
    public static void createClocking(
            final TableLayout clockings,
            final ClockingTime clocking,
            final boolean firstClockTime,
            final boolean hasCostCenter,
            final Activity activity) {
        // "HH:mm" gives 24-hour text, so 2:05 pm shows as "14:05". A new formatter is built on
        // each call.
        SimpleDateFormat clockingFormat = new SimpleDateFormat("HH:mm", Locale.FRANCE);

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent. The row supplies its own layout params when the
        // view is added to it.
        View clockingView = inflater.inflate(R.layout.clocking, null);

        final TableRow row = new TableRow(activity);
        row.setVerticalGravity(Gravity.CENTER_VERTICAL);
        TableRow.LayoutParams layoutParams =
                new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParams);
        // There are three cases. With both ends set, a pair is drawn with a separator. With only a
        // start, one slot holds an open clocking. With neither, the inflated view is added with
        // its layout defaults.
        if (clocking.getEndDateTime() != null) {
            clockingView.findViewById(R.id.tvClockingMinus).setVisibility(View.VISIBLE);
            clockingView.findViewById(R.id.tvClockingSingle1).setVisibility(View.VISIBLE);
            clockingView.findViewById(R.id.itvClockingSingle1).setVisibility(View.VISIBLE);
            Date startDateTime = clocking.getStartDateTime();
            String clockInTxt = clockingFormat.format(startDateTime);
            ((TextView) clockingView.findViewById(R.id.tvClockingSingle1)).setText(clockInTxt);
            // An in-time whose original id is 0 is drawn white on red. The out-time below follows
            // the same rule with its original out id.
            if (clocking.getOriginalInID() == 0) {
                ((TextView) clockingView.findViewById(R.id.tvClockingSingle1)).setTextColor(
                        Color.WHITE);
                clockingView.findViewById(R.id.tvClockingSingle1).setBackgroundColor(
                        Color.RED);
            }
            IconTextView itvClockInJobTrip = (IconTextView) clockingView
                    .findViewById(R.id.itvClockingSingle1);
            // A start that is a request gets the question-circle icon instead of the up arrow. The
            // job-trip helper receives the icon code, a colour and the target view.
            final String clockInIconCode =
                    (clocking.getIsStartRequest()) ? "far fa-question-circle" : "fa-arrow-up";
            JobTripIconHelper.displayJobTripIcon(activity, clocking.getJobtripStart(),
                    clockInIconCode, R.color.green, itvClockInJobTrip);
            String clockOutTxt = clockingFormat.format(clocking.getEndDateTime());
            ((TextView) clockingView.findViewById(R.id.tvClockingSingle2)).setText(clockOutTxt);
            if (clocking.getOriginalOutID() == 0) {
                ((TextView) clockingView.findViewById(R.id.tvClockingSingle2)).setTextColor(
                        Color.WHITE);
                clockingView.findViewById(R.id.tvClockingSingle2).setBackgroundColor(
                        Color.RED);
            }
            IconTextView itvClockOutJobTrip = (IconTextView) clockingView
                    .findViewById(R.id.itvClockingSingle2);
            // An end that is a request likewise replaces the down arrow with the question-circle
            // icon.
            final String clockOutIconCode =
                    (clocking.getIsEndRequest()) ? "far fa-question-circle" : "fa-arrow-down";
            JobTripIconHelper.displayJobTripIcon(activity, clocking.getJobtripEnd(),
                    clockOutIconCode, R.color.red, itvClockOutJobTrip);
        }
        else {
            // Reached only when there is no end time. A clocking with no start either leaves the
            // inflated view unchanged.
            if (clocking.getStartDateTime() != null) {
                // INVISIBLE rather than GONE keeps the separator's space, so open clockings line
                // up with full pairs in the table.
                clockingView.findViewById(R.id.tvClockingMinus).setVisibility(View.INVISIBLE);
                String clockTxt = clockingFormat.format(clocking.getStartDateTime());
                JobTrip jobTrip = clocking.getJobtripStart();
                // The first clocking of the day puts its lone start in the second slot, and later
                // open clockings use the first slot. The unused slot is made invisible to keep the
                // columns aligned.
                if (firstClockTime) {
                    // In square
                    clockingView.findViewById(R.id.tvClockingSingle1).setVisibility(View.INVISIBLE);
                    clockingView.findViewById(R.id.itvClockingSingle1).setVisibility(View.INVISIBLE);
                    clockingView.findViewById(R.id.tvClockingSingle2).setVisibility(View.VISIBLE);
                    clockingView.findViewById(R.id.itvClockingSingle2).setVisibility(View.VISIBLE);
                    ((TextView) clockingView.findViewById(R.id.tvClockingSingle2)). setText(clockTxt);
                    if (clocking.getOriginalInID() == 0) {
                        ((TextView) clockingView.findViewById(R.id.tvClockingSingle2)).setTextColor(
                                Color.WHITE);
                        clockingView.findViewById(R.id.tvClockingSingle2).setBackgroundColor(
                                Color.RED);
                    }
                    // An open clocking always uses the up arrow here. Whether the start is a
                    // request is not checked in this branch.
                    JobTripIconHelper.displayJobTripIcon(activity, jobTrip,
                                "fa-arrow-up", R.color.green, (IconTextView)
                                clockingView.findViewById(R.id.itvClockingSingle2));
                }
                else {
                    clockingView.findViewById(R.id.tvClockingSingle1).setVisibility(View.VISIBLE);
                    clockingView.findViewById(R.id.itvClockingSingle1).setVisibility(View.VISIBLE);
                    clockingView.findViewById(R.id.tvClockingSingle2).setVisibility(View.INVISIBLE);
                    clockingView.findViewById(R.id.itvClockingSingle2).setVisibility(View.INVISIBLE);
                    ((TextView) clockingView.findViewById(R.id.tvClockingSingle1)). setText(clockTxt);
                    if (clocking.getOriginalInID() == 0) {
                        ((TextView) clockingView.findViewById(R.id.tvClockingSingle1)).setTextColor(
                                Color.WHITE);
                        clockingView.findViewById(R.id.tvClockingSingle1).setBackgroundColor(
                                Color.RED);
                    }
                    JobTripIconHelper.displayJobTripIcon(activity, jobTrip,
                            "fa-arrow-up", R.color.green, (IconTextView)
                            clockingView.findViewById(R.id.itvClockingSingle1));
                }
            }
        }
        row.addView(clockingView);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
        boolean configEnabledCostCenter = databaseHelper.isConfigAllowed("EnableCostCenter");
        // The cost-center cell is added only when the caller asks for it and the config allows it.
        // A null or empty code gives empty text, so every row still gets the extra cell.
        if (hasCostCenter && configEnabledCostCenter) {
            TextView tvCostCenter = new TextView(activity);
            tvCostCenter.setGravity(Gravity.RIGHT);
            if (DatabaseHelper.getInstance(activity).isConfigAllowed("EnableCostCenter")
                    && !Strings.isNullOrEmpty(clocking.getCostCenterCD())) {
                tvCostCenter.setText(" (" + clocking.getCostCenterCD() + ")");
            }
            else {
                tvCostCenter.setText("");
            }
            row.addView(tvCostCenter);
        }
        // Each row spans the table's full width, with height fitted to its content.
        clockings.addView(row,
                new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void displayWorkingTime(
            final DayDetail dayDetail,
            final View parentView,
            final Context context) {
        // With no day model, the same placeholder as the day model line is used.
        if (dayDetail == null || dayDetail.getDayModel() == null) {
            final TextView tvWorkingTime = (TextView) parentView.findViewById(R.id.tvWorkingTime);
            tvWorkingTime.setText(R.string.TRL001113);
        }
        else {
            // The day model's work-day start and end, held in minutes, are formatted and joined
            // with " - ".
            final String workBegin = HourConvertor.convertMinutesToHourTwoDigits(
                    dayDetail.getDayModel().getWorkDayStart());
            final String workEnd = HourConvertor.convertMinutesToHourTwoDigits(
                    dayDetail.getDayModel().getWorkDayEnd());
            String fromTo = workBegin + " - " + workEnd;
            // Afficher le temps planifié
            if (dayDetail.getDayModel().getWorkTimeWD() != 0) {
                // The planned work time is appended in parentheses only when it is not zero, using
                // the user's hour format.
                final boolean isDecimalFormat = CalendarUtil.isHourFormatDecimal(context);
                final double decimalTime = HourConvertor.convertMinutesToHourDecimalSixty(
                        dayDetail.getDayModel().getWorkTimeWD(), isDecimalFormat);
                fromTo += " (" + Constants.NUMBER_FORMAT.format(decimalTime)
                        + ")";
            }
            final TextView tvWorkingTime = (TextView) parentView.findViewById(R.id.tvWorkingTime);
            tvWorkingTime.setText(fromTo);
        }
        // The working-time section is shown whatever the branch.
        parentView.findViewById(R.id.workingTimeLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Each fragment opener casts the activity to MainActivity and passes a title taken from a
     * string resource.
     */
    private static void displayRegistersFragment(
            final DayDetail dayDetail,
            final Activity activity) {
        ((MainActivity) activity).displayFragment(
                RegistersFragment.newInstance(dayDetail, activity),
                activity.getResources().getString(R.string.TRL000628)
        );
    }

    private static void displayPlanningFragment(
            final DayDetail dayDetail,
            final Activity activity) {
        ((MainActivity) activity).displayFragment(
                PlanningFragment.newInstance(dayDetail, activity),
                activity.getResources().getString(R.string.TRL001469)
        );
    }

    private static void displayAbsentFragment(
            final DayDetail dayDetail,
            final Activity activity) {
        ((MainActivity) activity).displayFragment(
                AbsencesFragment.newInstance(dayDetail, activity),
                activity.getResources().getString(R.string.TRL000351)
        );
    }

    private static void displayRemarksFragment(
            final DayDetail dayDetail,
            final Activity activity) {
        // Without read rights for this employee's remarks, the tap is ignored and no fragment
        // opens.
        if (SecurityKeysHelper.isCanReadRemarks(dayDetail.getEmployeeID(), activity)) {
            ((MainActivity) activity).displayFragment(
                    RemarksFragment.newInstance(dayDetail, activity),
                    activity.getResources().getString(R.string.TRL001928)
            );
        }
    }

    /**
     * Errors open without any rights check, unlike remarks and clockings.
     */
    private static void displayErrorsFragment(
            final DayDetail dayDetail,
            final Activity activity) {
        ((MainActivity) activity).displayFragment(
                ErrorsFragment.newInstance(dayDetail, activity),
                activity.getResources().getString(R.string.TRL001945)
        );
    }

    private static void displayClockingsFragment(
            final DayDetail dayDetail,
            final Activity activity) {
        // Without read rights for this employee's clockings, the tap is ignored.
        if (SecurityKeysHelper.isCanReadClockings(dayDetail.getEmployeeID(), activity)) {
            ((MainActivity) activity).displayFragment(
                    ClockingsFragment.newInstance(dayDetail, activity),
                    activity.getResources().getString(R.string.TRL000627)
            );
        }
    }

}
