/*
 * Final step of the absence request wizard: it shows a summary of the request and submits it. The
 * values come from context variables that the wizard shares between its steps. onCreateView fills
 * the summary and shows the approve and forward check boxes only where allowed, keeping at most
 * one of them checked. On a forward exit, onExit checks the remark rule and builds a
 * RequestAbsentBase from the context variables, decoding the flow and details JSON strings. It
 * sets the status from the check boxes and submits the request. The submit callback then hides the
 * progress dialog and keyboard and returns the app to its home screen.
 */
package be.dratara.android.fragments.actions.request.absentrequest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.codepond.wizardroid.persistence.ContextVariable;

public class WizardStep5 extends WizardStep {
    /**
     * Context Variables
     */
    @ContextVariable
    private int employeeID;
    @ContextVariable
    private String employeeName;
    @ContextVariable
    private int absentID;
    @ContextVariable
    private String absentRecordLabel;
    @ContextVariable
    private AbsentTypes absentTypes;
    @ContextVariable
    private int dayTypes;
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
    /**
     * Used only to show the hour count in the summary; the request itself is built from minutes,
     * startTime and endTime.
     */
    @ContextVariable
    private int totalMinutes;
    /**
     * JSON text of a RequestAbsentDetail array, decoded into the request's detail list only when
     * the request is submitted.
     */
    @ContextVariable
    private String requestAbsentDetails;
    /**
     * JSON text of a single RequestFlow, decoded in onExit and attached to the request.
     */
    @ContextVariable
    private String requestFlow;
    /**
     * When true, a remark that is empty or only whitespace stops the submission and shows a
     * warning dialog instead.
     */
    @ContextVariable
    private boolean definitionIsRemarkPostRequired;
    /**
     * Controls whether the approve check box is shown; when false the box is hidden and unchecked,
     * so it cannot affect the status.
     */
    @ContextVariable
    private boolean isAllowApprove;
    @ContextVariable
    private boolean isAllowForward;

    /**
     * Local Variables
     */
    private boolean processingExit = false;

