/*
 * Shows an overview of the absence request built from the context values gathered in earlier steps
 * and lets the user pick a request flow. On each start, prepare sends a RequestAbsentBase to
 * RequestAbsencesDataManager.prepare. Its callback parses the reply either as a completed request
 * or as a StringResponse error. The details fill the ListView through
 * WizardStep4RequestAbsentDetailsAdapter, and their statuses decide whether the step is complete;
 * the flows fill the spinner, and an empty list blocks the step. On a direction-0 exit, the
 * selected flow and its approve and forward rights are stored in context variables.
 */
package be.dratara.android.fragments.actions.request.absentrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.StringResponse;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.gwt.shared.client.HourConvertor;
import be.dratara.gwt.shared.client.PauseCheckHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.codepond.wizardroid.persistence.ContextVariable;

/**
 * Step 4 of wizard to request an absent, overview and flows.
 */
public class WizardStep4 extends WizardStep {

    @ContextVariable
    private String employeeName;

    @ContextVariable
    private int employeeID;

    @ContextVariable
    private String absentRecordLabel;

    @ContextVariable
    private int absentID;

    @ContextVariable
    private AbsentTypes absentTypes;

    @ContextVariable
    private Date startDate;

    @ContextVariable
    private Date endDate;

    @ContextVariable
    private int startTime;

    @ContextVariable
    private int endTime;

    @ContextVariable
    private int minutes;

    @ContextVariable
    private int dayTypes;

    @ContextVariable
    private boolean definitionIsRemarkPostRequired;

    /**
     * Absent details.
     */
    @ContextVariable
    private String requestAbsentDetails;

    /**
     * Selected flow.
     */
    @ContextVariable
    private String requestFlow;

    /**
     * Approval rights.
     */
    @ContextVariable
    private boolean isAllowApprove;

    /**
     * Forwarding rights.
     */
    @ContextVariable
    private boolean isAllowForward;

    /**
     * The dropdown for the request flow[s].
     */
    private Spinner requestRuleSpinner;

    /**
     * ListView adapter.
     */
    private WizardStep4RequestAbsentDetailsAdapter requestAbsentDetailsAdapter;

    /**
     * Calculated minutes used to convert to a double.
     */
    @ContextVariable
    private int totalMinutes;

    /**
     * Textview for the type of absents.
     */
    private TextView absentTypeTextView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the returned view is what the fragment shows.
        View view = inflater.inflate(R.layout.wizard_absent_request_step_4, container, false);

        // The header, date range, spinner and adapter are set up only when startDate is known;
        // prepare checks the same condition before it uses them.
        if (startDate != null) {
            TextView employeeTextView = (TextView) view.findViewById(R.id.employee);
            employeeTextView.setText(employeeName);

            TextView absentTextView = (TextView) view.findViewById(R.id.absent);
            absentTextView.setText(absentRecordLabel);

            // For Hours, the type label is written later in the prepare callback, with the total
            // hours appended.
            if (absentTypes != AbsentTypes.Hours) {
                // This local variable shadows the field of the same name, which is assigned below
                // for every layout.
                TextView absentTypeTextView = (TextView) view.findViewById(R.id.absentType);
                absentTypeTextView.setText(absentTypes.toString());
            }

            String day = CalendarUtil.getFormattedDay(getFragmentActivity(), startDate, true, false);

            // When the dates differs from each other, display them both.
            if (!startDate.equals(endDate)) {
                // Date.equals compares exact instants, so the end date is appended whenever the
                // two differ at all.
                day += " - " + CalendarUtil.getFormattedDay(getFragmentActivity(), endDate, true, false);
            }

            TextView dateRangeTextView = (TextView) view.findViewById(R.id.dateRange);
            dateRangeTextView.setText(day);

            requestRuleSpinner = (Spinner) view.findViewById(R.id.requestRule);

            // A new adapter is created for each view; fillListView fills it when the prepare reply
            // arrives.
            requestAbsentDetailsAdapter = new WizardStep4RequestAbsentDetailsAdapter(getFragmentActivity());

            ListView requestDetailsListView = (ListView) view.findViewById(R.id.overview);
            requestDetailsListView.setAdapter(requestAbsentDetailsAdapter);
        }

        // Assigned outside the startDate check so that the reply callback can update this label.
        absentTypeTextView = (TextView) view.findViewById(R.id.absentType);

