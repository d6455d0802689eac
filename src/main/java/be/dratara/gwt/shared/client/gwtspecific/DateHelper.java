package be.dratara.gwt.shared.client.gwtspecific;

import java.util.Calendar;
import java.util.Locale;

public final class DateHelper
{

	private DateHelper()
	{
		super();
	}

	/**
	 * Week of the year with weeks starting on Monday and week 1 holding the first Thursday, as in
	 * CalendarUtil.getWeekNumber.
	 */
	public static int getWeekNumber(final long millis)
	{
		final Calendar calendar = Calendar.getInstance(Locale.FRANCE);
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}
}
