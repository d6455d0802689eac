/*
 * Records a distance between a start and an end Coordinates, with a timestamp and an integer key,
 * through plain getter and setter pairs.
 */
package be.dratara.framework.client.model;

import java.util.Date;

public class GeoDistance 
{
	//fields
	private int geoDistanceID;
	private Date timeStamp;
	private Coordinates startCoordinate;
	private Coordinates endCoordinate;
	/**
	 * Stored as given, in meters; no method here computes it from the two coordinates, so whoever
	 * sets it must keep it consistent with them.
	 */
	private double distanceMeters;
	
	//properties
	public int getGeoDistanceID() {
		return geoDistanceID;
	}
	
	public void setGeoDistanceID(int geoDistanceID) {
		this.geoDistanceID = geoDistanceID;
	}
	
	public Date getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public Coordinates getStartCoordinate() {
		return startCoordinate;
	}
	
	public void setStartCoordinate(Coordinates startCoordinate) {
		this.startCoordinate = startCoordinate;
	}
	
	public Coordinates getEndCoordinate() {
		return endCoordinate;
	}
	
	public void setEndCoordinate(Coordinates endCoordinate) {
		this.endCoordinate = endCoordinate;
	}
	
	public double getDistanceMeters() {
		return distanceMeters;
	}
	
	public void setDistanceMeters(double distanceMeters) {
		this.distanceMeters = distanceMeters;
	}
		
	
}
