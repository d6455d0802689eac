/*
 * Carries the status code and messages returned for a clocking, with getStatusEnum converting the
 * raw code to a Status.
 */
package be.dratara.framework.client.model.clocking;

import be.dratara.framework.client.enumerators.Status;
import com.fasterxml.jackson.annotation.JsonIgnore;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a clocking: its status and the messages to show.
 */
public class ClockingResult
{
	private int	status;
	/**
	 * Starts as an empty list, so getMessages gives null only after setMessages(null).
	 */
	private List<String>	messages = new ArrayList<String>();

	public int getStatus()
	{
		return this.status;
	}

	public void setStatus(final int status)
	{
		this.status = status;
	}

	public List<String> getMessages()
	{
		return this.messages;
	}

	public void setMessages(final List<String> messages)
	{
		this.messages = messages;
	}

	/**
	 * Kept out of JSON so the status isn't also written as a second, derived property; the
	 * conversion is computed on every call from the stored int.
	 */
	@JsonIgnore
	public Status getStatusEnum()
	{
		return Status.fromValue(status);
	}
}
