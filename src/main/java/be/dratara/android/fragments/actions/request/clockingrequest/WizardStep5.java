/*
 * Final step of a clocking-request wizard, used both when an employee asks for a clocking and when
 * a manager approves one; an 'isApproveWizard' flag in secure preferences picks the flow.
 * onCreateView fills the summary from wizard context variables, or in the approve flow from the
 * request JSON, and shows the approve and forward boxes only outside that flow. On the 'next'
 * exit, onExit checks the remark, sets the request's statuses, writes the request back into its
 * JSON context variable and sends it through RequestClockingsDataManager. The callback then calls
 * handleExit, which closes the wizard. The processingExit flag, shared by onExit and handleExit,
 * blocks a second save while one is running.
 */
package be.dratara.android.fragments.actions.request.clockingrequest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.personnel.RequestClockingDefinitionBase;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.util.Date;

import org.codepond.wizardroid.persistence.ContextVariable;

public class WizardStep5 extends WizardStep
{
    @ContextVariable
    private Date date;
    @ContextVariable
    private String employeeName;

    private EditText remarkEditText;
    private CheckBox approveCheckBox;
    private CheckBox forwardCheckBox;

    @ContextVariable
    private int employeeID;
    /**
     * JSON of the request being made or approved; it is parsed in onCreateView (approve flow) and
     * in onExit, and it is overwritten with the updated request before that request is sent.
     */
    @ContextVariable
    private String requestClockingBaseJson;
    /**
     * JSON of the request definition; onExit parses it whenever 'next' is pressed, so an earlier
     * step must have set it.
     */
    @ContextVariable
    private String requestClockingDefinitionBaseJson;
    /**
     * Controls only whether the approve box may be shown; in the approve flow the box is hidden
     * whatever this says.
     */
    @ContextVariable
    private boolean isAllowApprove;
    @ContextVariable
    private boolean isAllowForward;

    /**
     * Set when a 'next' save starts and cleared when the remark check fails or in handleExit, so
     * further onExit calls in between do nothing.
     */
    private boolean processingExit = false;

