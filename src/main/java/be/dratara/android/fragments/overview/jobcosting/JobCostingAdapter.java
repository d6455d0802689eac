/*
 * Binds a list of job clocking records to list rows and puts a header row above each group, which
 * is a day for the PERSON overview type and an employee for any other type. Records are added with
 * addClockingJobRecord and removed with clearClockingJobRecords. Neither method refreshes the
 * list, so the caller must call notifyDataSetChanged afterwards. getView reuses recycled rows, so
 * it sets or hides every optional field each time. A header shows only when a row's grouping key
 * differs from the row before it, so the records must arrive already grouped.
 */
package be.dratara.android.fragments.overview.jobcosting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.fragments.overview.jobcosting.model.ClockingJob;
import be.dratara.android.util.CalendarUtil;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.gwt.shared.client.HourConvertor;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class JobCostingAdapter extends BaseAdapter {
	
	/**
	 * Backing list in display order. Header suppression compares each item with the one before it,
	 * so the order in which records are added decides how rows are grouped.
	 */
	private ArrayList<ClockingJob> clockingJobs = new ArrayList<ClockingJob>();
	private Activity activity;
	/**
	 * Chooses the grouping. PERSON groups rows by planning date and any other value groups them by
	 * employee.
	 */
	private OverviewTypes overviewTypes;
	
	public JobCostingAdapter(Activity activity, OverviewTypes overviewType) {
		this.activity = activity;
		this.overviewTypes = overviewType;
	}

	@Override
	public int getCount() {
		return clockingJobs.size();
	}

	@Override
	public Object getItem(int position) {
		return clockingJobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across a clear and refill.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row still holds the previous record's texts and visibilities. That is why
		// each field below is written or hidden in both branches.
		View view = convertView;
		if (view == null) {
			LayoutInflater li = LayoutInflater.from(parent.getContext());
			view = li.inflate(R.layout.list_item_jobcosting, parent, false);
		}
		
		ClockingJob clockingJob = clockingJobs.get(position);
		
		if (overviewTypes == OverviewTypes.PERSON) {
			Date planningDate = clockingJob.getPlanningDate();
		
			TextView tvDate = (TextView) view.findViewById(R.id.header);
			tvDate.setText(CalendarUtil.getFormattedDay(activity, planningDate, true, false));
			
			// filter redundant headers
			if (position == 0 || !(clockingJob.getPlanningDate().equals(clockingJobs.get(position - 1).getPlanningDate()))) {
				// The header shows on the first row or when the date differs from the previous
				// row's. For rows dated Mon, Mon, Tue, headers show at positions 0 and 2 only.
				// Date.equals compares exact milliseconds, so two dates on the same day with
				// different times still get separate headers.
				view.findViewById(R.id.header).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.header).setVisibility(View.GONE);
			}
		} else {
			String employeeName = clockingJob.getEmployeeName();
			TextView tvDate = (TextView) view.findViewById(R.id.header);
			tvDate.setText(employeeName);
			
			// filter redundant headers
			if (position == 0 || !(clockingJob.getEmployeeNR().equals(clockingJobs.get(position - 1).getEmployeeNR()))) {
				// Grouping compares employee numbers, not the displayed name, so two employees
				// with the same name still get separate headers.
				view.findViewById(R.id.header).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.header).setVisibility(View.GONE);
			}
		}
		
		// Builds text of the form "start - end (worked unit)". Each part is appended only when its
		// value is present.
		StringBuffer clockings = new StringBuffer();
		Integer startTime = clockingJob.getStartTimeOrNull();
		if (startTime != null) {
			String startTimeSt = String.valueOf(HourConvertor.convertMinutesToHour(startTime));
			clockings.append(startTimeSt);
		}
		
		Integer endTime = clockingJob.getEndTimeOrNull();
		// The end time is appended on its own, so a missing start time leaves text that begins
		// with " - ".
		if (endTime != null) {
			String endTimeSt = String.valueOf(HourConvertor.convertMinutesToHour(endTime));
			
			clockings.append(" - ");
			clockings.append(endTimeSt);
			
			// Worked time is shown only when an end time exists. An open clocking therefore shows
			// just its start.
			Integer timeWorked = clockingJob.getWorkTime();
			if (timeWorked != null) {
				// The CalendarUtil setting for the activity decides whether the value is converted
				// as decimal hours or as hours and sixty-based minutes.
				double timeWorkedDouble = HourConvertor.convertMinutesToHourDecimalSixty(timeWorked, CalendarUtil.isHourFormatDecimal(activity));
				
				clockings.append(" (");
				clockings.append(Constants.NUMBER_FORMAT.format(timeWorkedDouble));
				clockings.append(" ");
				// The unit label is lowercased with French casing rules, whatever the device
				// locale is.
				clockings.append(activity.getResources().getString(R.string.TRL002116).toLowerCase(Locale.FRANCE));
				clockings.append(")");
			}
		}
		
		TextView tvClockings = (TextView) view.findViewById(R.id.tvClockings);
		tvClockings.setText(clockings.toString());
		
		// Order
		String orderCD = clockingJob.getOrderCD();
		// Each optional section toggles its own layout together with a divider, so that a hidden
		// section leaves no stray separator.
		if ((orderCD != null) && !(orderCD.equals(""))) {
			view.findViewById(R.id.orderLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.clockingdivider).setVisibility(View.VISIBLE);
			TextView tvOrderCD = (TextView) view.findViewById(R.id.tvOrderCD);
			tvOrderCD.setText(orderCD);
		} else {
			view.findViewById(R.id.orderLayout).setVisibility(View.GONE);
			view.findViewById(R.id.clockingdivider).setVisibility(View.GONE);
		}
		
		String orderDesc = clockingJob.getOrderDescription();
		// A missing description is written as empty text instead of being hidden, which clears
		// text left by a recycled row.
		if (orderDesc != null) {
			TextView tvOrderDescription = (TextView) view.findViewById(R.id.tvOrderDescription);
			tvOrderDescription.setText(orderDesc);
		} else {
			((TextView) view.findViewById(R.id.tvOrderDescription)).setText("");
		}
		
		String product = clockingJob.getProduct();
		if (product != null && !product.equals("")) {
			view.findViewById(R.id.productLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.orderdivider).setVisibility(View.VISIBLE);
			TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
			tvProduct.setText(product);
		} else {
			view.findViewById(R.id.productLayout).setVisibility(View.GONE);
			view.findViewById(R.id.orderdivider).setVisibility(View.GONE);
		}
		
		String opCD = clockingJob.getOperationCD();
		if (opCD != null && !opCD.equals("")) {
			view.findViewById(R.id.operationLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.productdivider).setVisibility(View.VISIBLE);
			TextView tvOperationCD = (TextView) view.findViewById(R.id.tvOperationCD);
			tvOperationCD.setText(opCD);
		} else {
			view.findViewById(R.id.operationLayout).setVisibility(View.GONE);
			view.findViewById(R.id.productdivider).setVisibility(View.GONE);
		}
		
		String operationDescription = clockingJob.getOperationDescription();
		if (operationDescription != null) {
			TextView tvOperationDescription = (TextView) view.findViewById(R.id.tvOperationDescription);
			tvOperationDescription.setText(operationDescription);
		} else {
			((TextView) view.findViewById(R.id.tvOperationDescription)).setText("");
		}
		
		// NumPieces
		int numPieces = clockingJob.getNumPieces();
		// A count of zero hides the row, so zero pieces looks the same as no count recorded.
		// Fall-out counts below follow the same rule.
		if (numPieces != 0) {
			view.findViewById(R.id.numPiecesLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.operationdivider).setVisibility(View.VISIBLE);
			TextView tvNumPieces = (TextView) view.findViewById(R.id.tvNumPieces);
			tvNumPieces.setText(String.valueOf(numPieces));
		} else {
			view.findViewById(R.id.numPiecesLayout).setVisibility(View.GONE);
			view.findViewById(R.id.operationdivider).setVisibility(View.GONE);
		}
		
		// NumFallOut
		int numFallOut = clockingJob.getNumFallOut();
		if (numFallOut != 0) {
			view.findViewById(R.id.numFallOutLayout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.numpiecesdivider).setVisibility(View.VISIBLE);
			TextView tvNumFallOut = (TextView) view.findViewById(R.id.tvNumFallOut);
			tvNumFallOut.setText(String.valueOf(numFallOut));
		} else {
			view.findViewById(R.id.numFallOutLayout).setVisibility(View.GONE);
			view.findViewById(R.id.numpiecesdivider).setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * The list is not refreshed here. Call notifyDataSetChanged after a batch of additions.
	 */
	public void addClockingJobRecord(ClockingJob clockingJob) {
		clockingJobs.add(clockingJob);
	}
	
	/**
	 * Like adding, clearing does not notify the list view.
	 */
	public void clearClockingJobRecords() {
		clockingJobs.clear();
	}
}
