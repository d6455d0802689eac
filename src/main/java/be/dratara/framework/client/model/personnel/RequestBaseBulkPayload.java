package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.enumerators.Status;

/**
 * What a bulk approval, denial or forward applies to each of its requests: the status and a remark.
 */
public abstract class RequestBaseBulkPayload
{
	private int	processingStatus;
	private String	remark;

	public int getProcessingStatus()
	{
		return this.processingStatus;
	}

	public String getRemark()
	{
		return this.remark;
	}

	public void setRemark(final String remark)
	{
		this.remark = remark;
	}

	public void setProcessingStatus(final Status status)
	{
		this.processingStatus = status.getValue();
	}
}
