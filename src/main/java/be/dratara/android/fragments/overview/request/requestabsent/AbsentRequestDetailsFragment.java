/*
 * Shows the detail lines of one absent request and lets the user approve, deny, forward or cancel
 * the ticked ones. newInstance stores the lines and the request as JSON in the fragment arguments,
 * plus an optional status, and later steps read them back from there. initializeFragment builds
 * the adapter and validate fills it; when the status is approved, the server is first asked to
 * validate the selected lines. A button tap runs handleRequests, which asks for a remark.
 * doValidate then sends the request to the server, and process submits the validated result,
 * returns to the previous screen and shows a toast.
 */
package be.dratara.android.fragments.overview.request.requestabsent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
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
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.overview.request.RequestHelperClass;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.ButtonIconHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.StringResponse;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDefinition;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance acts as the click listener for all four action buttons and as the adapter's
 * checkbox listener.
 */
public class AbsentRequestDetailsFragment extends BaseFragment implements AbsentRequestCheckBoxClickedListener, View.OnClickListener {

    // PRIVATE FIELDS ----------------------------------------------------------------------------*/

    private AbsentRequestDetailsAdapter absentRequestDetailsAdapter;

    public static AbsentRequestDetailsFragment newInstance(ArrayList<RequestAbsentDetail> detailList, RequestAbsentBase requestAbsent, Status status, Activity activity) {
        AbsentRequestDetailsFragment fragment = new AbsentRequestDetailsFragment();

        Bundle arguments = new Bundle();
        RequestAbsentDetail[] requestAbsentDetailsArray = new RequestAbsentDetail[detailList.size()];
        requestAbsentDetailsArray = detailList.toArray(requestAbsentDetailsArray);

        JsonMapper<RequestAbsentDetail[]> mapperDetails = new JsonMapper<RequestAbsentDetail[]>(activity);
        String detailsJson = mapperDetails.write(requestAbsentDetailsArray);
        JsonMapper<RequestAbsentBase> mapperRequest = new JsonMapper<RequestAbsentBase>(activity);
        String requestJson = mapperRequest.write(requestAbsent);

        arguments.putString("details", detailsJson);
        arguments.putString("request", requestJson);
        // Without a status the key is left out, so the later getInt calls return 0 and that value
        // goes to Status.fromValue.
        if (status != null) {
            arguments.putInt("status", status.getValue());
        }

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * details are the adapter's ticked lines, not the request's own list. Each gets the chosen
     * status as its processing status and then replaces the request's details, so only ticked
     * lines are sent.
     */
    private void handleRequests(Status status, List<RequestAbsentDetail> details, RequestAbsentBase requestAbsentBase) {
        for(RequestAbsentDetail currentDetail: details){
            currentDetail.setProcessingStatusEnum(status);
        }
        requestAbsentBase.getDetails().clear();
        for (RequestAbsentDetail currentDetail : details) {
            requestAbsentBase.getDetails().add(currentDetail);
        }
        // The definition for the request's employee is loaded first to learn whether a cancel
        // remark is required. A dialog with a text field then asks for the remark.
        getAvailableActivity(activity -> {
            RequestAbsencesDataManager.getRequestAbsentDefinitions(requestAbsentBase.getPersonnelID(),true, activity, result -> {
                RequestAbsentDefinition definition = result;
                // A null definition only dismisses the progress dialog, so nothing is sent.
                if (definition != null) {
                    boolean remarkCancelRequired = definition.isRemarkCancelRequired();
                    EditText editText = new EditText(activity);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(getResources().getString(R.string.TRL000287)).setView(editText)
                            .setOnCancelListener(dialogInterface -> JsonClient.dismissProgressDialog())
                            .setPositiveButton(getResources().getString(R.string.TRL001515), (dialog, which) -> {
                                String remark = editText.getText().toString();
                                // A blank remark blocks only cancellations, and only when the
                                // definition requires a cancel remark. The dialog has already
                                // closed by then, so the user must tap the action button again.
                                // Any other status goes on with a blank remark.
                                if (remark.trim().equals("") && status == Status.RequestCancel && remarkCancelRequired) {
                                    JsonClient.dismissProgressDialog();
                                    DialogGenerator.showDialog(R.string.TRL001817, R.string.TRL001063, R.drawable.iconwarning, activity, false);
                                } else {
                                    doValidate(requestAbsentBase, remark);
                                }
                            });
                    builder.show();
                } else {
                    JsonClient.dismissProgressDialog();
                }

            });
        });

    }

    /**
     * The remark is stored on the request before validation, so the server receives it together
     * with the filtered details.
     */
    private void doValidate(RequestAbsentBase requestAbsentBase, String remark){
        requestAbsentBase.setRemark(remark);

        getAvailableActivity(activityValidate -> {
            RequestAbsencesDataManager.validate(requestAbsentBase, true, activityValidate, responseValidate-> {
                String response = responseValidate;
                if (response != null) {
                    // A response containing the "string" key is read as a StringResponse and shown
                    // as a warning. Any other response is parsed as the validated request. A null
                    // response only dismisses the progress dialog.
                    if (!response.contains("\"string\"")) {
                        JsonMapper<RequestAbsentBase> mapper2 = new JsonMapper<RequestAbsentBase>(getActivity());
                        // What process submits is the request parsed from the server's response,
                        // not the local one.
                        process(mapper2.read(response.getBytes(), RequestAbsentBase.class));
                    } else {
                        JsonMapper<StringResponse> mapper2 = new JsonMapper<StringResponse>(getActivity());
                        StringResponse result = mapper2.read(response.getBytes(), StringResponse.class);
                        DialogGenerator.showDialog(result.getString(), R.string.TRL000849, R.drawable.iconwarning, activityValidate, false);
                        JsonClient.dismissProgressDialog();
                    }
                } else {
                    JsonClient.dismissProgressDialog();
                }
            });
        });
    }

    private void process(RequestAbsentBase requestAbsentBase){
        getAvailableActivity(activityProcess -> {
            RequestAbsencesDataManager.process(requestAbsentBase, true, activityProcess, resultProcess -> {
                // The progress dialog is dismissed and the screen left once the process call
                // returns. The host must be a MainActivity, because of the cast used to pop back.
                JsonClient.dismissProgressDialog();

                // Hides the keyboard the remark field may have opened. This runs only when some
                // view still holds focus with a window token, since hideSoftInputFromWindow needs
                // that token.
                InputMethodManager inputManager = (InputMethodManager) activityProcess
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    if (activityProcess.getCurrentFocus() != null && activityProcess.getCurrentFocus().getWindowToken() != null) {
                        inputManager
                                .hideSoftInputFromWindow(
                                        activityProcess.getCurrentFocus()
                                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                                );
                    }
                }
                ((MainActivity) activityProcess).popToPrevious();
                Toast.makeText(activityProcess, R.string.TRL004483, Toast.LENGTH_SHORT).show();
            });
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Log entry
        Log.info("AbsentRequestDetailsFragment::onCreateView", this);

        // Retrieve pass-through arguments
        View rootView = inflater.inflate(R.layout.fragment_absentrequest_details, container, false);
        // Reads the status stored by newInstance; which action buttons are visible depends on it.
        Status status = Status.fromValue(this.getArguments().getInt("status"));
        RequestHelperClass.hideAllActionButtons(rootView);
        RequestHelperClass.setVisibleStateActionButtons(rootView, status);
        // All four buttons start disabled; fillAdapterAndSetButtons enables them once a pending or
        // approved line is loaded.
        rootView.findViewById(R.id.btn_approve).setEnabled(false);
        rootView.findViewById(R.id.btn_cancel).setEnabled(false);
        rootView.findViewById(R.id.btn_deny).setEnabled(false);
        rootView.findViewById(R.id.btn_forward).setEnabled(false);

        // The fragment handles all four clicks itself and tells them apart in onClick.
        rootView.findViewById(R.id.btn_approve).setOnClickListener(this);
        rootView.findViewById(R.id.btn_deny).setOnClickListener(this);
        rootView.findViewById(R.id.btn_forward).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        getAvailableActivity(activity -> {
            ButtonIconHelper.setButtonIconTop((Button) rootView.findViewById(R.id.btn_approve), FontAwesomeIcons.fa_thumbs_up, getResources(), activity);
            ButtonIconHelper.setButtonIconTop((Button) rootView.findViewById(R.id.btn_deny), FontAwesomeIcons.fa_thumbs_down, getResources(), activity);
            ButtonIconHelper.setButtonIconTop((Button) rootView.findViewById(R.id.btn_forward), FontAwesomeIcons.fa_share, getResources(), activity);
            ButtonIconHelper.setButtonIconTop((Button) rootView.findViewById(R.id.btn_cancel), FontAwesomeIcons.fa_eraser, getResources(), activity);
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.initializeFragment();
    }

    /**
     * Initializes UI fields with initial content.
     * Sets up the events for the buttons.
     */
    private void initializeFragment() {

        // Log entry
        Log.info("AbsentRequestDetailsFragment::initializeFragment", this);

        getAvailableView(view -> {
            // Bind the absent request list
            final ListView absentRequestDetailsList = (ListView) view.findViewById(R.id.absentrequestdetails_list);
            Status status = Status.fromValue(this.getArguments().getInt("status"));
            // True for approved, cancelled, denied or forwarded requests. It is passed to the
            // adapter as its edit argument, and the adapter shows checkboxes only when that
            // argument is true.
            boolean readOnly = status == Status.RequestApproved || status == Status.RequestCancel ||
                    status == Status.RequestDenied || status == Status.RequestForward;
            absentRequestDetailsAdapter = new AbsentRequestDetailsAdapter(getActivity(), readOnly, this);

            absentRequestDetailsList.setAdapter(absentRequestDetailsAdapter);

            // Empties the list and the ticked set before the stored lines are read, so the list
            // shows nothing until validate fills it.
            this.absentRequestDetailsAdapter.clearRequestAbsentDetailRecords();
            absentRequestDetailsAdapter.notifyDataSetChanged();


            getAvailableActivity(activity -> {
                JsonMapper<RequestAbsentDetail[]> mapper = new JsonMapper<RequestAbsentDetail[]>(activity);

                // The lines come from the arguments, not from the server; validate decides whether
                // the server is asked first.
                RequestAbsentDetail[] detailList = mapper.read(this.getArguments().getString("details").getBytes(), RequestAbsentDetail[].class);
                validate(status, detailList);
            });
        });
    }
    /**
     * For an approved status, the server validates the request before any line is shown. For any
     * other status, the lines are shown at once. In both paths the approve flag is set on the
     * adapter before the rows are filled.
     */
    private void validate(Status status, RequestAbsentDetail[] detailList){

        getAvailableView(view -> {
            getAvailableActivity(activity -> {
                if (status == Status.RequestApproved) {
                    absentRequestDetailsAdapter.setIsApprove(true);
                    String arg = this.getArguments().getString("request");
                    JsonMapper<RequestAbsentBase> mapper = new JsonMapper<RequestAbsentBase>(getActivity());
                    RequestAbsentBase requestAbsentBase = (RequestAbsentBase) mapper.read(arg.getBytes(), RequestAbsentBase.class);
                    if (status == Status.RequestApproved || status == Status.RequestDenied || status == Status.RequestForward || status == Status.RequestCancel) {
                        // Walks backwards so that removing an unselected detail does not shift the
                        // indexes still to be visited. For example, with A selected, B not and C
                        // selected: index 2 keeps C, index 1 removes B and index 0 keeps A. That
                        // leaves A and C, each with the approved processing status.
                        for (int i = requestAbsentBase.getDetails().size() - 1; i >= 0; i--) {
                            if (requestAbsentBase.getDetails().get(i).getIsSelected() == false) {
                                requestAbsentBase.getDetails().remove(i);
                            } else {
                                requestAbsentBase.getDetails().get(i).setProcessingStatusEnum(status);
                            }
                        }
                    }
                    // A null response, or one containing the string key, only dismisses the
                    // progress dialog. The list then stays empty and all buttons stay disabled.
                    RequestAbsencesDataManager.validate(requestAbsentBase, true, activity, responseValidate -> {
                        String response = responseValidate;
                        if (response != null && !response.contains("\"string\"")) {
                            // The response is parsed off the main thread. onPostExecute then fills
                            // the list with the lines from the arguments.
                            new AsyncTask<byte[], Void, RequestAbsentBase>() {
                                @Override
                                protected RequestAbsentBase doInBackground(byte[]... byteArrayObject) {
                                    return mapper.read(byteArrayObject[0], RequestAbsentBase.class);
                                }

                                @Override
                                protected void onPostExecute(RequestAbsentBase result) {
                                    fillAdapterAndSetButtons(view, detailList);

                                }
                            }.execute(responseValidate.getBytes());
                        } else {
                            JsonClient.dismissProgressDialog();
                        }
                    });
                } else {
                    absentRequestDetailsAdapter.setIsApprove(false);
                    fillAdapterAndSetButtons(view, detailList);
                }
            });

        });
    }

    /**
     * Replaces the list with detailList. If any line is pending or approved, all four action
     * buttons are enabled; nothing here disables them again. It ends by dismissing the progress
     * dialog, on both the server and the direct path.
     */
    final void fillAdapterAndSetButtons(View view, RequestAbsentDetail[] detailList) {
        this.absentRequestDetailsAdapter.clearRequestAbsentDetailRecords();
        for (RequestAbsentDetail detailRecord : detailList) {
            this.absentRequestDetailsAdapter.addRequestAbsentDetailRecord(detailRecord);
            if (detailRecord.getRequestStatusEnum() == Status.RequestPending || detailRecord.getRequestStatusEnum() == Status.RequestApproved) {
                view.findViewById(R.id.btn_approve).setEnabled(true);
                view.findViewById(R.id.btn_cancel).setEnabled(true);
                view.findViewById(R.id.btn_deny).setEnabled(true);
                view.findViewById(R.id.btn_forward).setEnabled(true);
            }
        }
        absentRequestDetailsAdapter.notifyDataSetChanged();
        JsonClient.dismissProgressDialog();
    }
    @Override
    public void onAbsentRequestCheckBoxClicked() {
        Log.info("AbsentRequestDetailsFragment::onAbsentRequestCheckBoxClicked", this);
        getAvailableView(view -> {
            if (absentRequestDetailsAdapter != null){
                Log.info("AbsentRequestDetailsFragment::onAbsentRequestCheckBoxClicked != null", this);
                Log.info("AbsentRequestDetailsFragment::onAbsentRequestCheckBoxClicked size " + absentRequestDetailsAdapter.getCheckedItems().size(), this);
                // The button bar shows only while at least one line is ticked. The ticked list is
                // rebuilt on each getCheckedItems call.
                if (absentRequestDetailsAdapter.getCheckedItems().size() == 0) {
                    view.findViewById(R.id.buttonLayout).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        getAvailableActivity(activity -> {
            // The request is parsed fresh from the arguments on every tap, so the detail changes
            // made by handleRequests do not carry over to the next tap.
            String arg = this.getArguments().getString("request");
            JsonMapper<RequestAbsentBase> mapper = new JsonMapper<RequestAbsentBase>(activity);
            RequestAbsentBase requestAbsentBase = (RequestAbsentBase) mapper.read(arg.getBytes(), RequestAbsentBase.class);
            List<RequestAbsentDetail> detailsCheckedInList1 = this.absentRequestDetailsAdapter.getCheckedItems();
            // Buttons are matched by identity against the views the activity finds for each id. A
            // view that matches none of them does nothing.
            if (v == activity.findViewById(R.id.btn_cancel)) {
                handleRequests(Status.RequestCancel, detailsCheckedInList1, requestAbsentBase);
            } else if (v == activity.findViewById(R.id.btn_deny)) {
                handleRequests(Status.RequestDenied, detailsCheckedInList1, requestAbsentBase);
            } else if (v == activity.findViewById(R.id.btn_forward)) {
                handleRequests(Status.RequestForward, detailsCheckedInList1, requestAbsentBase);
            } else if (v == activity.findViewById(R.id.btn_approve)) {
                handleRequests(Status.RequestApproved, detailsCheckedInList1, requestAbsentBase);
            }
        });
    }
}
