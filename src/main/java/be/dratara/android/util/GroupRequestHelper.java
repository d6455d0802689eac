/*
 * Merges employees parsed from a JSON array into a caller-owned list and redraws that list as rows
 * in the groupEmployeesLayout of the given root view. In overwrite mode the list is cleared and
 * refilled without checks. Otherwise each employee whose ID is already present is skipped and a
 * toast is shown for it. Each drawn row has a delete button that removes its employee from the
 * same list and redraws all rows, so the list and the layout stay in step.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.List;

public final class GroupRequestHelper {

    private GroupRequestHelper() {
        //not called
    }

    /**
     * The list is changed in place, so the caller's list is the single state shared with the
     * delete buttons. Null entries in the parsed array are skipped.
     */
    public static void addEmployeesToGroup(FragmentActivity activity, View rootView, String employeesJson, List<Employee> listGroupRequest, boolean overwrite) {
        if (overwrite) {
            listGroupRequest.clear();
        }

        JsonMapper<Employee[]> employeeJSonMapper = new JsonMapper<>(activity);
        Employee[] list = employeeJSonMapper.read(employeesJson.getBytes(), Employee[].class);

        for (Employee employee : list) {
            if (employee != null) {
                // In overwrite mode, duplicates inside the JSON itself are all kept, because the
                // ID check only runs when appending.
                if (overwrite) {
                    listGroupRequest.add(employee);
                } else {
                    if (isAlreadyAddedToGroupRequest(employee, listGroupRequest)) {
                        // The translated text's {0} placeholder is replaced by the duplicate
                        // employee's name, giving one toast per duplicate.
                        Toast t = Toast.makeText(activity, activity.getResources().getString(R.string.TRL004873).replaceAll("\\{0\\}", employee.getEmployeeName()), Toast.LENGTH_LONG);
                        t.show();
                    } else {
                        listGroupRequest.add(employee);
                    }
                }
            }
        }

        // Rows are redrawn even when nothing was added, for example when every employee was a
        // duplicate.
        renderGroupRequestEmployees(rootView, listGroupRequest, activity);
    }

    private static void renderGroupRequestEmployees(View rootView, List<Employee> listGroupRequest, Activity activity) {
        Log.info("VirtualClockFragment::renderGroupRequestEmployees : " + listGroupRequest.size(), activity);

        LinearLayout groupEmployeesLayout = (LinearLayout) rootView.findViewById(R.id.groupEmployeesLayout);
        // Every render starts from an empty layout and rebuilds from the list, so rows never pile
        // up across calls.
        groupEmployeesLayout.removeAllViews();

        for (final Employee employee : listGroupRequest) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewGroupItem = inflater.inflate(R.layout.virtual_clock_group_item, null);

            TextView groupEmployeeName = (TextView) viewGroupItem.findViewById(R.id.groupEmployeeName);
            groupEmployeeName.setText(employee.getEmployeeName());

            groupEmployeesLayout.addView(viewGroupItem);

            Button deleteButton = (Button) viewGroupItem.findViewById(R.id.deleteGroupButton);
            // Each listener captures its own employee, removes it by equality from the list and
            // triggers a full redraw, which also replaces this button.
            deleteButton.setOnClickListener(v -> {
                //1.delete from listGroupRequest
                listGroupRequest.remove(employee);

                //2.re-render
                renderGroupRequestEmployees(rootView, listGroupRequest, activity);

            });
        }

    }

    private static boolean isAlreadyAddedToGroupRequest(Employee employee, List<Employee> listGroupRequest) {
        for (Employee existingEmployee : listGroupRequest) {
            // Matching is by employee ID alone, so two different objects with the same ID count as
            // the same employee.
            if (employee.getEmployeeID() == existingEmployee.getEmployeeID()) {
                return true;
            }
        }

        return false;
    }
}
