/*
 * Lets the user restart or stop a job, either alone or for a group of employees gathered by QR
 * scan or by manual search. newInstance stores the restart-or-stop choice in the fragment
 * arguments, and onCreate reads it back. onActivityCreated wires every button to onClick, which
 * dispatches by comparing the clicked view with the views in the inflated layout. Employees
 * returned from the scanner or search screens are merged into groupRequestEmployees through
 * GroupRequestHelper. onSubmit then hands that same list to JobHelper.restartJob or
 * JobHelper.stopJob, depending on isRestart.
 */
package be.dratara.android.fragments.actions.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import be.dratara.android.R;
import be.dratara.android.activities.actions.grouprequest.ContinuousEmployeeQrScanner;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.actions.JobHelper;
import be.dratara.android.fragments.actions.VirtualClockHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.GroupRequestHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.widget.IconButton;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.ArrayList;
import java.util.List;

public class JobGroupRestartOrStopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * True restarts the job and false stops it. It is restored from the arguments, which the
     * framework keeps across fragment re-creation, so it is not saved separately.
     */
    private boolean isRestart;

    // group request content
    private List<Employee> groupRequestEmployees = new ArrayList<Employee>();

    /**
     * Only the isRestart key is written. The fragment has to be built through this factory so that
     * onCreate finds the key.
     */
    public static final JobGroupRestartOrStopFragment newInstance(boolean isRestart) {
        JobGroupRestartOrStopFragment jobGroupRestartOrStopFragment = new JobGroupRestartOrStopFragment();
        Bundle arguments = new Bundle(3);
        arguments.putBoolean("isRestart", isRestart);
        jobGroupRestartOrStopFragment.setArguments(arguments);
        return jobGroupRestartOrStopFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAvailableActivity(activity -> {
            // isRestart stays false until this callback has read the argument.
            isRestart = getArguments().getBoolean("isRestart");
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_group_stop_or_restart, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each of the four listeners points back to this fragment, so all clicks funnel through
        // onClick.
        getAvailableView(view -> {
            // submit button
            ((Button) view.findViewById(R.id.submitButton)).setOnClickListener(this);

            // group-request buttons
            ((IconButton) view.findViewById(R.id.qrGroup)).setOnClickListener(this);
            ((Button) view.findViewById(R.id.addGroupButton)).setOnClickListener(this);

            // enable group-request button
            ((Button) view.findViewById(R.id.activateGroupButton)).setOnClickListener(this);
        });
    }

    public void onClick(View viewClicked) {
        getAvailableView(view -> {
            // Matches the clicked view by identity against the current layout's views. A click on
            // any other view does nothing.
            if (viewClicked == view.findViewById(R.id.submitButton)) {
                onSubmit();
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
     * Swaps the single activate button for the row of group buttons. onSubmit later reads the
     * activate button's GONE state as meaning group mode is on.
     */
    private void onActivateGroup(View view) {
        view.findViewById(R.id.activateGroupButton).setVisibility(View.GONE);
        view.findViewById(R.id.groupButtonLayout).setVisibility(View.VISIBLE);
    }

    private void onGroupQr() {
        getAvailableActivity(activity -> {
            // Starts the continuous QR scanner for a result with request code 187.
            // onActivityResult matches that code to read the "employees" extra.
            Intent intent = new Intent(activity, ContinuousEmployeeQrScanner.class);
            // request code of the QR group scan
            startActivityForResult(intent, 187);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.info("JobGroupRestartOrStopFragment::onActivityResult resultCode = " + resultCode + " ; requestCode = " + requestCode, this);

        getAvailableActivity(activity -> {
            getAvailableView(view -> {
                // Only successful results are processed, so a cancelled scan or search leaves the
                // group list unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 187) {
                        if (intent.getExtras() != null) {
                            // Both branches receive the employees as one string extra. Scanner
                            // results are added with the last flag false, and results for request
                            // code 32000 with true.
                            String qrResult = (String) intent.getExtras().getString("employees");
                            // Handle qr-collected employees
                            GroupRequestHelper.addEmployeesToGroup(activity, view, qrResult, groupRequestEmployees, false);
                        }
                    } else if (requestCode == 32000) {
                        String qrResult = intent.getStringExtra("employees");
                        // Handle manually-collected employees from search
                        GroupRequestHelper.addEmployeesToGroup(activity, view, qrResult, groupRequestEmployees, true);
                    }
                }
            });
        });
    }

    private void onSubmit() {

        getAvailableView(view -> {
            getAvailableActivity(activity -> {

                // group request handling, verify group contains employees
                boolean isGroupHidden = ((Button) view.findViewById(R.id.activateGroupButton)).getVisibility() == View.GONE;
                // isGroupHidden becomes true once onActivateGroup has run. The warning therefore
                // appears only when group mode was switched on but no employee was added. Without
                // group mode, the empty list is passed on as is.
                if (isGroupHidden && groupRequestEmployees.size() == 0) {
                    DialogGenerator.showDialog(R.string.TRL004877, R.string.TRL001063, R.drawable.iconwarning, activity, false);
                } else {
                    // Both calls take the same list, which is empty when group mode was never
                    // activated.
                    if (isRestart) {
                        JobHelper.restartJob(activity, groupRequestEmployees);
                    } else {
                        JobHelper.stopJob(activity, groupRequestEmployees);
                    }
                }
            });
        });
    }
}
