/*
 * Records one travelled distance for a person on a planning date, running from a start geo
 * location to an end geo location given by ID. The geoLocations list, filled through its setter,
 * lets getStartGeoLocation and getEndGeoLocation turn those IDs into objects. getDistanceKm
 * rescales the raw distance. The derived getters and the two list setters carry @JsonIgnore.
 */
package be.dratara.framework.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.ArrayList;
import java.util.Date;

@GenerateRtti
public class TraveledDistance {


    private double distance;
    private int endGeoLocationID;
    private int geoDistanceID;
    private ArrayList<GeoDistance> geoDistances;
    private ArrayList<GeoLocation> geoLocations;
    private int personnelID;
    private Date planningDate;
    private int startGeoLocationID;
    private int traveledDistanceID;


    public int getTraveledDistanceID() {
        return traveledDistanceID;
    }

    public void setTraveledDistanceID(int traveledDistanceID) {
        this.traveledDistanceID = traveledDistanceID;
    }

    public int getPersonnelID() {
        return personnelID;
    }

    public void setPersonnelID(int personnelID) {
        this.personnelID = personnelID;
    }

    public Date getPlanningDate() {
        return planningDate;
    }

    public void setPlanningDate(Date planningDate) {
        this.planningDate = planningDate;
    }

    public int getStartGeoLocationID() {
        return startGeoLocationID;
    }

    public void setStartGeoLocationID(int startGeoLocationID) {
        this.startGeoLocationID = startGeoLocationID;
    }

    public int getEndGeoLocationID() {
        return endGeoLocationID;
    }

    public void setEndGeoLocationID(int endGeoLocationID) {
        this.endGeoLocationID = endGeoLocationID;
    }

    public int getGeoDistanceID() {
        return geoDistanceID;
    }

    public void setGeoDistanceID(int geoDistanceID) {
        this.geoDistanceID = geoDistanceID;
    }

    @JsonIgnore()
    public void setGeoDistances(ArrayList<GeoDistance> geoDistances) {
        this.geoDistances = geoDistances;
    }

    @JsonIgnore()
    public void setGeoLocations(ArrayList<GeoLocation> geoLocations) {
        this.geoLocations = geoLocations;
    }

    /**
     * Uses floating-point division by 1000, so a stored distance of 2500 gives 2.5 and 750 gives
     * 0.75.
     */
    @JsonIgnore()
    public double getDistanceKm() {
        return getDistance() / 1000;
    }

    /**
     * Scans the list in order and returns the first location whose ID equals startGeoLocationID.
     * With IDs [3, 7, 7] and a start of 7, it returns the element at index 1. A null list or no
     * match gives null.
     */
    @JsonIgnore()
    public GeoLocation getStartGeoLocation() {
        if (geoLocations != null) {
            for (GeoLocation geoLocation : geoLocations) {
                if (geoLocation.getGeoLocationID() == startGeoLocationID)
                    return geoLocation;
            }
        }
        return null;
    }

    /**
     * Works like getStartGeoLocation but matches on endGeoLocationID; start and end resolve to the
     * same object when their IDs are equal.
     */
    @JsonIgnore()
    public GeoLocation getEndGeoLocation() {
        if (geoLocations != null) {
            for (GeoLocation geoLocation : geoLocations) {
                if (geoLocation.getGeoLocationID() == endGeoLocationID)
                    return geoLocation;
            }
        }
        return null;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<GeoDistance> getGeoDistances() {
        return geoDistances;
    }

    public ArrayList<GeoLocation> getGeoLocations() {
        return geoLocations;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
