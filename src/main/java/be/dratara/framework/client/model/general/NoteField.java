package be.dratara.framework.client.model.general;

/**
 * One field of a note type: whether it is shown and required, and its label. Ids are amount,
 * minutes, distance and remark.
 */
public class NoteField
{
	private String	id;
	private String	label;
	private boolean	visible;
	private boolean	required;

	public String getId()
	{
		return this.id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(final String label)
	{
		this.label = label;
	}

	public boolean isVisible()
	{
		return this.visible;
	}

	public void setVisible(final boolean visible)
	{
		this.visible = visible;
	}

	public boolean isRequired()
	{
		return this.required;
	}

	public void setRequired(final boolean required)
	{
		this.required = required;
	}
}
