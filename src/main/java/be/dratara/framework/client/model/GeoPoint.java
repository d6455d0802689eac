/*
 * Describes a map point by latitude and longitude, optionally linked to a ModelBase resource;
 * three derived getters read the linked resource's type, translated type name and label, and each
 * returns null when no resource is set instead of failing.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.gwt.i18n.client.I18NMessages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

@GenerateRtti
public class GeoPoint extends Filter
{
	//Fields
	private int geoPointID;
	private double latitude;
	private double longitude;
	/**
	 * May stay null; each derived getter below checks it before use.
	 */
	private ModelBase resourceToDisplay;
	
	//Public
	public int getGeoPointID() {
		return geoPointID;
	}
	public void setGeoPointID(int geoPointID) {
		this.geoPointID = geoPointID;
	}
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public ModelBase getResourceToDisplay() {
		return resourceToDisplay;
	}
	
	public void setResourceToDisplay(ModelBase resourceToDisplay) {
		this.resourceToDisplay = resourceToDisplay;
	}
	/**
	 * Property gives the type of the linked resource
	 * @return
	 */
	@JsonIgnore
	public ResourceTypes getResourceType()
	{
		// Marked JsonIgnore, like the two getters after it, so these derived values are neither
		// written to nor read from JSON.
		if (this.resourceToDisplay != null)
			return this.resourceToDisplay.getResourceTypeEnum();
		else
			return null;
	}
	
	/**
	 * Property gives the i18n text of the linked resource
	 * @return
	 */
	@JsonIgnore
	public String getResourceTypeText()
	{
		if (this.resourceToDisplay != null)
			return I18NMessages.getMessage(this.resourceToDisplay.getResourceTypeEnum().getTranslationKey());
		else
			return null;
	}
	
	/**
	 * Property that gives the record label of the linked resource
	 * @return
	 */
	@JsonIgnore
	public String getRecordLabel()
	{
		if (this.resourceToDisplay != null)
			return this.resourceToDisplay.getRecordLabel();
		else
			return null;
	}

}
