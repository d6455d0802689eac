package be.dratara.framework.client.model.general;

/**
 * A note of this type with its remark.
 */
public class NoteSickNote extends Note
{
	private String	remark;

	public String getRemark()
	{
		return this.remark;
	}

	public void setRemark(final String remark)
	{
		this.remark = remark;
	}
}