    /**
     * UI
     */
    private EditText    remarkEditText;
    /**
     * Both check boxes exist only after onCreateView has run with a start date set; onExit guards
     * on remarkEditText, which is assigned at the same point.
     */
    private CheckBox    approveCheckBox;
    private CheckBox    forwardCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wizard_absent_request_step_5, container, false);

        // Without a start date the summary stays empty and remarkEditText stays null, so onExit
        // later returns without submitting anything.
        if (startDate != null) {
            // employee
            TextView employeeTextView = (TextView) view.findViewById(R.id.employee);
            employeeTextView.setText(employeeName);
            // absent
            TextView absentTextView = (TextView) view.findViewById(R.id.absent);
            absentTextView.setText(absentRecordLabel);
            // absentType
            if (absentTypes == AbsentTypes.Hours) {
                // The hour value is shown either as decimal hours or in sixty-minute notation,
                // depending on the user's hour format setting.
                double viewHours = HourConvertor.convertMinutesToHourDecimalSixty(totalMinutes, CalendarUtil.isHourFormatDecimal(getFragmentActivity()));
                String hourLabel = TranslationHelper.getTranslation(getFragmentActivity(), 147);
                TextView absentTypesTextView = (TextView) view.findViewById(R.id.absentType);
                // The text takes the form type name, then the formatted hour value and the
                // translated hour label in parentheses.
                String absentTypeString = absentTypes.toString() + " (" + Constants.NUMBER_FORMAT.format(viewHours) + " " + hourLabel + ")";
                absentTypesTextView.setText(absentTypeString);
            } else {
                TextView absentTypesTextView = (TextView) view.findViewById(R.id.absentType);
                absentTypesTextView.setText(absentTypes.toString());
            }
            // startDate & endDate
            TextView dateRangeTextView = (TextView) view.findViewById(R.id.dateRange);
            String dateString = CalendarUtil.getFormattedDay(getFragmentActivity(), startDate, true, false);
            // Date.equals compares exact times, so a one-day request shows a single date and any
            // other pair shows as "start - end".
            if (!startDate.equals(endDate)) {
                dateString = dateString + " - " + CalendarUtil.getFormattedDay(getFragmentActivity(), endDate, true, false);
            }
            dateRangeTextView.setText(dateString);
            // remark
            remarkEditText = (EditText) view.findViewById(R.id.remark);
            approveCheckBox = (CheckBox) view.findViewById(R.id.approve);
            forwardCheckBox = (CheckBox) view.findViewById(R.id.forward);
            // buttons
            if (isAllowApprove) {
                approveCheckBox.setVisibility(View.VISIBLE);
            } else {
                approveCheckBox.setVisibility(View.GONE);
                // Unchecking the hidden box matters because onExit reads isChecked directly,
                // whether or not the box is visible.
                approveCheckBox.setChecked(false);
            }
            if (isAllowForward) {
                forwardCheckBox.setVisibility(View.VISIBLE);
            } else {
                forwardCheckBox.setVisibility(View.GONE);
                forwardCheckBox.setChecked(false);
            }
            // listeners:
            approveCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    forwardCheckBox.setChecked(false);
                }
            });
            forwardCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    approveCheckBox.setChecked(false);
                }
            });
        }

        // The step is marked complete at once, so the finish button is never blocked; the remark
        // requirement is enforced in onExit instead.
        notifyCompleted();
        return view;
    }

    @Override
    public void onExit(int exitCode) {
        // only handle the forward exit (code 0), only once at a time, and only once the fields are set up
        if (exitCode != 0 || processingExit || remarkEditText == null) {
            return;
        }
        // The flag stays set while the submission is in flight, so repeated taps on finish are
        // ignored until the callback clears it.
        processingExit = true;
        if (definitionIsRemarkPostRequired && (remarkEditText.getText().toString().trim().equals(""))) {
            // The flag is reset before the warning dialog, so the user can fill in the remark and
            // press finish again.
            processingExit = false;
            DialogGenerator.showDialog(R.string.TRL001817, R.string.TRL000849, R.drawable.iconwarning, getFragmentActivity(), false);
        } else {
            // Every field is copied straight from the context variables; only the flow, remark,
            // details and status need extra work.
            RequestAbsentBase requestAbsentBase = new RequestAbsentBase();
            requestAbsentBase.setPersonnelID(employeeID);
            requestAbsentBase.setAbsentModelID(absentID);
            requestAbsentBase.setTypeAbsentEnum(absentTypes);
            requestAbsentBase.setDayTypes(dayTypes);
            requestAbsentBase.setStartDate(startDate);
            requestAbsentBase.setEndDate(endDate);
            requestAbsentBase.setMinutes(minutes);
            requestAbsentBase.setStartTime(startTime);
            requestAbsentBase.setEndTime(endTime);
            JsonMapper<RequestFlow> requestFlowMapper = new JsonMapper<>(getFragmentActivity());
            // The flow is kept as a JSON string in the context, so it is parsed back into a
            // RequestFlow object here.
            requestAbsentBase.setFlow(requestFlowMapper.read(requestFlow.getBytes(), RequestFlow.class));
            // get the remark
            requestAbsentBase.setRemark(remarkEditText.getText().toString().trim());
            JsonMapper<RequestAbsentDetail[]> requestAbsentDetailsMapper = new JsonMapper<>(getFragmentActivity());
            RequestAbsentDetail[] fullDetails = requestAbsentDetailsMapper.read(requestAbsentDetails.getBytes(), RequestAbsentDetail[].class);
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // being given to the request.
            requestAbsentBase.setDetails(new ArrayList<>(Arrays.asList(fullDetails)));
            // get the approve/forward status
            if (approveCheckBox.isChecked()) {
                requestAbsentBase.setRequestStatusEnum(Status.RequestApproved);
                requestAbsentBase.setProcessingStatusEnum(Status.RequestApproved);
            } else if (forwardCheckBox.isChecked()) {
                requestAbsentBase.setRequestStatusEnum(Status.RequestForward);
                requestAbsentBase.setProcessingStatusEnum(Status.RequestForward);
            } else {
                requestAbsentBase.setRequestStatusEnum(Status.RequestPending);
                requestAbsentBase.setProcessingStatusEnum(Status.RequestPending);
            }
            // save the data + submit for processing
            RequestAbsencesDataManager.submitAbsent(requestAbsentBase, true, getFragmentActivity(), requestAbsentBase1 -> {
                // dismiss the dialog
                JsonClient.dismissProgressDialog();
                // show toast to notify the user
                Toast.makeText(getFragmentActivity(), R.string.TRL004483, Toast.LENGTH_LONG).show();
                // remove the keyboard if open
                InputMethodManager imm = (InputMethodManager) getFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // getCurrentFocus returns null when no view has focus, so both it and its
                    // window token are checked before hiding the keyboard.
                    if (getFragmentActivity().getCurrentFocus() != null && getFragmentActivity().getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getFragmentActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                }
                // go to main
                ((MainActivity) getFragmentActivity()).popToHome();
                // reset processingExit
                processingExit = false;
            });
        }
    }
}
