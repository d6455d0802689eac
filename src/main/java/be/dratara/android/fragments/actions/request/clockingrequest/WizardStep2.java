/*
 * Clocking request step where the user picks the clocking date. onCreateView shows the employee
 * name and keeps the calendar view. Each onStart fetches the employee's clocking definition and
 * stores its JSON and future-post flag in context variables. It then limits the calendar to a
 * window that ends at today when future posts are not allowed. On a forward exit, the selected
 * calendar day is copied into the date context variable.
 */
package be.dratara.android.fragments.actions.request.clockingrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.CalendarUtil;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.personnel.RequestClockingDefinitionBase;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

import org.codepond.wizardroid.persistence.ContextVariable;

public class WizardStep2 extends WizardStep {
    /**
     * Context Variables
     */
    @ContextVariable
    private int employeeID;
    @ContextVariable
    private String employeeName;
    @ContextVariable
    private boolean definitionIsAllowFuturePost;
    /**
     * Written only in onExit on a forward move, from the calendar's current selection.
     */
    @ContextVariable
    private Date date;
    /**
     * JSON text of the fetched RequestClockingDefinitionBase, refreshed on every fetch.
     */
    @ContextVariable
    private String requestClockingDefinitionBaseJson;

    /**
     * Local Variables
     */
    private int definitionRequestClockingDateLimit;

    /**
     * UI
     */
    private MaterialCalendarView datePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wizard_clocking_request_step_2, container, false);

        // UI
        TextView employeeTextView = (TextView) view.findViewById(R.id.employeeName);
        employeeTextView.setText(employeeName);
        datePicker = (MaterialCalendarView) view.findViewById(R.id.date);

        // The step is marked complete before the definition has loaded, so the user can move on
        // before the date limits have been applied.
        notifyCompleted();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Because this runs on every onStart, returning to the step fetches the definition again
        // and reapplies the limits.
        initialize();
    }

    /***********************************************************************************************
     * Initialization
     **********************************************************************************************/
    private void initialize() {
        // With no employee name, nothing is fetched and the calendar keeps no limits and no
        // default selection.
        if (employeeName != null) {
            RequestClockingsDataManager.getRequestClockingDefinition(employeeID, true, getFragmentActivity(), exampleRequestClockingsResultTransferObject -> {
                // convert to json object
                JsonMapper<RequestClockingDefinitionBase> requestClockingDefinitionBaseMapper = new JsonMapper<>(getFragmentActivity());
                String jsonString = requestClockingDefinitionBaseMapper.write(exampleRequestClockingsResultTransferObject);
                // The copy is stored in a context variable, so it is available to other steps of
                // the wizard.
                requestClockingDefinitionBaseJson = new String(jsonString);
                // values
                definitionIsAllowFuturePost = exampleRequestClockingsResultTransferObject.isAllowFuturePost();
                definitionRequestClockingDateLimit= exampleRequestClockingsResultTransferObject.getRequestClockingDateLimit();
                /**
                 * Usage of Limits
                 */
                // limit future posts
                if (!definitionIsAllowFuturePost) {
                    // The maximum is the current moment, so with future posts disallowed today is
                    // the last day the user can pick.
                    datePicker.state().edit().setMaximumDate(new Date()).commit();
                }
                // Minimum
                Date minimumDate = new Date();
                // The limit is negated to move the date backward, so a limit of 30 aims at 30 days
                // before today. The return value is ignored, so this depends on the helper
                // changing minimumDate in place.
                CalendarUtil.addDaysToDate(minimumDate, -definitionRequestClockingDateLimit);
                datePicker.state().edit().setMinimumDate(minimumDate).commit();
                // Check the selectedDate in the case of back and forward navigation to happen
                if (datePicker.getSelectedDate() == null) {
                    // Today lies inside the window set above when the date limit is not negative,
                    // so this default passes both limits.
                    datePicker.setSelectedDate(new Date());
                }
                // hide progress
                JsonClient.dismissProgressDialog();
            });
        }
    }

    /***********************************************************************************************
     * Exit
     **********************************************************************************************/
    @Override
    public void onExit (int exitCode) {
        // exit code 0: moving forward
        if (exitCode == 0) {
            datePicker.clearFocus();
            // getSelectedDate returns the calendar's own day type; getDate converts it to the
            // java.util.Date held in the context variable.
            date = (datePicker.getSelectedDate().getDate());
        }
    }
}
