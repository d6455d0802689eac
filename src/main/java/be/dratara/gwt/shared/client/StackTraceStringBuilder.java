package be.dratara.gwt.shared.client;

/**
 * Writes a throwable and its causes as text, one frame a line, without java.io so that it also
 * runs in a GWT client.
 */
public final class StackTraceStringBuilder
{

	private StackTraceStringBuilder()
	{
		super();
	}

	public static String stackTraceToString(final Throwable throwable)
	{
		final StringBuilder sb = new StringBuilder();
		Throwable current = throwable;
		while (current != null)
		{
			if (current != throwable)
			{
				sb.append("Caused by: ");
			}
			sb.append(current.toString()).append('\n');
			for (final StackTraceElement element : current.getStackTrace())
			{
				sb.append("\tat ").append(element.toString()).append('\n');
			}
			current = current.getCause() == current ? null : current.getCause();
		}
		return sb.toString();
	}
}
