/*
 * Bundles three separate lists from one response: geo locations, travelled distances and geo
 * distances. Nothing here links them, so a TraveledDistance can only resolve its start and end
 * locations once its own geoLocations list is set.
 */
package be.dratara.framework.client.model;

import java.util.ArrayList;

public class TraveledDistancesResponse {
	
	private ArrayList<GeoLocation> geoLocations;
	private ArrayList<TraveledDistance> traveledDistances;
	/**
	 * Under Jackson bean naming, the accessors give this list the property name geodistances, all
	 * in lowercase.
	 */
	private ArrayList<GeoDistance> geodistances;

	public ArrayList<GeoLocation> getGeoLocations() {
		return geoLocations;
	}

	public void setGeoLocations(ArrayList<GeoLocation> geoLocations) {
		this.geoLocations = geoLocations;
	}

	public ArrayList<TraveledDistance> getTraveledDistances() {
		return traveledDistances;
	}

	public void setTraveledDistances(ArrayList<TraveledDistance> traveledDistances) {
		this.traveledDistances = traveledDistances;
	}

	public ArrayList<GeoDistance> getGeodistances() {
		return geodistances;
	}

	public void setGeodistances(ArrayList<GeoDistance> geodistances) {
		this.geodistances = geodistances;
	}

}
