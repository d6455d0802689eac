/*
 * Base record for stored resources: an integer id and resource-type code plus code, label,
 * appearance and permission fields, all carried through JSON via getters and setters. Display and
 * suggestion text is built from code and recordLabel and kept out of JSON. The int resourceType is
 * the stored form, and the enum accessors convert it through ResourceTypes. Equality and hashing
 * use the id alone.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.SuggestionObject;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.gwt.i18n.client.I18NMessages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Objects;

/**
 * Represents an object stored in the database
 * 
 *
 */
@GenerateRtti
public class ModelBase extends Filter implements Serializable, SuggestionObject
{
	/**
	 * Serialization identifier
	 */
	private static final long serialVersionUID = -1292752697087789693L;
	//Fields
	private int id;											 
	/**
	 * Numeric ResourceTypes value; getResourceTypeEnum maps it back through fromValue and
	 * setResourceTypeEnum stores getValue().
	 */
	private int resourceType;									
	private String code;									
	private String recordLabel;								 
	private String definitions;								 
	private String abbreviation;							 
	private int appearanceID;								
	private boolean canManage;								 
	private boolean canRead;								 
	private int actionLevel;								 
	
	/**
	 * Leaves every string null and both permission flags false, unlike the typed constructor
	 * below.
	 */
	public ModelBase(){}

	//Constructor - default record
	public ModelBase(ResourceTypes resourceType){
		this.resourceType = resourceType.getValue();
		// Empty strings keep new records free of the literal null in toString and
		// getResourceTypeAndCode; an empty code and label give " - ".
		this.code = ""; //So code isn't null
		this.recordLabel = "";
		this.abbreviation = "";
		this.canRead = true;
		this.canManage = true;
	}
	//Properties
	public String getAbbreviation() {
		return abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	public int getAppearanceID() {
		return appearanceID;
	}
	public void setAppearanceID(int appearanceID) {
		this.appearanceID = appearanceID;
	}
	public String getCode() {							
		return code;
	}
	
	/**
	 * returns the resource type cast to string + code -> useful for suggestion boxes
	 * @return
	 */
	public String getResourceTypeAndCode() {							
		// Integer-to-string concatenation with no separator: resourceType 3 and code "AB" give
		// "3AB", and a null code gives "3null".
		return resourceType + code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	public String getRecordLabel() {
		return recordLabel;
	}
	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getResourceType() {
		return resourceType;
	}
	
	@JsonIgnore
	public ResourceTypes getResourceTypeEnum() {									
		return ResourceTypes.fromValue(this.resourceType);
	}
	
	@JsonIgnore
	public String getResourceTypeString() {									
		return I18NMessages.getMessage(this.getResourceTypeEnum().getTranslationKey());
	}
	
	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
	public String getDefinitions() {
		return definitions;
	}
	public void setDefinitions(String definitions) {
		this.definitions = definitions;
	}
	
	/**
	 * Setter for the enumerator
	 * @param value of the resourcetypes enumerator
	 */
	@JsonIgnore
	public void setResourceTypeEnum(ResourceTypes value)
	{
		// A null argument throws NullPointerException here.
		this.resourceType = value.getValue();
	}

	/**
	 * Property for displaying code and record label
	 */
	@Override
	@JsonIgnore
	public String toString()
	{
		// Code "X1" and label "Main" give "X1 - Main"; with a null code only the label is
		// returned, which is itself null if never set.
		if (this.getCode() != null)
		{
			return this.getCode() + " - " + this.getRecordLabel();
		}
		else
		{
			return this.getRecordLabel();
		}
	}
	
	public boolean getCanRead()
	{
		return this.canRead;
	}
	
	public void setCanRead(boolean value)
	{
		this.canRead = value;
	}
	public boolean getCanManage()
	{
		return this.canManage;
	}
	
	public void setCanManage(boolean value)
	{
		this.canManage = value;
	}
	
	/**
	 * Property representing the string that is actually put in the text box
	 * when a suggestion is selected
	 * @return
	 */
	@Override
	@JsonIgnore
	public String getReplacementString() {
		return this.getRecordLabel();
	}
	public int getActionLevel() {
		return actionLevel;
	}
	public void setActionLevel(int actionLevel) {
		this.actionLevel = actionLevel;
	}
	
	/**
	 * Property that returns the record label including the code between parenthesis
	 * @return
	 */
	@JsonIgnore
	public String getRecordLabelAndCD() {
		String label = "";
		if (this.getRecordLabel() != null) {
			// The code is not null-checked: label "Main" with a null code gives "Main (null)",
			// while a null label gives an empty string.
			label = this.getRecordLabel() + " (" + this.getCode() + ")";
		}
		
		return label;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// ModelBase even with the same id.
		if (o == null || getClass() != o.getClass())
			return false;
		ModelBase m = (ModelBase) o;
		return id == m.id;
	}
	
	@Override
	public int hashCode() {
		// Hashes the id only, matching equals so hash-based collections stay consistent.
		return Objects.hash(id);
	}
}
