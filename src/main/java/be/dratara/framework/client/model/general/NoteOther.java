/*
 * Holds the remark, amount, minutes and distance of a note of the other kind, on top of Note. Each
 * is stored as given, with no checks.
 */
package be.dratara.framework.client.model.general;

/**
 * A note of this type with its remark, amount, minutes and distance.
 */
public class NoteOther extends Note
{
	private String	remark;
	private double	amount;
	private int	minutes;
	/**
	 * An unset amount, minutes or distance is zero and cannot be told apart from a real zero; the
	 * remark is null until set.
	 */
	private double	distance;

	public String getRemark()
	{
		return this.remark;
	}

	public void setRemark(final String remark)
	{
		this.remark = remark;
	}

	public double getAmount()
	{
		return this.amount;
	}

	public void setAmount(final double amount)
	{
		this.amount = amount;
	}

	public int getMinutes()
	{
		return this.minutes;
	}

	public void setMinutes(final int minutes)
	{
		this.minutes = minutes;
	}

	public double getDistance()
	{
		return this.distance;
	}

	public void setDistance(final double distance)
	{
		this.distance = distance;
	}
}
