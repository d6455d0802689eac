package be.dratara.framework.client.model;

import java.io.Serializable;

/**
 * One security key of the logged-in user; value is "true" or "false".
 */
public class SecurityResponse implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String	key;
	private String	value;

	public String getKey()
	{
		return this.key;
	}

	public void setKey(final String key)
	{
		this.key = key;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}
}
