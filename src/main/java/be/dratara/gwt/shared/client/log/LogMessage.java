package be.dratara.gwt.shared.client.log;

import java.util.Date;

/**
 * A log line as the clients buffer and send it: the model's LogMessage built from its four
 * values.
 */
public class LogMessage extends be.dratara.framework.client.model.log.LogMessage
{

	public LogMessage(int logLevel, String logMessage, String stackTrace, Date timeStamp)
	{
		setLogLevel(logLevel);
		setLogMessage(logMessage);
		setStackTrace(stackTrace);
		setTimeStamp(timeStamp);
	}
}
