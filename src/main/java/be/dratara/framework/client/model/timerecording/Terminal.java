/*
 * Serializable bean for a terminal holding an int ID, a code string and a recordLabel, read and
 * written through plain accessors. It does not override equals or hashCode, so two instances
 * compare by reference.
 */
package be.dratara.framework.client.model.timerecording;

import java.io.Serializable;

public class Terminal implements Serializable
{
	private static final long	serialVersionUID	= -4772452886222734945L;
	private int						terminalID;
	private String					terminalCD;
	private String					recordLabel;

	public int getTerminalID()
	{
		return this.terminalID;
	}

	public void setTerminalID(final int terminalID)
	{
		this.terminalID = terminalID;
	}

	public String getTerminalCD()
	{
		return this.terminalCD;
	}

	public void setTerminalCD(final String terminalCD)
	{
		this.terminalCD = terminalCD;
	}

	public String getRecordLabel()
	{
		return this.recordLabel;
	}

	public void setRecordLabel(final String recordLabel)
	{
		this.recordLabel = recordLabel;
	}

}
