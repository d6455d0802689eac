package be.dratara.gwt.shared.client.gwtspecific;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with a fixed pattern, in the shape of GWT's DateTimeFormat.
 */
public class DateTimeFormat
{
	private final String pattern;

	public DateTimeFormat(final String pattern)
	{
		this.pattern = pattern;
	}

	public String format(final Date date)
	{
		return new SimpleDateFormat(pattern).format(date);
	}
}
