/*
 * Pairs a resource type code, kept as an int, with a record label. The enum accessors convert
 * through ResourceTypes and carry @JsonIgnore, so only the int and the label are serialized.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.enumerators.ResourceTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ResourceType {
	private int resourceType;
	private String recordLabel;

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	/**
	 * Sets the same resourceType field that getResourceTypeEnum reads; a null argument throws
	 * NullPointerException.
	 */
	@JsonIgnore()
	public void setDateViewTypeEnum(ResourceTypes resourceTypeEnum){
		resourceType = resourceTypeEnum.getValue();
	}

	@JsonIgnore()
	public ResourceTypes getResourceTypeEnum(){
		return ResourceTypes.fromValue(resourceType);
	}



}
