package be.dratara.framework.client.model;

/**
 * A point pushed to the web client over SignalR.
 */
public class SignalRXy
{
	private double	x;
	private double	y;

	public double getX()
	{
		return this.x;
	}

	public void setX(final double x)
	{
		this.x = x;
	}

	public double getY()
	{
		return this.y;
	}

	public void setY(final double y)
	{
		this.y = y;
	}
}
