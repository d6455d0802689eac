/*
 * Describes one absence model: its ID, code, label, abbreviation and appearance, plus int-coded
 * settings for day types, valid absence types, model type and action level. Each of these settings
 * has an enum view marked @JsonIgnore, so JSON carries only the ints. The model serves as a
 * SuggestionObject whose replacement text is the "code - label" string from toString. It also
 * carries nullable read and manage flags, and its absentModelID is the value Absent.canUpdate
 * matches against.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.SuggestionObject;
import be.dratara.framework.client.enumerators.DayTypes;
import be.dratara.framework.client.enumerators.planning.AbsentModelTypes;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.enumerators.security.ActionLevels;
import be.dratara.framework.client.model.general.Appearance;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * Program: AbsentModel.java<br/>
 * <br/>
 * Description: information and model for absence<br/>
 */
public class AbsentModel implements Serializable, SuggestionObject {

	/**
	 * This is the serial version UID
	 */
	private static final long	serialVersionUID	= -7348836261480276991L;
	/**
	 * Absent.canUpdate compares this value with the absent's own model ID.
	 */
	private int					absentModelID;
	private String				absentModelCD;
	private String				abbreviation;
	/**
	 * The appearance ID and the Appearance object are stored separately; neither setter updates
	 * the other.
	 */
	private int					appearanceID;
	private Appearance			appearance;
	private String				recordLabel;
	private int					selectedDayTypes;
	private int					priorityNR;
	/**
	 * Int code that getValidTypesEnum reads as AbsentTypes.
	 */
	private int					validTypes;
	private int					absentModelType;
	private int					compensationID;
	private int					actionLevel;
	/**
	 * These are Boolean wrappers, so null stays distinct from false when a flag was never set.
	 */
	private Boolean				canRead;
	private Boolean				canManage;

	/**
	 * getter
	 *
	 * @return
	 */
	public int getAbsentModelID() {

		return absentModelID;
	}

	/**
	 * setter
	 *
	 * @param absentModelID
	 */
	public void setAbsentModelID(int absentModelID) {

		this.absentModelID = absentModelID;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public String getAbsentModelCD() {

		return absentModelCD;
	}

	/**
	 * setter
	 *
	 * @param absentModelCD
	 */
	public void setAbsentModelCD(String absentModelCD) {

		this.absentModelCD = absentModelCD;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public String getAbbreviation() {

		return abbreviation;
	}

	/**
	 * setter
	 *
	 * @param abbreviation
	 */
	public void setAbbreviation(String abbreviation) {

		this.abbreviation = abbreviation;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public int getAppearanceID() {

		return appearanceID;
	}

	/**
	 * setter
	 *
	 * @param appearanceID
	 */
	public void setAppearanceID(int appearanceID) {

		this.appearanceID = appearanceID;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public Appearance getAppearance() {

		return appearance;
	}

	/**
	 * setter
	 *
	 * @param appearance
	 */
	public void setAppearance(Appearance appearance) {

		this.appearance = appearance;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public String getRecordLabel() {

		return recordLabel;
	}

	/**
	 * setter
	 *
	 * @param recordLabel
	 */
	public void setRecordLabel(String recordLabel) {

		this.recordLabel = recordLabel;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public int getSelectedDayTypes() {

		return selectedDayTypes;
	}

	/**
	 * Stores the enum's int code; a null argument throws NullPointerException.
	 */
	@JsonIgnore
	public void setSelectedDayTypesEnum(DayTypes selectedDayTypes) {

		this.selectedDayTypes = selectedDayTypes.getValue();
	}

	/**
	 * Converts the stored int through DayTypes.fromValue on each call rather than caching the
	 * enum.
	 */
	@JsonIgnore
	public DayTypes getSelectedDayTypesEnum() {

		return DayTypes.fromValue(selectedDayTypes);
	}

	/**
	 * setter
	 *
	 * @param selectedDayTypes
	 */
	public void setSelectedDayTypes(int selectedDayTypes) {

		this.selectedDayTypes = selectedDayTypes;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public int getPriorityNR() {

		return priorityNR;
	}

	/**
	 * setter
	 *
	 * @param priorityNR
	 */
	public void setPriorityNR(int priorityNR) {

		this.priorityNR = priorityNR;
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public int getValidTypes() {

		return validTypes;
	}

	/**
	 * setter
	 *
	 * @param validTypes
	 */
	public void setValidTypes(int validTypes) {

		this.validTypes = validTypes;
	}

	@JsonIgnore
	public AbsentTypes getValidTypesEnum() {

		return AbsentTypes.fromValue(validTypes);
	}

	/**
	 * Stores the AbsentTypes int code in validTypes, the same field that setValidTypes writes.
	 */
	public void setValidTypesEnum(AbsentTypes absentTypes) {

		this.validTypes = absentTypes.getValue();
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public int getAbsentModelType() {

		return absentModelType;
	}

	public void setAbsentModelType(int absentModelType) {

		this.absentModelType = absentModelType;
	}

	/**
	 * Gives the model type as AbsentModelTypes, converted from the int on each call.
	 */
	@JsonIgnore
	public AbsentModelTypes getAbsentModelTypeEnum() {

		return AbsentModelTypes.fromValue(absentModelType);
	}

	@JsonIgnore
	public void setAbsentModelTypeEnum(AbsentModelTypes absentModelType) {

		this.absentModelType = absentModelType.getValue();
	}

	/**
	 * getter
	 *
	 * @return
	 */
	public int getCompensationID() {

		return compensationID;
	}

	/**
	 * setter
	 *
	 * @param compensationID
	 */
	public void setCompensationID(int compensationID) {

		this.compensationID = compensationID;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {

		// Joins the code and the label with " - ", so "SICK" and "Sick leave" give "SICK - Sick
		// leave"; a null part is printed as "null".
		return getAbsentModelCD() + " - " + getRecordLabel();
	}

	public Boolean getCanRead() {

		return canRead;
	}

	public void setCanRead(Boolean canRead) {

		this.canRead = canRead;
	}

	/**
	 * @return the canManage
	 */
	public Boolean getCanManage() {

		return canManage;
	}

	/**
	 * @param canManage
	 *            the canManage to set
	 */
	public void setCanManage(Boolean canManage) {

		this.canManage = canManage;
	}

	/**
	 * This is the raw int level; getActionLevelEnum and setActionLevelEnum convert it from and to
	 * ActionLevels.
	 */
	public int getActionLevel() {

		return actionLevel;
	}

	public void setActionLevel(int actionLevel) {

		this.actionLevel = actionLevel;
	}

	@JsonIgnore
	public ActionLevels getActionLevelEnum() {

		return ActionLevels.fromValue(actionLevel);
	}

	@JsonIgnore
	public void setActionLevelEnum(ActionLevels actionLevel) {

		this.actionLevel = actionLevel.getValue();
	}

	/** {@inheritDoc} */
	@Override
	public String getReplacementString() {

		// Returns the same string as toString, so a change to toString also changes the
		// suggestion's replacement text.
		return this.toString();
	}

}
