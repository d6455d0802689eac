/*
 * Shows the detail rows of one clocking request together with approve, deny, forward and cancel
 * buttons. newInstance stores the details and the request as JSON strings in the fragment
 * arguments, plus an optional status. onCreateView uses that status to choose which buttons are
 * visible, and initializeFragment, run from onActivityCreated, parses the details into the
 * adapter. Each button click parses the request again from the arguments. Approve sets the
 * approved status and opens ApproveClockingRequestWizard. Deny, forward and cancel set their
 * status, fetch the request clocking definition, ask for a remark in a dialog and then send the
 * request through processRequest, which returns to the previous screen with a toast.
 */
package be.dratara.android.fragments.overview.request.requestclocking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.actions.request.clockingrequest.ApproveClockingRequestWizard;
import be.dratara.android.fragments.overview.request.RequestHelperClass;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.ButtonIconHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.util.ArrayList;

public class ClockingRequestDetailsFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Stays null until initializeFragment creates it and binds it to the list.
     */
    private ClockingRequestDetailsAdapter clockingRequestDetailsAdapter = null;

    /**
     * The details are written as one JSON array. The status is stored only when non-null, and when
     * it is absent Bundle.getInt in onCreateView returns 0.
     */
    public static ClockingRequestDetailsFragment newInstance(ArrayList<RequestClockingDetail> requestClockingDetails, RequestClockingBase requestClockingBase, Status processingStatus, Activity context)
    {
        Log.info("ClockingRequestDetailsFragment::newInstance status = " + processingStatus, context);
        ClockingRequestDetailsFragment fragment = new ClockingRequestDetailsFragment();

        JsonMapper<RequestClockingDetail[]> detailMapper = new JsonMapper<>(context);
        String detailsJson = detailMapper.write(requestClockingDetails.toArray(new RequestClockingDetail[requestClockingDetails.size()]));

        JsonMapper<RequestClockingBase> requestMapper = new JsonMapper<>(context);
        String requestJson = requestMapper.write(requestClockingBase);

        Bundle args = new Bundle();
        args.putString("details", detailsJson);
        args.putString("request", requestJson);

        if (processingStatus != null)
        {
            args.putInt("status", processingStatus.getValue());
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The request passed in has just been parsed from the arguments, so setting its status affects
     * only that object, which is handed to the wizard.
     */
    private void handleApprove(RequestClockingBase requestBase)
    {
        Log.info("ClockingRequestDetailsFragment::handleApprove", this);
        getAvailableActivity(context ->
        {

            Log.info("ClockingRequestDetailsFragment::handleApprove onActivityEnabled", this);
            requestBase.setProcessingStatusEnum(Status.RequestApproved);
            ApproveClockingRequestWizard approveWizard = ApproveClockingRequestWizard.newInstance(requestBase, context);
            ((MainActivity) context).displayFragment(approveWizard, getResources().getString(R.string.TRL001676), false);

        });
    }

    /**
     * The processing status is set before the definition is fetched, so the request already
     * carries it when processRequest sends it.
     */
    private void handleForwardDenyCancel(RequestClockingBase requestBase, Status processingStatus)
    {
        Log.info("ClockingRequestDetailsFragment::handleForwardDenyCancel", this);
        requestBase.setProcessingStatusEnum(processingStatus);

        getAvailableActivity(context ->
        {

            // The request clocking definition is looked up for the request's personnel ID, because
            // it decides whether a cancel remark is required.
            RequestClockingsDataManager.getRequestClockingDefinition(requestBase.getPersonnelID(), true, context, (requestClockingDefinition) ->
            {
                if (requestClockingDefinition != null)
                {
                    boolean remarkCancelRequired = requestClockingDefinition.isRemarkCancelRequired();
                    // Provide a remark
                    final EditText remarkInput = new EditText(context);

                    // Cancelling the dialog only dismisses the progress dialog and sends nothing.
                    // The positive button checks the typed remark before sending.
                    AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.TRL000287)).setView(remarkInput).setOnCancelListener(dialog -> JsonClient.dismissProgressDialog()).setPositiveButton(getResources().getString(R.string.TRL001515), (dialog, whichButton) ->
                    {

                        String remark = remarkInput.getText().toString();

                        // A blank remark is refused only for a cancel when the definition requires
                        // one. For example, "   " on a cancel with the remark required shows a
                        // warning, while the same input on a deny is sent.
                        if (remark.trim().equals("") && processingStatus == Status.RequestCancel && remarkCancelRequired)
                        {
                            JsonClient.dismissProgressDialog();
                            DialogGenerator.showDialog(R.string.TRL001817, R.string.TRL001063, R.drawable.iconwarning, context, false);
                        }
                        else
                        {
                            processRequest(requestBase, remark);
                        }

                    });

                    alert.show();
                }
                else
                {
                    // With no definition, no dialog is shown and the progress dialog is closed.
                    JsonClient.dismissProgressDialog();
                }
            });
        });
    }


    /**
     * Sets the remark on the request and sends it. The callback ignores the response, hides the
     * soft keyboard, dismisses the progress dialog, pops back to the previous fragment and shows a
     * confirmation toast.
     */
    private void processRequest(RequestClockingBase requestBase, String remark)
    {

        Log.info("ClockingRequestDetailsFragment::processRequest", this);
        getAvailableActivity(context ->
        {

            requestBase.setRemark(remark);
            RequestClockingsDataManager.processRequestClocking(requestBase, true, context, (responseBase) ->
            {

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input service, a focused view and its
                // window token all exist.
                if (imm != null && context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null)
                {
                    imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                JsonClient.dismissProgressDialog();
                ((MainActivity) context).popToPrevious();
                Toast.makeText(context, R.string.TRL004483, Toast.LENGTH_SHORT).show();
            });
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.info("ClockingRequestDetailsFragment::onCreate", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.info("ClockingRequestDetailsFragment::onCreateView", this);

        View view = inflater.inflate(R.layout.fragment_clockingrequest_details, container, false);

        // Without a stored status, getInt yields 0 and that value is passed to Status.fromValue.
        Status processingStatus = Status.fromValue(getArguments().getInt("status"));

        Log.info("ClockingRequestDetailsFragment::onCreateView status = " + processingStatus, this);

        // Every button is hidden first, and then only those matching the status are shown again,
        // so this order must stay.
        makeAllButtonsGone(view);
        RequestHelperClass.setVisibleStateActionButtons(view, processingStatus);

        final Button btnApprove = view.findViewById(R.id.btn_approve);
        final Button btnDeny = view.findViewById(R.id.btn_deny);
        final Button btnForward = view.findViewById(R.id.btn_forward);
        final Button btnCancel = view.findViewById(R.id.btn_cancel);

        // All four buttons share one listener, and onClick tells them apart by comparing view
        // identity.
        btnApprove.setOnClickListener(this);
        btnDeny.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        // The button icons are set only when an activity context is available.
        getAvailableActivity(context ->
        {
            ButtonIconHelper.setButtonIconTop(btnApprove, FontAwesomeIcons.fa_thumbs_up, this.getResources(), context);
            ButtonIconHelper.setButtonIconTop(btnDeny, FontAwesomeIcons.fa_thumbs_down, this.getResources(), context);
            ButtonIconHelper.setButtonIconTop(btnForward, FontAwesomeIcons.fa_share, this.getResources(), context);
            ButtonIconHelper.setButtonIconTop(btnCancel, FontAwesomeIcons.fa_eraser, this.getResources(), context);
        });


        return view;
    }

    private void makeAllButtonsGone(View view)
    {
        Log.info("ClockingRequestDetailsFragment::makeAllButtonsGone", this);

        RequestHelperClass.hideAllActionButtons(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Log.info("ClockingRequestDetailsFragment::onActivityCreated", this);
        // The detail list is filled only once the activity exists, since the adapter needs it.
        initializeFragment();
    }

    private void initializeFragment()
    {
        Log.info("ClockingRequestDetailsFragment::initializeFragment", this);


        getAvailableView(view ->
        {
            getAvailableActivity(context ->
            {

                ListView detailListView = view.findViewById(R.id.clockingrequestdetails_list);

                clockingRequestDetailsAdapter = new ClockingRequestDetailsAdapter(context);
                detailListView.setAdapter(clockingRequestDetailsAdapter);
                clockingRequestDetailsAdapter.clearRequestClockingDetailRecords();
                clockingRequestDetailsAdapter.notifyDataSetChanged();

                JsonMapper<RequestClockingDetail[]> detailsReader = new JsonMapper<>(context);
                // The details are parsed from the JSON string stored by newInstance and added in
                // array order.
                RequestClockingDetail[] requestClockingDetails = detailsReader.read(this.getArguments().getString("details").getBytes(), RequestClockingDetail[].class);

                for (RequestClockingDetail clockingRequestDetail : requestClockingDetails)
                {
                    clockingRequestDetailsAdapter.addRequestClockingDetailRecord(clockingRequestDetail);
                }

                clockingRequestDetailsAdapter.notifyDataSetChanged();
            });
        });
    }

    private RequestClockingBase getRequestFromBundleArguments(Activity context)
    {
        Log.info("ClockingRequestDetailsFragment::getRequestFromBundleArguments", this);

        // The request is parsed again on every call, so each click starts from the request as it
        // was originally stored, without earlier status or remark changes.
        String requestJson = this.getArguments().getString("request");

        JsonMapper<RequestClockingBase> requestReader = new JsonMapper<>(context);
        RequestClockingBase requestBase = requestReader.read(requestJson.getBytes(), RequestClockingBase.class);
        return requestBase;
    }

    @Override
    public void onClick(View v)
    {
        Log.info("ClockingRequestDetailsFragment::onClick", this);
        getAvailableActivity(context ->
        {
            // The clicked view is compared by identity with the buttons found in the activity's
            // view hierarchy, and a click matching none of them does nothing.
            if (v == context.findViewById(R.id.btn_cancel))
            {
                Log.info("ClockingRequestDetailsFragment::onClick btn_cancel", this);
                handleForwardDenyCancel(getRequestFromBundleArguments(context), Status.RequestCancel);
            }
            else if (v == context.findViewById(R.id.btn_deny))
            {
                Log.info("ClockingRequestDetailsFragment::onClick btn_deny", this);
                handleForwardDenyCancel(getRequestFromBundleArguments(context), Status.RequestDenied);
            }
            else if (v == context.findViewById(R.id.btn_forward))
            {
                Log.info("ClockingRequestDetailsFragment::onClick btn_forward", this);
                handleForwardDenyCancel(getRequestFromBundleArguments(context), Status.RequestForward);
            }
            else if (v == context.findViewById(R.id.btn_approve))
            {
                Log.info("ClockingRequestDetailsFragment::onClick btn_approve", this);
                handleApprove(getRequestFromBundleArguments(context));
            }
        });
    }
}
