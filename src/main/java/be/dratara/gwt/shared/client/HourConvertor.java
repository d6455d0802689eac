package be.dratara.gwt.shared.client;

import java.util.Date;

/**
 * Converts minute counts into the hour figures and texts that the screens show.
 */
public final class HourConvertor
{

	private HourConvertor()
	{
		super();
	}

	/**
	 * Decimal gives hours as a fraction (90 gives 1.5). Otherwise the "sixty" notation gives whole
	 * hours plus the remaining minutes as hundredths (90 gives 1.30, meaning 1 h 30).
	 */
	public static double convertMinutesToHourDecimalSixty(final int minutes, final boolean decimal)
	{
		if (decimal)
		{
			return minutes / 60.0;
		}
		return (minutes / 60) + (minutes % 60) / 100.0;
	}

	/**
	 * Minutes since the local midnight of the given date.
	 */
	public static int convertDateToMinutes(final Date date)
	{
		return date.getHours() * 60 + date.getMinutes();
	}

	/**
	 * "HH:mm", for example 510 gives "08:30".
	 */
	public static String convertMinutesToHourTwoDigits(final int minutes)
	{
		return pad(minutes / 60) + ":" + pad(minutes % 60);
	}

	/**
	 * As convertMinutesToHourTwoDigits, wrapped at 24 hours: 1800 gives "06:00".
	 */
	public static String convertMinutesToHourTwoDigits24(final int minutes)
	{
		return convertMinutesToHourTwoDigits(minutes % (24 * 60));
	}

	/**
	 * Hours and two-digit minutes of a time or a duration, for example 90 gives "1:30". A negative
	 * count keeps its sign.
	 */
	public static String convertMinutesToHour(final int minutes)
	{
		final int absolute = Math.abs(minutes);
		return (minutes < 0 ? "-" : "") + (absolute / 60) + ":" + pad(absolute % 60);
	}

	private static String pad(final int value)
	{
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