    public WizardStep5()
    {
        super();
        if (getFragmentActivity() != null)
        {
            Log.info("WizardStep5::constructor", getFragmentActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (getFragmentActivity() != null)
        {
            Log.info("WizardStep5::onCreateView", getFragmentActivity());
        }

        // Wizard step is used in 2 different situations (request clocking + approve clocking request)
        // We only want the approve/forward boxes to show when not in 'approve' situation
        SecurePreferences prefs = new SecurePreferences(getActivity(), "wizard", "SECURE_PREFERENCES_KEY", true);
        // Boolean.parseBoolean gives true only for "true" in any case, and a missing key falls
        // back to "false", so the request flow is the default.
        boolean isApproveWizard = Boolean.parseBoolean(prefs.getString("isApproveWizard", "false"));
        if (isApproveWizard)
        {
            if (getFragmentActivity() != null)
            {
                Log.info("WizardStep5::onCreateView isApproveWizard", getFragmentActivity());
            }

            // In the approve flow the request's first clocking time and employee name replace the
            // context values, but only when the request JSON is present; otherwise the context
            // values are shown.
            if (requestClockingBaseJson != null)
            {
                JsonMapper<RequestClockingBase> requestClockingBaseJsonMapper = new JsonMapper<RequestClockingBase>(getFragmentActivity());
                RequestClockingBase requestClockingBase = requestClockingBaseJsonMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);
                date = requestClockingBase.getFirstClockingDT();
                employeeName = requestClockingBase.getEmployeeName();

                if (getFragmentActivity() != null)
                {
                    Log.info("WizardStep5::onCreateView isApproveWizard date = " + date, getFragmentActivity());
                }
                if (getFragmentActivity() != null)
                {
                    Log.info("WizardStep5::onCreateView isApproveWizard employeeName = " + employeeName, getFragmentActivity());
                }
            }

        }

        View view = inflater.inflate(R.layout.wizard_clocking_request_step_5, container, false);

        TextView employeeNameTextView = view.findViewById(R.id.employeeName);
        employeeNameTextView.setText(employeeName);

        TextView dateTextView = view.findViewById(R.id.date);
        dateTextView.setText(CalendarUtil.getFormattedDay(getFragmentActivity(), date, true, false));

        remarkEditText = view.findViewById(R.id.remark);

        // When already in the approve wizard flow, don't offer the option to approve or forward
        approveCheckBox = view.findViewById(R.id.approve);
        forwardCheckBox = view.findViewById(R.id.forward);
        // Each box is visible only when it is allowed and the approve flow is off; a hidden box is
        // also unchecked because onExit reads isChecked regardless of visibility.
        if (isAllowApprove && !isApproveWizard)
        {
            approveCheckBox.setVisibility(View.VISIBLE);
        }
        else
        {
            approveCheckBox.setVisibility(View.GONE);
            approveCheckBox.setChecked(false);
        }

        if (isAllowForward && !isApproveWizard)
        {
            forwardCheckBox.setVisibility(View.VISIBLE);
        }
        else
        {
            forwardCheckBox.setVisibility(View.GONE);
            forwardCheckBox.setChecked(false);
        }

        // In the approve flow the progress bar is set to full, 2 of 2.
        if (isApproveWizard)
        {
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setMax(2);
            progressBar.setProgress(2);
        }

        // These two listeners make approve and forward exclusive: checking one unchecks the other,
        // so at most one is checked when onExit reads them.
        approveCheckBox.setOnCheckedChangeListener((buttonView, isApproveChecked) -> {
            if (isApproveChecked)
            {
                forwardCheckBox.setChecked(false);
            }
        });
        forwardCheckBox.setOnCheckedChangeListener((buttonView, isForwardChecked) -> {
            if (isForwardChecked)
            {
                approveCheckBox.setChecked(false);
            }
        });

        // The step is marked complete as soon as its view exists, which leaves the remark
        // requirement to be enforced in onExit.
        notifyCompleted();
        return view;
    }

    @Override
    public void onStart()
    {
        if (getFragmentActivity() != null)
        {
            Log.info("WizardStep5::onStart", getFragmentActivity());
        }
        super.onStart();
        // onStart follows onCreateView in the fragment lifecycle, so remarkEditText is already
        // bound here.
        initialize();
    }

    // ************************************
    // * Private methods
    // ************************************

    private void initialize()
    {
        if (getFragmentActivity() != null)
        {
            Log.info("WizardStep5::initialize", getFragmentActivity());
        }

        remarkEditText.setFocusable(true);
    }

    // ************************************
    // * onExit
    // ************************************
    @Override
    public void onExit(int exitCode)
    {
        // Only exit code 0 ('next') saves; any other exit code is just logged.
        if (getFragmentActivity() != null)
        {
            Log.info("WizardStep5::onExit " + exitCode, getFragmentActivity());
        }

        // 0 = next
        if (exitCode == 0)
        {
            if (getFragmentActivity() != null)
            {
                Log.info("WizardStep5::onExit EXIT_NEXT ; processingExit = " + processingExit, getFragmentActivity());
            }

            // Guards against a second save while the first one's callback has not yet reached
            // handleExit.
            if (processingExit == false)
            {
                processingExit = true;

                JsonMapper<RequestClockingDefinitionBase> requestClockingDefinitionBaseJsonMapper = new JsonMapper<RequestClockingDefinitionBase>(getFragmentActivity());
                RequestClockingDefinitionBase requestClockingDefinitionBase = requestClockingDefinitionBaseJsonMapper.read(requestClockingDefinitionBaseJson.getBytes(), RequestClockingDefinitionBase.class);

                // Check if isApproveWizard, read from secure preferences
                SecurePreferences prefs = new SecurePreferences(getActivity(), "wizard", "SECURE_PREFERENCES_KEY", true);
                boolean isApproveWizard = Boolean.parseBoolean(prefs.getString("isApproveWizard", "false"));
                if (getFragmentActivity() != null)
                {
                    Log.info("WizardStep5::onExit EXIT_NEXT ; !processingExit ; isApproveWizard " + isApproveWizard, getFragmentActivity());
                }

                // Check if remark is required
                if ( isApproveWizard == false && requestClockingDefinitionBase.isRemarkPostRequired() && remarkEditText.getText().toString().trim().equals(""))
                {
                    if (getFragmentActivity() != null)
                    {
                        Log.info("WizardStep5::onExit EXIT_NEXT ; !processingExit ; entered if", getFragmentActivity());
                    }
                    // Remark is required, show a warning dialog
                    DialogGenerator.showDialog(
                            R.string.TRL001817,
                            R.string.TRL000849,
                            R.drawable.iconwarning,
                            getFragmentActivity(),
                            false);

                    // Clears the guard so the user can enter a remark and press next again.
                    processingExit = false;
                }
                // save
                else
                {
                    if (getFragmentActivity() != null)
                    {
                        Log.info("WizardStep5::onExit EXIT_NEXT ; !processingExit ; entered else", getFragmentActivity());
                    }

                    JsonMapper<RequestClockingBase> mapper = new JsonMapper<RequestClockingBase>(getFragmentActivity());
                    RequestClockingBase requestClockingBase = mapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);

                    // The remark is stored as typed, without the trim used in the check above.
                    requestClockingBase.setRemark(remarkEditText.getText().toString());
                    requestClockingBase.setRequestStatusEnum(Status.RequestPending);
                    // In the approve flow the request is always approved, as its box is hidden and
                    // unchecked; approved requests go through processRequestClocking and the rest
                    // through submit, and both callbacks end in handleExit.
                    if (approveCheckBox.isChecked() || isApproveWizard)
                    {
                        if (getFragmentActivity() != null)
                        {
                            Log.info("WizardStep5::onExit EXIT_NEXT ; !processingExit ; if (approveCheckBox.isChecked() || isApproveWizard)", getFragmentActivity());
                        }
                        requestClockingBase.setProcessingStatusEnum(Status.RequestApproved);
                        // The context variable gets the updated request, with remark and statuses,
                        // before it is sent.
                        requestClockingBaseJson = mapper.write(requestClockingBase);

                        RequestClockingsDataManager.processRequestClocking(
                                requestClockingBase, 
                                true, 
                                getFragmentActivity(), 
                                rsp -> {
                                    handleExit(isApproveWizard);
                                });
                    }
                    else
                    {
                        // Forward is used if its box is checked; with neither box checked the
                        // processing status stays pending, the same as the request status.
                        if (forwardCheckBox.isChecked())
                        {
                            requestClockingBase.setProcessingStatusEnum(Status.RequestForward);
                        }
                        else
                        {
                            requestClockingBase.setProcessingStatusEnum(Status.RequestPending);
                        }
                        requestClockingBaseJson = mapper.write(requestClockingBase);

                        RequestClockingsDataManager.submit(
                                requestClockingBase, 
                                true, 
                                getFragmentActivity(), 
                                rsp -> {
                                    handleExit(isApproveWizard);
                                });
                    }
                }
            }
        }
    }

