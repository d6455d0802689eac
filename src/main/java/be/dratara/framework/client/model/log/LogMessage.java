/*
 * Carries one log entry on the client, built on Filter, with event, person and application type
 * IDs, an int log level, a timestamp, the message text, an event ID and a stack trace. Two derived
 * getters turn the stored values into display text.
 */
package be.dratara.framework.client.model.log;

import be.dratara.framework.client.Filter;
import be.dratara.gwt.shared.client.log.LogLevel;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class LogMessage extends Filter {

	private int applicationEventID, personnelID, applicationTypeID, logLevel;
	private Date timeStamp;
	private String logMessage, eventID, stackTrace;

	public int getLogLevel() {
		return logLevel;
	}

	/**
	 * Passes the stored int through LogLevel.fromValue and returns that constant's toString();
	 * setLogLevel does not check the number, so any mapping rule lives in fromValue.
	 */
	public String getLogLevelText() {
		return LogLevel.fromValue(logLevel).toString();
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * Shortens the message for display. Null gives "", text of up to 250 characters is returned
	 * unchanged, and longer text keeps its first 250 characters plus "...", so a 300-character
	 * message yields 253 characters.
	 */
	public String getLogMessageResume() {
		if (logMessage == null)
			return "";
		if (logMessage.length() <= 250)
			return logMessage;
		return logMessage.substring(0, 250) + "...";
	}

	public String getLogMessage() {
		return logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getApplicationEventID() {
		return applicationEventID;
	}

	public void setApplicationEventID(int applicationEventID) {
		this.applicationEventID = applicationEventID;
	}

	public int getPersonnelID() {
		return personnelID;
	}

	public void setPersonnelID(int personnelID) {
		this.personnelID = personnelID;
	}

	public int getApplicationTypeID() {
		return applicationTypeID;
	}

	public void setApplicationTypeID(int applicationTypeID) {
		this.applicationTypeID = applicationTypeID;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

}
