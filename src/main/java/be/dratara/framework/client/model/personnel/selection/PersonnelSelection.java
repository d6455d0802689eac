/*
 * Describes which personnel are covered as an ID list string plus an int-coded
 * PersonnelSelectionTypes value. The enum accessors carry @JsonIgnore, so JSON holds only the int.
 */
package be.dratara.framework.client.model.personnel.selection;

import be.dratara.framework.client.enumerators.personnel.PersonnelSelectionTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PersonnelSelection {

	private String	personnelIDList;
	private int		personnelSelectionType;

	/**
	 * Gives the Default type and leaves the ID list null.
	 */
	public PersonnelSelection() {

		super();
		personnelSelectionType = PersonnelSelectionTypes.Default.getValue();

	}

	/**
	 * Builds a one-entry List selection: code 42 gives personnelIDList "42" and type List.
	 */
	public PersonnelSelection(int selectionCD) {

		super();
		setPersonnelIDList(String.valueOf(selectionCD));
		setPersonnelSelectionTypeEnum(PersonnelSelectionTypes.List);

	}

	public String getPersonnelIDList() {

		return personnelIDList;

	}

	public void setPersonnelIDList(String personnelIDList) {

		this.personnelIDList = personnelIDList;

	}

	public int getPersonnelSelectionType() {

		return personnelSelectionType;

	}

	@JsonIgnore
	public PersonnelSelectionTypes getPersonnelSelectionTypeEnum() {

		return PersonnelSelectionTypes.fromValue(personnelSelectionType);

	}

	public void setPersonnelSelectionType(int personnelSelectionType) {

		this.personnelSelectionType = personnelSelectionType;

	}

	/**
	 * The argument must be non-null, since its getValue is called directly.
	 */
	@JsonIgnore
	public void setPersonnelSelectionTypeEnum(PersonnelSelectionTypes personnelSelectionType) {

		this.personnelSelectionType = personnelSelectionType.getValue();

	}

}
