/*
 * Shows one day's registers: the employee name, the planning date and a list of register codes
 * with their hours. newInstance stores the DayDetail in the arguments bundle under the key
 * dayDetail, and onCreate reads it back with that same key. onActivityCreated then builds the
 * adapter and loads it. loadRegisters needs registersAdapter to exist, so it is only called from
 * inside initializeFragment after the adapter is set.
 */
package be.dratara.android.fragments.daymodel.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.timerecording.Register;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class RegistersFragment extends BaseFragment {

    /** The DayDetail */
    private DayDetail dayDetail;

    /** The Register record adapter */
    private RegistersAdapter registersAdapter = null;

    /**
     * Factory like constructor, creating a new instance wrapping the data needed
     *
     * @param activity The parent activity
     * @return The wrapped fragment.
     */
    public static final RegistersFragment newInstance(DayDetail dayDetail, Activity activity) {
        RegistersFragment fragment = new RegistersFragment();
        // A capacity of one matches the single entry stored below.
        Bundle data = new Bundle(1);
        BundleHelper.putObject(data, dayDetail, "dayDetail", activity);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("RegistersFragment::onCreate", this);
        // Runs before onActivityCreated, so dayDetail is in place by the time loadRegisters reads
        // it.
        getAvailableActivity(activity -> dayDetail = BundleHelper.getObject(getArguments(),
                "dayDetail", DayDetail.class, activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.info("RegistersFragment::onCreateView", this);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_registers, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeFragment();
    }

    /**
     * Initializes the fragment's user interface
     */
    private void initializeFragment() {
        Log.info("RegistersFragment::initializeFragment", this);
        // The adapter takes the activity as its context for resources and the hour-format setting.
        getAvailableActivity(activity -> {
            getAvailableView(view -> {
                final ListView listView = (ListView) view.findViewById(R.id.registers_list);
                registersAdapter = new RegistersAdapter(activity);
                listView.setAdapter(registersAdapter);

                // Load the Register records
                loadRegisters();
            });
        });
    }

    /**
     * Loads the Register records
     */
    private void loadRegisters() {
        Log.info("BalanceOverviewFragment::loadRegisters", this);
        getAvailableView(view -> {
            // Clear current records
            registersAdapter.clearRegisterRecords();
            if (dayDetail != null) {
                TextView tvName = (TextView) view.findViewById(R.id.employeeName);
                tvName.setText(dayDetail.getEmployeeName());
                // Get planning date
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                TextView tvDate = (TextView) view.findViewById(R.id.date);
                tvDate.setText(sdf.format(dayDetail.getPlanningDate()));
                ArrayList<Register> registers = dayDetail.getRegisters();
                // Sort in ascending order
                Collections.sort(registers, (r1, r2) -> r1.getRegisterCD().compareTo(r2.getRegisterCD()));
                for (Register register : registers) {
                    registersAdapter.addRegisterRecord(register);
                }
                // Needed because addRegisterRecord only changes the adapter's backing list.
                registersAdapter.notifyDataSetChanged();
            }
        });
    }
}
