package be.dratara.framework.client.model;

/**
 * A named text value passed to a service.
 */
public class Parameter
{
	private String	name;
	private String	value;

	public String getName()
	{
		return this.name;
	}

	public void setName(final String name)
	{
		this.name = name;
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
