package be.dratara.framework.client.businessLayer;

import java.io.Serializable;

/**
 * A register value in minutes; it may pass 24 hours or be negative.
 */
public class ExtendedTime implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int	minutes;

	public int getMinutes()
	{
		return this.minutes;
	}

	public void setMinutes(final int minutes)
	{
		this.minutes = minutes;
	}
}
