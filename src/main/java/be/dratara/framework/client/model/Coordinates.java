/*
 * A serializable bean for one device position. Accuracy, latitude and longitude are primitives, so
 * they read 0.0 until set. The other four are boxed Doubles, so they stay null until set.
 */
package be.dratara.framework.client.model;

import java.io.Serializable;

/**
 * A position as the device reports it: accuracy, latitude and longitude always, the others when
 * known (null otherwise).
 */
public class Coordinates implements Serializable
{
	/**
	 * Keeps the serialized form readable after the fields change, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private double	accuracy;
	/**
	 * Boxed so that null can mean the device gave no altitude, instead of a false 0.0.
	 */
	private Double	altitude;
	private Double	altitudeAccuracy;
	private Double	heading;
	/**
	 * A primitive, so an unset position reads as 0.0, 0.0, which looks the same as a real point at
	 * those coordinates.
	 */
	private double	latitude;
	private double	longitude;
	/**
	 * Boxed like the other optional readings; a caller must check for null before unboxing, or it
	 * throws NullPointerException.
	 */
	private Double	speed;

	public double getAccuracy()
	{
		return this.accuracy;
	}

	public void setAccuracy(final double accuracy)
	{
		this.accuracy = accuracy;
	}

	public Double getAltitude()
	{
		return this.altitude;
	}

	public void setAltitude(final Double altitude)
	{
		this.altitude = altitude;
	}

	public Double getAltitudeAccuracy()
	{
		return this.altitudeAccuracy;
	}

	public void setAltitudeAccuracy(final Double altitudeAccuracy)
	{
		this.altitudeAccuracy = altitudeAccuracy;
	}

	public Double getHeading()
	{
		return this.heading;
	}

	public void setHeading(final Double heading)
	{
		this.heading = heading;
	}

	public double getLatitude()
	{
		return this.latitude;
	}

	public void setLatitude(final double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return this.longitude;
	}

	public void setLongitude(final double longitude)
	{
		this.longitude = longitude;
	}

	public Double getSpeed()
	{
		return this.speed;
	}

	public void setSpeed(final Double speed)
	{
		this.speed = speed;
	}
}
