package be.dratara.android.fragments.datepickerdialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import be.dratara.android.views.DatePickedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Represents a DatePicker that shows up in a dialog
 *
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private List<DatePickedListener> listeners = new ArrayList<DatePickedListener>();
	private Date date;
	
	/**
	 * Creates a new instance of the DatePickerDialogFragment class.
	 * 
	 * @param date The date to set the datepicker
	 * @return The newly created DatePickerDialogFragment
	 */
	public static final DatePickerDialogFragment newInstance(final Date date){
		
		DatePickerDialogFragment dp = new DatePickerDialogFragment();
		Bundle b = new Bundle(1);
		// Throws if date is null. The date is stored as epoch milliseconds in the arguments so it
		// survives re-creation of the fragment.
		b.putLong("date", date.getTime());
		dp.setArguments(b);
		return dp;
	}
	
	/* (non-Javadoc)
	 * @see android.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Calendar calendar = Calendar.getInstance();
		// The date is rebuilt from the arguments every time the dialog is created, so getDate
		// returns the initial date until the user picks one.
		date = new Date(getArguments().getLong("date"));
		calendar.setTime(date);
		
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed
		// through unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	/* (non-Javadoc)
	 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
        
		Calendar c = GregorianCalendar.getInstance();
		// Only year, month and day are replaced. The time of day comes from the current instant
		// returned by getInstance.
		c.set(year, month, day);
		date = c.getTime();
		
		for(DatePickedListener l : this.listeners){
			l.onDatePicked(this.date);
		}
    }

	/**
	 * Gets the current date
	 * 
	 * @return The current date that this datepicker contains
	 */
	public Date getDate(){
		return this.date;
	}
	
	/**
	 * Adds a new DatePickedListener
	 * 
	 * @param listener The new listener to add
	 */
	public void addDatePickedListener(final DatePickedListener listener){

		this.listeners.add(listener);
	}
	
	/**
	 * Removes a listener
	 * 
	 * @param listener The listener to remove
	 */
	public void removeDatePickedListener(final DatePickedListener listener){

		// Removes only the first entry equal to listener. Add accepts duplicates, so a listener
		// added twice stays registered once.
		this.listeners.remove(listener);
	}
}
