/*
 * Holds one Coordinates reading with its timestamp and an integer key, and implements Serializable
 * so it can pass through Java serialization; the fixed serialVersionUID ties stream compatibility
 * to this class layout.
 */
package be.dratara.framework.client.model;

import java.io.Serializable;
import java.util.Date;

public class GeoLocation implements Serializable
{
	/**
	 * Serialization identifier
	 */
	private static final long serialVersionUID = -1474948996724161102L;

	//fields
	private int geoLocationID;
	private Coordinates coordinates;
	private Date timestamp;
	
	//properties
	public int getGeoLocationID() {
		return geoLocationID;
	}
	public void setGeoLocationID(int geoLocationID) {
		this.geoLocationID = geoLocationID;
	}
	public Coordinates getCoordinates() {
		return coordinates;
	}
	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
	}
	public Date getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
