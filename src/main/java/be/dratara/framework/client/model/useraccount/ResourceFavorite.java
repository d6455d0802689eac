/*
 * A Filter subclass that stores a favorite resource: its ID, personnel ID, table ID, sequence
 * number and the ModelBase to display. Its JsonIgnore getters forward type string, abbreviation,
 * record label, appearance ID and code to that ModelBase. As a result, only the stored fields and
 * the object itself go into JSON.
 */
package be.dratara.framework.client.model.useraccount;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.model.ModelBase;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

@GenerateRtti
public class ResourceFavorite extends Filter
{
	private int			 resourceID;
	private int			 personnelID;
	private int			 tableID;
	private int			 sequenceNR;
	/**
	 * All five forwarding getters dereference this field, so it must be set before any of them is
	 * called, or they throw NullPointerException.
	 */
	private ModelBase resourceToDisplay;

	public int getResourceID()
	{
		return this.resourceID;
	}

	public void setResourceID(final int resourceID)
	{
		this.resourceID = resourceID;
	}

	public int getPersonnelID()
	{
		return this.personnelID;
	}

	public void setPersonnelID(final int personnelID)
	{
		this.personnelID = personnelID;
	}

	public int getTableID()
	{
		return this.tableID;
	}

	public void setTableID(final int tableID)
	{
		this.tableID = tableID;
	}

	public int getSequenceNR()
	{
		return this.sequenceNR;
	}

	public void setSequenceNR(final int sequenceNR)
	{
		this.sequenceNR = sequenceNR;
	}

	public ModelBase getResourceToDisplay()
	{
		return this.resourceToDisplay;
	}

	public void setResourceToDisplay(final ModelBase resourceToDisplay)
	{
		this.resourceToDisplay = resourceToDisplay;
	}

	/**
	 * Computed on each call from resourceToDisplay; JsonIgnore keeps this derived value out of
	 * serialized output.
	 */
	@JsonIgnore
	public String getResourceTypeString()
	{
		return this.resourceToDisplay.getResourceTypeString();
	}

	@JsonIgnore
	public String getAbbreviation()
	{
		return this.resourceToDisplay.getAbbreviation();
	}

	@JsonIgnore
	public String getRecordLabel()
	{
		return this.resourceToDisplay.getRecordLabel();
	}

	@JsonIgnore
	public int getAppearanceID()
	{
		return this.resourceToDisplay.getAppearanceID();
	}

	@JsonIgnore
	public String getCode()
	{
		return this.resourceToDisplay.getCode();
	}

}
