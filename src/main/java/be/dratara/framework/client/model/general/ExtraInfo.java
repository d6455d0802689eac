package be.dratara.framework.client.model.general;

/**
 * A labelled value shown on the start page.
 */
public class ExtraInfo
{
	private String	label;
	private String	value;

	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(final String label)
	{
		this.label = label;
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
