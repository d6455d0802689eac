package be.dratara.gwt.shared.client.log;

/**
 * Log levels; lower values are more severe (see be.dratara.android.util.Log).
 */
public enum LogLevel
{
	EXCEPTION(0),
	ERROR(1),
	WARNING(2),
	INFO(3);

	private final int value;

	LogLevel(int value)
	{
		this.value = value;
	}

	public int getValue()
	{ return value; }

	/**
	 * Throws for any value outside 0 to 3.
	 */
	public static LogLevel fromValue(int value)
	{
		for (LogLevel level : LogLevel.values())
		{
			if (level.value == value)
			{
				return level;
			}
		}
		throw new IllegalArgumentException("Invalid log level: " + value);
	}
}