    /**
     * Shared success path of both send calls: it closes the progress dialog, shows a toast, hides
     * the keyboard, navigates away and finally resets processingExit.
     */
    private void handleExit(boolean isApproveWizard)
    {
        JsonClient.dismissProgressDialog();

        // show success toast
        Toast.makeText(getFragmentActivity(), R.string.TRL004483, Toast.LENGTH_LONG).show();

        // hide soft-keyboard (if applicable)
        InputMethodManager imm = (InputMethodManager)getFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every link is checked because the activity may have no focused view or that view may
        // have no window token.
        if ( (imm != null) && (getFragmentActivity().getCurrentFocus() != null) && (getFragmentActivity().getCurrentFocus().getWindowToken() != null) )
        {
            imm.hideSoftInputFromWindow(getFragmentActivity().getCurrentFocus().getWindowToken(), 0);
        }

        // The approve flow goes back to the previous screen, and the request flow goes back to
        // home.
        if (isApproveWizard)
        {
            if (getFragmentActivity() != null)
            {
                Log.info("WizardStep5::onExit EXIT_NEXT ; !processingExit ; POST onSuccess isApproveWizard dus popToPrevious", getFragmentActivity());
            }
            ((MainActivity)getFragmentActivity()).popToPrevious();
        }
        else
        {
            if (getFragmentActivity() != null)
            {
                Log.info("WizardStep5::onExit EXIT_NEXT ; !processingExit ; POST onSuccess !isApproveWizard dus onBackPressed", getFragmentActivity());
            }
            ((MainActivity)getFragmentActivity()).popToHome();
        }

        processingExit = false;
    }

}
