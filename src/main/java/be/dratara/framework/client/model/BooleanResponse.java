package be.dratara.framework.client.model;

/**
 * A single boolean answered by a service.
 */
public class BooleanResponse
{
	private boolean	value;

	public boolean isValue()
	{
		return this.value;
	}

	public void setValue(final boolean value)
	{
		this.value = value;
	}
}
