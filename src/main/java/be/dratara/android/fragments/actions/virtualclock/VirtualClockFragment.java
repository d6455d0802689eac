/*
 * Virtual clock screen that records a clocking from the device, optionally tied to a cost center
 * and optionally for a group of employees. newInstance packs the clock type, history token and
 * group flag into arguments, and onCreate reads them back. The views are then hidden or wired to
 * match those arguments. A submit tap checks the cost center and asks GeoLocationHelper for a
 * location, then submit and doClocking build a Clocking, serialize it to JSON and pass it to
 * VirtualClockHelper.submitClocking. Cost center search and employee pickers answer through
 * onActivityResult, which fills the cost center field or adds to groupRequestEmployees, the list
 * doClocking turns into employee IDs.
 */
package be.dratara.android.fragments.actions.virtualclock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import be.dratara.android.R;
import be.dratara.android.activities.actions.ModelBaseSearchActivity;
import be.dratara.android.activities.actions.grouprequest.ContinuousEmployeeQrScanner;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.actions.VirtualClockHelper;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.GeoLocationHelper;
import be.dratara.android.util.GpsProgressDialog;
import be.dratara.android.util.GroupRequestHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.widget.IconButton;
import be.dratara.android.util.fontawesome.widget.IconTextView;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.GeoLocation;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VirtualClockFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Navigation token from the arguments; its tail can supply a fixed cost center code or a job
     * trip code.
     */
    private String historyToken = "";
    private DatabaseHelper databaseHelper;

    private VirtualClockType virtualClockType;

    private boolean isGroupRequest;
    /**
     * Employees chosen for a group clocking; GroupRequestHelper adds to it from the QR scanner and
     * add-employee results.
     */
    private List<Employee> groupRequestEmployees = new ArrayList<>();

    /**
     * These three arguments are the ones onCreate reads back; the clock type is stored and read
     * with BundleHelper and the activity, the other two as plain Bundle values.
     */
    public static final VirtualClockFragment newInstance(VirtualClockType virtualClockType, String historyToken, boolean isGroupRequest, Activity activity)
    {
        VirtualClockFragment f = new VirtualClockFragment();

        Bundle args = new Bundle(3);
        BundleHelper.putObject(args, virtualClockType, "virtualClockType", activity);
        args.putString("historyToken", historyToken);
        args.putBoolean("isGroupRequest", isGroupRequest);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fields are set only once an activity is available; onCreateView, onActivityCreated
        // and the click handlers read them afterwards.
        getAvailableActivity((activity) ->
        {
            historyToken = getArguments().getString("historyToken");
            virtualClockType = BundleHelper.getObject(getArguments(), "virtualClockType", VirtualClockType.class, activity);
            isGroupRequest = getArguments().getBoolean("isGroupRequest");

            databaseHelper = DatabaseHelper.getInstance(activity);
        });
    }

    public enum VirtualClockType
    {
        CostCenter,
        Normal
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_virtual_clock, container, false);

        // Group request views are only shown for group requests
        if (!isGroupRequest)
        {
            view.findViewById(R.id.groupScroll).setVisibility(View.GONE);
            view.findViewById(R.id.groupButtonLayout).setVisibility(View.GONE);
            view.findViewById(R.id.activateGroupButton).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getAvailableView((view) -> {

            if (virtualClockType != VirtualClockType.CostCenter)
            {
                view.findViewById(R.id.costCenterLayout).setVisibility(View.GONE);
            }
            else
            {
                // A token ending in '-' carries no cost center, so the search icon is wired
                // instead; otherwise the text after the last '-' is filled in and locked, e.g.
                // "a-b-CC7" gives "CC7", and with no '-' at all lastIndexOf returns -1 so the
                // whole token is used.
                if (!historyToken.endsWith("-"))
                {
                    String costCenterCD = historyToken.substring(historyToken.lastIndexOf('-') + 1);
                    ((EditText)view.findViewById(R.id.costCenter)).setText(costCenterCD);
                    ((EditText)view.findViewById(R.id.costCenter)).setEnabled(false);
                    ((IconTextView)view.findViewById(R.id.searchCostCenterCD)).setVisibility(View.GONE);
                    ((EditText)view.findViewById(R.id.remark)).requestFocus();
                }
                else
                {
                    ((IconTextView)view.findViewById(R.id.searchCostCenterCD)).setOnClickListener(this);
                }
            }
            ((Button)view.findViewById(R.id.submitButton)).setOnClickListener(this);
            ((IconButton)view.findViewById(R.id.qrGroup)).setOnClickListener(this);
            ((Button)view.findViewById(R.id.addGroupButton)).setOnClickListener(this);
            ((Button)view.findViewById(R.id.activateGroupButton)).setOnClickListener(this);
        });
    }

    private void onGroupQr()
    {
        getAvailableActivity((activity) ->
        {
            Intent intent = new Intent(activity, ContinuousEmployeeQrScanner.class);
            // Request code 187 is matched in onActivityResult, which adds the scanned employees to
            // the group.
            startActivityForResult(intent, 187);
        });
    }

    private void onSubmit(View view)
    {
        getAvailableActivity((activity) ->
        {
            if (virtualClockType == VirtualClockType.CostCenter)
            {
                // A cost-center clocking needs a code before the location lookup starts, and a
                // code of only spaces counts as empty.
                if (((EditText)view.findViewById(R.id.costCenter)).getText().toString().trim().equals(""))
                {
                    DialogGenerator.showDialog(getString(R.string.TRL000496, getString(R.string.TRL000101)), R.string.TRL001063, R.drawable.iconwarning, activity, false);
                    return;
                }
            }

            // submit runs once a location is delivered; it is also reached from
            // onRequestPermissionsResult, which skips the check above.
            GeoLocationHelper.getGeoLocation(activity, this, (geoLocation) ->
            {
                submit(geoLocation);
            });
        });
    }

    private void onSearchCostCenterCD()
    {
        Log.info("JobStartFragment::onSearchCostCenterCD", this);

        getAvailableView((view) ->
        {
            getAvailableActivity((activity) ->
            {
                Intent selectFromTableIntent = new Intent(activity, ModelBaseSearchActivity.class);

                String costCenterCD = ((EditText)view.findViewById(R.id.costCenter)).getText().toString();
                Log.info("JobStartFragment::onSearchOrderCD " + costCenterCD, activity);
                // The current field text is passed as "recordCD", and request code 4 brings the
                // chosen code back under the same key in onActivityResult.
                selectFromTableIntent.putExtra("recordCD", costCenterCD);

                selectFromTableIntent.putExtra("modalBaseSearchMode", ModelBaseSearchActivity.Type.COSTCENTER.getValue());
                startActivityForResult(selectFromTableIntent, 4);
            });
        });
    }

    @Override
    public void onClick(View v)
    {
        Log.info("VirtualClockFragment::onClick", this);

        getAvailableView((view) ->
        {
            // The clicked view is matched by identity against views found in this fragment's
            // layout; a click from any other view does nothing.
            if (v == view.findViewById(R.id.submitButton))
            {
                onSubmit(view);
            }
            else if (v == view.findViewById(R.id.searchCostCenterCD))
            {
                onSearchCostCenterCD();
            }
            else if (v == view.findViewById(R.id.qrGroup))
            {
                onGroupQr();
            }
            else if (v == view.findViewById(R.id.addGroupButton))
            {
                VirtualClockHelper.launchAddGroupRequestEmployeeActivity(this, groupRequestEmployees);
            }
            else if (v == view.findViewById(R.id.activateGroupButton))
            {
                onActiviateGroup(view);
            }
        });
    }

    /**
     * Hiding the activate button is the marker doClocking uses to tell that group mode was turned
     * on.
     */
    private void onActiviateGroup(View view)
    {
        view.findViewById(R.id.activateGroupButton).setVisibility(View.GONE);
        view.findViewById(R.id.groupButtonLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.info("VirtualClockFragment::onActivityResult" +
                " resultCode = " + resultCode +
                " ; requestCode = " + requestCode, this);

        getAvailableActivity((activity) ->
        {
            getAvailableView((view) ->
            {
                // Only RESULT_OK is handled, so a cancelled search or scan leaves the field and
                // the employee list unchanged.
                if (resultCode == Activity.RESULT_OK)
                {
                    // cost center search
                    if (requestCode == 4)
                    {
                        String costCenterCD = data.getStringExtra("recordCD");
                        Log.info("VirtualClockFragment::onActivityResult RESULT_OK && MODELBASE_SEARCH_VIRTUALCLOCK ; costCenterCD = " + costCenterCD, this);
                        ((EditText)view.findViewById(R.id.costCenter)).setText(costCenterCD);
                    }
                    // QR scanner
                    else if (requestCode == 187)
                    {
                        Log.info("VirtualClockFragment::onActivityResult IntentIntegrator.REQUEST_CODE (QR)", activity);
                        // The scanner's employees arrive as one string under "employees", and the
                        // branch skips the update when the result has no extras.
                        if (data.getExtras() != null)
                        {
                            String result = data.getExtras().getString("employees");
                            Log.info("VirtualClockFragment::onActivityResult IntentIntegrator.REQUEST_CODE (QR) result = " + result, activity);
                            GroupRequestHelper.addEmployeesToGroup(activity, view, result, groupRequestEmployees, false);
                        }
                    }
                    // add group request employee
                    else if (requestCode == 32000)
                    {
                        Log.info("VirtualClockFragment::onActivityResult AddGroupRequestEmployeeActivity.REQUEST_CODE", activity);
                        GroupRequestHelper.addEmployeesToGroup(activity, view, data.getStringExtra("employees"), groupRequestEmployees, true);
                    }
                }
            });
        });
    }

    /**
     * Checks the cost center again because onRequestPermissionsResult reaches this method without
     * onSubmit's check; on failure it also hides the GPS progress dialog.
     */
    private void submit(GeoLocation geoLocation)
    {
        getAvailableView((view) ->
        {
            getAvailableActivity((activity) ->
            {
                if (virtualClockType == VirtualClockType.CostCenter)
                {
                    if (((EditText)view.findViewById(R.id.costCenter)).getText().toString().trim().equals(""))
                    {
                        DialogGenerator.showDialog(
                                getString(R.string.TRL000496, getString(R.string.TRL000101)), 
                                R.string.TRL001063, 
                                R.drawable.iconwarning, 
                                activity,
                                false);
                        GpsProgressDialog.hideProgressDialog();
                    }
                    else
                    {
                        doClocking(geoLocation);
                    }
                }
                else
                {
                    doClocking(geoLocation);
                }
            });
        });
    }

    private void doClocking(GeoLocation geoLocation)
    {
        getAvailableActivity((activity) ->
        {
            getAvailableView((view) ->
            {
                Log.info("VirtualClockFragment::doClocking", this);
    
                // === Group request ===
                // Determine if group request list contains employees
                // Determine if group activation button was pressed (button then hidden)

                boolean isGroupButtonInactive = ((Button)view.findViewById(R.id.activateGroupButton)).getVisibility() == View.GONE;

                // A group clocking whose group was activated but holds no employees is refused; if
                // the group was never activated the clocking goes ahead, with a possibly empty ID
                // list.
                if (isGroupRequest && isGroupButtonInactive && groupRequestEmployees.size() == 0)
                {
                    // no employees, show a warning dialog
                    DialogGenerator.showDialog(
                            R.string.TRL004877,
                            R.string.TRL001063,
                            R.drawable.iconwarning, 
                            activity,
                            false);
                    GpsProgressDialog.hideProgressDialog();
                }
                else
                {
                    Clocking clocking = new Clocking();
                    // Date.getTimezoneOffset returns UTC minus local time in minutes, so negating
                    // it stores the local offset: at UTC+2 it returns -120 and 120 is stored.
                    clocking.setTimeZoneOffset(-(new Date()).getTimezoneOffset());
                    clocking.setTimeZoneName(TimeZone.getDefault().getID());
                    // Every clocking from this screen uses the same fixed clocking code.
                    clocking.setClockingCD("tim");
                    clocking.setGeoLocation(geoLocation);
                    String remark = ((EditText)view.findViewById(R.id.remark)).getText().toString();
                    Log.info("VirtualClockFragment::doClocking remark = " + remark, this);
                    clocking.setRemark(remark);
                    // The cost center text is sent for both clock types, even when its layout is
                    // hidden.
                    clocking.setCostCenterCD(((EditText)view.findViewById(R.id.costCenter)).getText().toString());

                    // Only group requests carry employee IDs, one per selected employee in list
                    // order.
                    if (isGroupRequest)
                    {
                        ArrayList<Integer> employeeIDs = new ArrayList<>();
                        for (Employee e : groupRequestEmployees)
                        {
                            employeeIDs.add(e.getEmployeeID());
                        }
                        clocking.setEmployeeIDs(employeeIDs);
                    }

                    // 39 is the length of this prefix, so the rest of the token is the job trip
                    // code, e.g. "startpage-actions-virtualclock-Jobtrip-J12" gives "J12".
                    if (historyToken.startsWith("startpage-actions-virtualclock-Jobtrip-"))
                    {
                        clocking.setJobtripCD(historyToken.substring(39));
                    }
                    // The signaled time is taken when the clocking is built, which is after the
                    // location has been obtained.
                    clocking.setSignaled(new Date());
    
                    getAvailableActivity((activity2) ->
                    {
                        JsonMapper<Clocking> jsonMapper = new JsonMapper<Clocking>(activity2);
                        String JsonData = jsonMapper.write(clocking);
                        // The clocking goes out as JSON together with the location and the
                        // database helper from onCreate, in START mode.
                        VirtualClockHelper.submitClocking(activity2, databaseHelper, geoLocation, JsonData, VirtualClockHelper.VirtualClockMode.START);
                    });
                }
            });
        });

    }

    /**
     * Only the first grant result is checked: a grant resumes the location lookup and submit,
     * while a denial shows a warning whose intent opens the location settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        getAvailableActivity((activity) ->
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                GeoLocationHelper.getGeoLocation(activity, this, (geoLocation) -> submit(geoLocation));
            }
            else
            {
                DialogGenerator.showDialog(
                        R.string.TRL004545,
                        R.string.TRL001063,
                        R.drawable.iconwarning,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        activity,
                        false);
            }
        });
    }

}
