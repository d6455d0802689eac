/*
 * List adapter for the employee picker that keeps two lists: the employees of the currently loaded
 * group, shown as rows, and the IDs of checked employees, which clearEmployeeRecords leaves
 * untouched. Each row's checkbox both shows and updates the ID list, and the activity reads that
 * list when it builds its result.
 */
package be.dratara.android.activities.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddGroupRequestEmployeeAdapter extends BaseAdapter {

	private List<Employee> employees = new ArrayList<>();

	private List<Integer> selectedEmployees = new ArrayList<Integer>();

	public List<Integer> getSelectedEmployees() {
		// Returns the field itself, so callers see later checks and unchecks.
		return selectedEmployees;
	}

	public void addSelectedEmpoyees(Integer[] selectedProducts) {
		// Adds without removing duplicates, so an ID passed twice appears twice.
		this.selectedEmployees.addAll(Arrays.asList(selectedProducts));
	}

	@Override
	public int getCount() {
		return employees.size();
	}

	@Override
	public Object getItem(int position) {
		return employees.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs are row positions, not employee IDs.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_employees, parent, false);
		}

		final Employee employee = employees.get(position);
		// A new listener is set on every bind, so a recycled row updates the ID of the employee it
		// now shows. The checkbox is then set from the ID list, so scrolling back restores its
		// state.
		v.findViewById(R.id.checkBox).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				final CheckBox checkBox = (CheckBox) view;
				// Checking adds the employee's ID. Unchecking boxes the ID so List.remove deletes
				// that value rather than the element at that index.
				if (checkBox.isChecked()) selectedEmployees.add(Integer.valueOf(employee.getEmployeeID()));
				else selectedEmployees.remove(Integer.valueOf(employee.getEmployeeID()));
			}
		});

		((TextView)v.findViewById(R.id.label)).setText(employee.getEmployeeName());
		((CheckBox)v.findViewById(R.id.checkBox)).setChecked(selectedEmployees.contains(employee.getEmployeeID()));
		return v;
	}

	public void addEmployeeRecord(Employee Employee) {
		employees.add(Employee);
	}

	public void clearEmployeeRecords() {
		employees.clear();
	}

}
