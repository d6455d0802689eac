/*
 * Starts a job clocking for an order and an optional operation, for one employee or for a group.
 * The history token given to newInstance can pre-fill and lock the order and operation codes.
 * Otherwise the user types, scans or searches an order code, and loadOperations resolves it to an
 * order ID whose operations loadOrderIDOperations puts into the spinner. An online check decides
 * whether the operation is picked from that spinner or typed into a text field. On submit the
 * location is fetched first, and then submit builds a Clocking from the fields and the group list,
 * serialises it to JSON and passes it to VirtualClockHelper in START mode.
 */
package be.dratara.android.fragments.actions.job;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.actions.ModelBaseSearchActivity;
import be.dratara.android.activities.actions.grouprequest.ContinuousEmployeeQrScanner;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.AppDataManager;
import be.dratara.android.datamanager.OperationsDataManager;
import be.dratara.android.datamanager.OrdersDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.actions.VirtualClockHelper;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.BarcodeProcessor;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.GeoLocationHelper;
import be.dratara.android.util.GpsProgressDialog;
import be.dratara.android.util.GroupRequestHelper;
import be.dratara.android.util.HistoryParameters;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.widget.IconButton;
import be.dratara.android.util.fontawesome.widget.IconTextView;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.GeoLocation;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.personnel.employee.Employee;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class JobStartFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Navigation token whose part after "?" may carry "ordercd" and "operationcd". MyJobsCard
	 * builds one with only "ordercd".
	 */
	private String historyToken;

    /**
     * When false, onCreateView hides every group control, which also makes the activate button
     * GONE. For that reason submit checks this flag before treating a GONE activate button as
     * active group mode.
     */
    private boolean isGroupRequest;

    private IconTextView searchIcon;
    private IconTextView barcodeIcon;

    /**
     * These views are kept as fields because the online check, the order lookup and submit all
     * show, hide or read them after the view has been built.
     */
    private EditText etOrderCD;
    private EditText etOperationCD;
    private Spinner operationSpinner;

    // group request content
    private List<Employee> groupRequestEmployees = new ArrayList<>();

    /**
     * Obtained in onCreate and later passed to submitClocking.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Both values go into the arguments, so onCreate can restore them when the fragment is
     * re-created.
     */
    public static JobStartFragment newInstance(String historyToken, boolean isGroupRequest) {
        JobStartFragment jobStartFragment = new JobStartFragment();
        Bundle arguments = new Bundle(2);
        arguments.putString("historyToken", historyToken);
        arguments.putBoolean("isGroupRequest", isGroupRequest);
        jobStartFragment.setArguments(arguments);
        return jobStartFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAvailableActivity(activity -> {
            historyToken = getArguments().getString("historyToken");
            isGroupRequest = getArguments().getBoolean("isGroupRequest");
            databaseHelper = DatabaseHelper.getInstance(activity);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_start, container, false);

        etOrderCD = view.findViewById(R.id.orderCD);
        etOperationCD = view.findViewById(R.id.operationCDEditText);
        operationSpinner = view.findViewById(R.id.operationCDSpinner);
        searchIcon = view.findViewById(R.id.searchOrderCD);
        barcodeIcon = view.findViewById(R.id.scanOrderCD);

        // Parameters are parsed only when the token has a "?" part. A null token, or one without
        // "?", leaves both fields empty and editable.
        if (historyToken != null && historyToken.contains("?")) {
            // For example, parameters holding ordercd "A12" and no operationcd lock the order
            // field to A12, show the spinner and start loading the operations of A12.
            HashMap<String, Object> historyParameters = HistoryParameters.getHistoryParameters(historyToken);

            // OrderID is filled, lock order name
            String orderCD = (String)historyParameters.get("ordercd");
            String operationCD = (String)historyParameters.get("operationcd");
            etOrderCD.setText(orderCD);
            etOrderCD.setEnabled(false);

            if (operationCD == null || operationCD.equals("")) {
                // OperationID is null or empty, operation list will have to be searched
                operationSpinner.setVisibility(View.VISIBLE);
                etOperationCD.setVisibility(View.GONE);
                // loadOperations reads the order code that was just set. Its results arrive
                // asynchronously and fill the spinner later.
                loadOperations(etOrderCD);
            }
            else {
                // OperationID is filled, lock operation name
                etOperationCD.setText(operationCD);
                etOperationCD.setEnabled(false);
            }
        }
        else {
            // OrderID is null or empty, order name will have to be searched
            etOrderCD.setText("");
            etOperationCD.setText("");
        }

        // group request disabled, hide group controls
        if (!isGroupRequest) {
            // Hiding the activate button here, together with the isGroupRequest check in submit,
            // keeps group mode off for this instance.
            view.findViewById(R.id.groupScroll).setVisibility(View.GONE);
            view.findViewById(R.id.groupButtonLayout).setVisibility(View.GONE);
            view.findViewById(R.id.activateGroupButton).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.info("JobStartFragment::onActivityCreated", this);

        getAvailableActivity(activity -> {
            getAvailableView(view -> {
                // submit button
                view.findViewById(R.id.submitButton).setOnClickListener(this);

                view.findViewById(R.id.scanOrderCD).setOnClickListener(this);
                view.findViewById(R.id.searchOrderCD).setOnClickListener(this);
                etOrderCD.setOnEditorActionListener(this);

                // There are three start states. With no order, the search and barcode icons are
                // shown and the online check picks the operation input. With an order but no
                // operation, the online check also hides both icons. With both filled, the locked
                // text field stays and the spinner and icons are hidden.
                if (etOrderCD.getText().toString().equals("")) {
                    Log.info("JobStartFragment::onActivityCreated etOrderCD empty", this);
                    searchIcon.setVisibility(View.VISIBLE);
                    barcodeIcon.setVisibility(View.VISIBLE);
                    checkIsOnline(activity, false);
                } else {
                    Log.info("JobStartFragment::onActivityCreated etOrderCD !empty", this);
                    if (etOperationCD.getText().toString().equals("")) {
                        Log.info("JobStartFragment::onActivityCreated etOrderCD !empty but etOperationCD empty", this);
                        checkIsOnline(activity, true);
                    } else {
                        Log.info("JobStartFragment::onActivityCreated etOrderCD !empty and etOperationCD !empty", this);
                        etOperationCD.setVisibility(View.VISIBLE);
                        operationSpinner.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.GONE);
                        barcodeIcon.setVisibility(View.GONE);
                    }
                }

                // group-request buttons
                ((IconButton) view.findViewById(R.id.qrGroup)).setOnClickListener(this);
                ((Button) view.findViewById(R.id.addGroupButton)).setOnClickListener(this);

                // enable group-request button
                ((Button) view.findViewById(R.id.activateGroupButton)).setOnClickListener(this);
            });
        });
    }

    /**
     * Chooses the operation input by connectivity. Online shows the spinner and the search icon,
     * and with isHide true then hides both the search and barcode icons. Offline falls back to the
     * free-text operation field and hides the search icon. Both paths dismiss the shared progress
     * dialog.
     */
    private void checkIsOnline(Activity activity, boolean isHide) {
        AppDataManager.isOnline(true, activity, object -> {
            etOperationCD.setVisibility(View.GONE);
            operationSpinner.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            // isHide is passed as true only when the order field already holds a code.
            if (isHide) {
                searchIcon.setVisibility(View.GONE);
                barcodeIcon.setVisibility(View.GONE);
            }
            JsonClient.dismissProgressDialog();
        }, (statusCode, headers, responseBody, throwable, gpsException) -> {
            etOperationCD.setVisibility(View.VISIBLE);
            operationSpinner.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            JsonClient.dismissProgressDialog();
        });
    }

    /**
     * submit runs only from the location callback, so the clocking is built after a location
     * lookup has answered.
     */
    public void onSubmit() {
        Log.info("JobStartFragment::onSubmit", this);
        getAvailableActivity(activity -> {
            GeoLocationHelper.getGeoLocation(activity, this, geoLocation -> submit(geoLocation));
        });
    }

    private void submit(GeoLocation geoLocation) {
        getAvailableView(view -> {
            getAvailableActivity(activity -> {
                // activateGroupButton is GONE either after onActivateGroup or when group requests
                // are off. The isGroupRequest term limits the warning to the first case when the
                // group is empty.
                boolean isGroupHidden = view.findViewById(R.id.activateGroupButton).getVisibility() == View.GONE;
                // group request verification, group should contain at least one employee
                if (isGroupRequest && isGroupHidden && groupRequestEmployees.size() == 0) {
                    DialogGenerator.showDialog(R.string.TRL004877, R.string.TRL001063, R.drawable.iconwarning, activity, false);
                    // The warning path closes the GPS progress dialog itself, because no clocking
                    // is submitted.
                    GpsProgressDialog.hideProgressDialog();
                } else {
                    // Initialize clocking
                    Clocking clocking = new Clocking();

                    Date date = new Date();
                    // getTimezoneOffset returns minutes as UTC minus local time, so the value is
                    // negated. At UTC+2 it returns -120 and the clocking stores 120.
                    clocking.setTimeZoneOffset(-date.getTimezoneOffset());
                    clocking.setTimeZoneName(TimeZone.getDefault().getID());
                    clocking.setClockingCD("job");

                    // geolocation
                    clocking.setGeoLocation(geoLocation);

                    String orderCD = ((EditText)view.findViewById(R.id.orderCD)).getText().toString();
                    clocking.setOrderCD(orderCD);

                    String operationCD = "";
                    // The visible input wins: the text field when it is shown, otherwise the code
                    // of the spinner's selected item.
                    if (etOperationCD != null && etOperationCD.getVisibility() == View.VISIBLE) {
                        operationCD = etOperationCD.getText().toString();
                    } else if (operationSpinner != null) {
                        ModelBase selectedOption = (ModelBase) operationSpinner.getSelectedItem();
                        if (selectedOption != null) operationCD = selectedOption.getCode();
                    }
                    // A null or blank code leaves operationCD unset on the clocking rather than
                    // sending an empty string.
                    if (operationCD != null && !operationCD.trim().equals("")) {
                        clocking.setOperationCD(operationCD);
                    }

                    // signaled at the current device date
                    clocking.setSignaled(new Date());

                    // group request handling, add employees
                    if (isGroupRequest) {
                        // IDs are sent in the order the employees were added. The list is empty
                        // when group mode was never activated, and it is not set at all when group
                        // requests are off.
                        ArrayList<Integer> employeeIDs = new ArrayList<>();
                        for (Employee employee : groupRequestEmployees) {
                            int employeeID = employee.getEmployeeID();
                            employeeIDs.add(employeeID);
                        }

                        clocking.setEmployeeIDs(employeeIDs);
                    }

                    // The clocking travels to submitClocking as JSON, with the location passed
                    // alongside it.
                    String clockingJson = new JsonMapper<Clocking>(activity).write(clocking);

                    VirtualClockHelper.submitClocking(activity, databaseHelper, geoLocation, clockingJson, VirtualClockHelper.VirtualClockMode.START);
                }
            });
        });
    }

    /**
     * Handles a permission result whatever its request code. If the first permission was granted,
     * the location fetch and submit are retried. Otherwise a warning offers the location settings
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getAvailableActivity(activity -> {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GeoLocationHelper.getGeoLocation(activity, this, geoLocation -> submit(geoLocation));
            } else {
                // User refused to grant permission
                DialogGenerator.showDialog(R.string.TRL004545, R.string.TRL001063, R.drawable.iconwarning, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), activity, false);
            }
        });
    }

	/**
	 * Opens the order search in ORDER mode, pre-filled with whatever has been typed. The result
	 * comes back with request code 3, and onActivityResult answers it by loading that order's
	 * operations.
	 */
	private void onSearchOrderCD() {
        Log.info("JobStartFragment::onSearchOrderCD", this);
        getAvailableActivity(activity -> {
            Intent intent = new Intent(activity, ModelBaseSearchActivity.class);

            String orderCD = etOrderCD.getText().toString();
            Log.info("JobStartFragment::onSearchOrderCD " + orderCD, activity);
            intent.putExtra("recordCD", orderCD);
            intent.putExtra("modalBaseSearchMode", ModelBaseSearchActivity.Type.ORDER.getValue());

            // request code of the order search
            startActivityForResult(intent, 3);
        });
    }

	/**
	 * The cast requires the host activity to be a MainActivity, otherwise it throws
	 * ClassCastException.
	 */
	private void onScanOrderCD() {
        getAvailableActivity(activity -> {
            BarcodeProcessor.scanCode((MainActivity)activity, this);
        });
	}

    /**
     * Routes by request code. 49374 is parsed with IntentIntegrator whatever the result code, 3
     * requires RESULT_OK, and the group codes 187 and 32000 only check that data came back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.info("JobStartFragment::onActivityResult resultCode = " + resultCode + " ; requestCode = " + requestCode, this);

        getAvailableActivity(activity -> {
            getAvailableView(view -> {
                if (requestCode == 49374) {
                    // Barcode scanning
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                    if(result == null) {
                        return;
                    }

                    // A scanned code only fills the order field. Its operations are loaded later,
                    // when an editor action fires onEditorAction.
                    String scannedOrder = result.getContents();
                    if (scannedOrder != null) {
                        ((EditText)view.findViewById(R.id.orderCD)).setText(scannedOrder);
                    }
                } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
                    String orderCD = intent.getStringExtra("recordCD");
                    Log.info("JobStartFragment::onActivityResult RESULT_OK && MODELBASE_SEARCH_JOBSTART ; orderCD = " + orderCD, this);
                    etOrderCD.setText(orderCD);
                    // Operations are loaded at once for the order picked in the search screen.
                    loadOperations(etOrderCD);
                } else if (requestCode == 187) {
                    Log.info("JobStartFragment::onActivityResult IntentIntegrator.REQUEST_CODE (QR)", activity);
                    if (intent != null && intent.getExtras() != null) {
                        String qrResult = (String) intent.getExtras().getString("employees");

                        Log.info("JobStartFragment::onActivityResult IntentIntegrator.REQUEST_CODE (QR) result = " + qrResult, activity);
                        // QR-scanned employees are added with the last flag false, while the 32000
                        // branch below passes true.
                        GroupRequestHelper.addEmployeesToGroup(activity, view, qrResult, groupRequestEmployees, false);
                    }
                } else if (requestCode == 32000) {
                    Log.info("JobStartFragment::onActivityResult AddGroupRequestEmployeeActivity.REQUEST_CODE", activity);
                    if(intent != null) {
                        String employeeIDs = intent.getStringExtra("employees");
                        GroupRequestHelper.addEmployeesToGroup(activity, view, employeeIDs, groupRequestEmployees, true);
                    }
                }
            });
        });
    }

    /**
     * Looks up orders for the typed code whose status is NotStarted or InProgress, sent as a
     * comma-separated pair. It takes the first order whose code equals the text ignoring case, so
     * typing "a12" matches "A12", and loads only that order's operations. If nothing matches, the
     * progress dialog is closed here because loadOrderIDOperations, which would close it, never
     * runs.
     */
    private void loadOperations(TextView orderCD) {
        String ordercd = orderCD.getText().toString();
        Log.info("JobStartFragment::loadOperations orderCD = " + ordercd, getActivity());
        String status = Status.NotStarted.getValue() + "," + Status.InProgress.getValue();

        getAvailableActivity(activity -> {
            OrdersDataManager.getOrdersAsModelBase(ordercd, status, null, true, getActivity(), orders -> {

                // Load operations from order list
                boolean found = false;
                if (orders != null) {
                    Log.info("JobStartFragment::loadOperations onPostExecute orders != null", activity);
                    for (ModelBase orderMdl : orders) {
                        if (orderMdl.getCode().equalsIgnoreCase(ordercd)) {
                            found = true;
                            loadOrderIDOperations(orderMdl.getId());
                            break;
                        }
                    }
                }

                // Order not found, close progress dialog
                if (!found) {
                    Log.info("JobStartFragment::loadOperations onPostExecute !found", activity);
                    JsonClient.dismissProgressDialog();
                }

            }, (rb, responseHeaders, responseString, error, gpsException) -> {
                // A failed lookup falls back to the free-text operation field, as the offline path
                // of checkIsOnline does.
                Log.info("JobStartFragment::loadOperations in errorCallback", activity);
                etOperationCD.setVisibility(View.VISIBLE);
                operationSpinner.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                JsonClient.dismissProgressDialog();
            });
        });
    }

    /**
     * Fills the operation spinner for one order ID, placing a placeholder row first.
     */
    private void loadOrderIDOperations(int orderID) {
        getAvailableActivity(activity -> {
            Log.info("JobStartFragment::loadOrderIDOperations " + orderID, activity);
            OperationsDataManager.getOperationsByOrderID(orderID, false, activity, operations -> {

                // A null result becomes an empty array, so the spinner still ends up with the
                // placeholder row alone.
                if (operations == null)
                    operations = new ModelBase[0];

                // Prevent filling items when page is no longer in-context
                if (!isAdded()) {
                    // getString and the adapter need an attached fragment, so a detached one
                    // dismisses the progress dialog and stops here.
                    JsonClient.dismissProgressDialog();
                    return;
                }

                Log.info("JobStartFragment::loadOrderIDOperations onPostExecute isAdded", activity);
                JsonClient.dismissProgressDialog();

                List<ModelBase> items = new ArrayList<>();
                Collections.addAll(items, operations);

                // Insert default empty value
                ModelBase empty = new ModelBase();
                // The placeholder label is the translated text upper-cased with French casing
                // rules and wrapped in angle brackets, so a text "abc" becomes "<ABC>".
                String emptyDisplay = "<" + getString(R.string.TRL000361).toUpperCase(Locale.FRANCE) + ">";
                empty.setRecordLabel(emptyDisplay);
                // Inserted at index 0, so the spinner's default selection is the placeholder and
                // every real operation shifts down one position.
                items.add(0, empty);

                // Fill operation dropdown list
                ModelBase[] itemsArray = items.toArray(new ModelBase[items.size()]);
                ArrayAdapter<ModelBase> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, itemsArray);
                adapter.setDropDownViewResource(R.layout.spinner_layout);
                operationSpinner.setAdapter(adapter);

                // In case operation was manually entered, try to select it in the spinner
                if (!etOperationCD.getText().toString().trim().equals("")) {
                    // When an operation code was typed before the list arrived, the first row
                    // whose code equals the trimmed input exactly (case-sensitive) is selected.
                    // Otherwise the placeholder stays selected.
                    String manualOperationCD = etOperationCD.getText().toString().trim();

                    for (int i = 0; i < operationSpinner.getCount(); i++)
                    {
                        ModelBase operation = (ModelBase) operationSpinner.getItemAtPosition(i);
                        String operationCD = operation.getCode();

                        if (operationCD.equals(manualOperationCD)) {
                            operationSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            });
        });
    }

    /**
     * Matches the clicked view by identity against the current layout's views. Any other view is
     * ignored.
     */
    public void onClick(View viewClicked) {
        getAvailableView(view -> {
            if (viewClicked == view.findViewById(R.id.submitButton)) {
                onSubmit();
            } else if (viewClicked == view.findViewById(R.id.scanOrderCD)) {
                onScanOrderCD();
            } else if (viewClicked == view.findViewById(R.id.searchOrderCD)) {
                onSearchOrderCD();
            } else if (viewClicked == view.findViewById(R.id.qrGroup)) {
                onGroupQr();
            } else if (viewClicked == view.findViewById(R.id.addGroupButton)) {
                VirtualClockHelper.launchAddGroupRequestEmployeeActivity(this, groupRequestEmployees);
            } else if (viewClicked == view.findViewById(R.id.activateGroupButton)) {
                onActivateGroup(view);
            }
        });
    }

    /**
     * After this, the activate button is GONE, which submit reads as group mode being on.
     */
    private void onActivateGroup(View view) {
        view.findViewById(R.id.activateGroupButton).setVisibility(View.GONE);
        view.findViewById(R.id.groupButtonLayout).setVisibility(View.VISIBLE);
    }

    private void onGroupQr() {
        getAvailableActivity(activity -> {
            // The scanner result returns with request code 187 and is handled in onActivityResult.
            Intent intent = new Intent(activity, ContinuousEmployeeQrScanner.class);
            // request code of the QR group scan
            startActivityForResult(intent, 187);
        });
    }

    /**
     * Any editor action on the order field reloads operations for its text. Returning true marks
     * the action as consumed.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        loadOperations(textView);
        return true;
    }
}
