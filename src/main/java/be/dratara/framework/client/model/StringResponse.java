package be.dratara.framework.client.model;

/**
 * A single text answered or posted as {"string": ...}; an empty text means success.
 */
public class StringResponse
{
	private String	string;

	public String getString()
	{
		return this.string;
	}

	public void setString(final String string)
	{
		this.string = string;
	}
}
