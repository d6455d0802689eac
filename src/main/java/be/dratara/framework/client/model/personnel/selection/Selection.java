/*
 * A labelled selection record with an ID, a code, a data value, an int-coded SelectionTypes value
 * that defaults to Personnel, and an optional PersonnelSelection. It sorts and prints by
 * recordLabel, so lists read through SelectionMapper can be ordered and shown by label.
 */
package be.dratara.framework.client.model.personnel.selection;

import be.dratara.framework.client.enumerators.SelectionTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Selection implements Comparable<Selection> {

	private String				dataValue;
	private int					selectionID;
	private int					selectionType;
	private String				selectionCD;
	private String				recordLabel;
	/**
	 * Stays null until it is set; the constructor does not create one.
	 */
	private PersonnelSelection	personnelSelection;

	public Selection() {

		super();
		selectionType = SelectionTypes.Personnel.getValue();

	}

	public String getDataValue() {

		return dataValue;

	}

	public void setDataValue(String dataValue) {

		this.dataValue = dataValue;

	}

	public PersonnelSelection getPersonnelSelection() {

		return personnelSelection;

	}

	public void setPersonnelSelection(PersonnelSelection personnelSelection) {

		this.personnelSelection = personnelSelection;

	}

	public String getRecordLabel() {

		return recordLabel;

	}

	public void setRecordLabel(String recordLabel) {

		this.recordLabel = recordLabel;

	}

	public String getSelectionCD() {

		return selectionCD;

	}

	public void setSelectionCD(String selectionCD) {

		this.selectionCD = selectionCD;

	}

	public int getSelectionID() {

		return selectionID;

	}

	public void setSelectionID(int selectionID) {

		this.selectionID = selectionID;

	}

	public int getSelectionType() {

		return selectionType;

	}

	@JsonIgnore
	public SelectionTypes getSelectionTypeEnum() {

		return SelectionTypes.fromValue(selectionType);

	}

	public void setSelectionType(int selectionType) {

		this.selectionType = selectionType;

	}

	@JsonIgnore
	public void setSelectionTypeEnum(SelectionTypes selectionType) {

		this.selectionType = selectionType.getValue();

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Selection selection) {

		// A null argument returns -1, which places this object before it.
		if (selection == null) {
			return -1;

		} else {
			// Uses plain String ordering on the labels, so "Bank" against "Sick" gives a negative
			// result. This object's label must be non-null, or the call throws
			// NullPointerException.
			return getRecordLabel().compareTo(selection.getRecordLabel());

		}

	}

	/**
	 * getter toString method
	 *
	 * @return the record Label
	 */
	@Override
	public String toString() {

		// Returns the label unchanged, which may be null.
		return getRecordLabel();

	}

}
