package be.dratara.framework.client.model;

/**
 * A single integer answered by a service.
 */
public class IntegerResponse
{
	private int	value;

	public int getValue()
	{
		return this.value;
	}

	public void setValue(final int value)
	{
		this.value = value;
	}
}