        return view;
    }
    
    /**
     * {@inheritDoc}
     * -- This method is used to populate the UI components.
     */
    @Override
    public void onStart() {
        // Runs on every start, so each return to this step sends a fresh prepare request.
        super.onStart();
        prepare();
    }

    /**
     * Prepare request.
     */
    private void prepare() {
        // Next is not allowed at first sight (=the default).
        notifyIncomplete();

        // Without a start date no request is sent, and the step stays incomplete.
        if (startDate != null) {
            // Built from the values of the earlier steps; the reply adds the details, flows and
            // total minutes.
            RequestAbsentBase initialRequestAbsentBase = new RequestAbsentBase();

            initialRequestAbsentBase.setPersonnelID(employeeID);
            initialRequestAbsentBase.setAbsentModelID(absentID);
            initialRequestAbsentBase.setTypeAbsentEnum(absentTypes);
            initialRequestAbsentBase.setStartDate(startDate);
            initialRequestAbsentBase.setEndDate(endDate);
            initialRequestAbsentBase.setMinutes(minutes);
            initialRequestAbsentBase.setStartTime(startTime);
            initialRequestAbsentBase.setEndTime(endTime);
            initialRequestAbsentBase.setDayTypes(dayTypes);

            // Prepare the request; the result contains the details and the flows, or a string response on error.
            RequestAbsencesDataManager.prepare(initialRequestAbsentBase, true, getFragmentActivity(), result -> {
                // A reply containing the quoted key string is read as a StringResponse error;
                // anything else is parsed as a complete RequestAbsentBase.
                if (!result.contains("\"string\"")) {
                    byte[] requestAbsentBaseStringBytes = result.getBytes();

                    JsonMapper<RequestAbsentBase> requestAbsentBaseMapper = new JsonMapper<>(getFragmentActivity());

                    RequestAbsentBase completeRequestAbsentBase =
                        (RequestAbsentBase) requestAbsentBaseMapper.read(requestAbsentBaseStringBytes,
                                                                         RequestAbsentBase.class);

                    // The pause check and the hours label apply only to Hours requests; other
                    // types keep the label set in onCreateView.
                    if (completeRequestAbsentBase.getTypeAbsentEnum() == AbsentTypes.Hours) {
                        // One absent time per detail, in detail order, passed to PauseCheckHelper
                        // together with the detail count.
                        List<Integer> times = new ArrayList<Integer>();
                        for (RequestAbsentDetail requestDetail : completeRequestAbsentBase.getDetails()) {
                            times.add(requestDetail.getAbsentTime());
                        }

                        // A true result only shows a warning dialog; it does not block the step.
                        if (PauseCheckHelper.checkPause(
                             completeRequestAbsentBase.getMinutes(),
                             completeRequestAbsentBase.getStartTime(),
                             completeRequestAbsentBase.getEndTime(),
                             completeRequestAbsentBase.getDetails().size(),
                             times)) {
                            // Show warning when pause is calculated.
                            DialogGenerator.showDialog(
                                R.string.TRL004555,
                                R.string.TRL000849,
                                R.drawable.iconwarning,
                                getFragmentActivity(),
                                false);
                        }

                        // Kept as a context variable; the displayed hours come from HourConvertor
                        // using the CalendarUtil.isHourFormatDecimal setting.
                        totalMinutes = completeRequestAbsentBase.getTotalMinutes();
                        double hours = HourConvertor.convertMinutesToHourDecimalSixty(totalMinutes,
                                        CalendarUtil.isHourFormatDecimal(getFragmentActivity()));

                        // Translation 147 is lowercased with the French locale and placed after
                        // the formatted hours.
                        String hoursText = TranslationHelper.getTranslation(getFragmentActivity(), 147)
                                                        .toLowerCase(Locale.FRENCH);
                        // The label reads the type, then the hours formatted by
                        // Constants.NUMBER_FORMAT with the unit text, in parentheses.
                        absentTypeTextView.setText(absentTypes.toString() + " ("
                                  + Constants.NUMBER_FORMAT.format(hours) + " " + hoursText + ")");
                    }

                    // Build the ListView with the details.
                    ArrayList<RequestAbsentDetail> requestDetails = completeRequestAbsentBase.getDetails();
                    // fillListView sets completeness from the detail statuses; bindFlows runs
                    // afterwards and can switch the step back to incomplete when there is no flow.
                    fillListView(requestDetails);

                    // The details are stored as a JSON array in the requestAbsentDetails context
                    // variable.
                    requestAbsentDetails =
                        new JsonMapper<RequestAbsentDetail[]>(getFragmentActivity()).write(requestDetails.toArray(
                                    new RequestAbsentDetail[requestDetails.size()]));

                    // Bind the flows.
                    ArrayList<RequestFlow> flows = completeRequestAbsentBase.getFlows();
                    bindFlows(flows);
                } else {
                    // Error branch: the reply's string is shown as a warning, and the step stays
                    // incomplete from the notifyIncomplete at the start of prepare.
                    StringResponse response =
                        new JsonMapper<StringResponse>(getFragmentActivity())
                                .read(result.getBytes(), StringResponse.class);

                    DialogGenerator.showDialog(
                        response.getString(),
                        R.string.TRL000849,
                        R.drawable.iconwarning,
                        getFragmentActivity(),
                        false);
                }

                // Dismissed after either branch.
                JsonClient.dismissProgressDialog();
            });
        }
    }

    /**
     * Fill the ListView based on the request absent details.
     * @param requestDetails details
     */
    private void fillListView(final ArrayList<RequestAbsentDetail> requestDetails) {
        // Clearing first means a repeated prepare replaces the rows instead of appending to them.
        requestAbsentDetailsAdapter.clearRequestAbsentDetailRecords();
        boolean hasDayWithError = false;
        boolean hasDayWithWarning = false;
        boolean hasDayWithRequestPending = false;

        // Each detail sets at most one flag, tested in the order Error, Warning, RequestPending.
        for (RequestAbsentDetail requestDetail : requestDetails) {
            // Check the processing status.
            if (requestDetail.getProcessingStatusEnum() == Status.Error) {
                hasDayWithError = true;
            } else if (requestDetail.getProcessingStatusEnum() == Status.Warning) {
                hasDayWithWarning = true;
            } else if (requestDetail.getProcessingStatusEnum() == Status.RequestPending) {
                hasDayWithRequestPending = true;
            }

            requestAbsentDetailsAdapter.addRequestAbsentDetailRecord(requestDetail);
        }

        // When one date has an error, or a warning without a pending request, disallow post
        if (!hasDayWithError && (!hasDayWithWarning || hasDayWithRequestPending)) {
            // For example, a Warning on one day plus a RequestPending on another completes the
            // step, while a Warning alone or any Error blocks it.
            notifyCompleted();
        } else {
            notifyIncomplete();
        }

        // Refreshes the ListView once, after all rows are added.
        requestAbsentDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Bind the found flows to the spinner.
     * @param flows found request flows.
     */
    private void bindFlows(final ArrayList<RequestFlow> flows) {
        // With no flows nothing can be chosen, so the step is blocked; the empty adapter is still
        // bound below.
        if (flows.size() == 0) {
            notifyIncomplete();
        }

        // Sort based on the name.
        Collections.sort(flows, (first, second) -> first.getRecordLabel().compareTo(second.getRecordLabel()));

        // Bind the result.
        ArrayAdapter<RequestFlow> spinnerAdapter =
            new ArrayAdapter<>(getFragmentActivity(), android.R.layout.simple_spinner_item, flows);

        // Dropdown rows use the app layout, while the closed spinner uses the platform simple item
        // layout.
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);

        // The sort above reorders the reply's list in place by String.compareTo, which is
        // case-sensitive, and this adapter shows that same list.
        requestRuleSpinner.setAdapter(spinnerAdapter);

        // The first flow marked as default is selected; if none is marked, the spinner keeps its
        // first item.
        for (int cntIndex = 0; cntIndex < flows.size(); cntIndex++) {
            if (flows.get(cntIndex).isIsDefault()) {
                // Find the default and select it.
                requestRuleSpinner.setSelection(cntIndex);

                break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onExit(final int direction) {
        if (direction == 0) {
            // The rights and the JSON form of the selected flow are saved only on direction 0, and
            // the spinner's selected item is cast to RequestFlow for each of these calls.
            isAllowApprove = ((RequestFlow) requestRuleSpinner.getSelectedItem()).isAllowApprove();
            isAllowForward = ((RequestFlow) requestRuleSpinner.getSelectedItem()).isAllowForward();

            JsonMapper<RequestFlow> requestFlowMapper = new JsonMapper<>(getFragmentActivity());

            requestFlow = requestFlowMapper.write((RequestFlow) requestRuleSpinner.getSelectedItem());
        }
    }

}
