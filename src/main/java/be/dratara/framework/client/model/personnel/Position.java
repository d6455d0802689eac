/*
 * Holds one position record as a bean, storing skillTypeMode as an int and also exposing it as a
 * SkillTypeModes enum through fromValue and getValue. appearance and appearanceID are kept
 * separately with no link between them, and dayModelList is a single String whose format is not
 * parsed here.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.enumerators.personnel.SkillTypeModes;
import be.dratara.framework.client.model.general.Appearance;

public class Position {
	
	private String abbreviation;
	private Appearance appearance;
	private int appearanceID;
	private String dayModelList;
	private String positionCD;
	private int positionID;
	private String recordLabel;
	/**
	 * The only stored state for the skill type mode; the enum accessors read and write this int.
	 */
	private int skillTypeMode;
	private int sortWeightWhenGroupedBy;
	
	public int getPositionID() {
		return positionID;
	}
	public void setPositionID(int positionID) {
		this.positionID = positionID;
	}
	public String getPositionCD() {
		return positionCD;
	}
	public void setPositionCD(String positionCD) {
		this.positionCD = positionCD;
	}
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
	public Appearance getAppearance() {
		return appearance;
	}
	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}
	public int getSkillTypeMode() {
		return skillTypeMode;
	}
	public void setSkillTypeMode(int skillTypeMode) {
		this.skillTypeMode = skillTypeMode;
	}
	
	public SkillTypeModes getSkillTypeModeEnum() {
		return SkillTypeModes.fromValue(this.skillTypeMode);
	}
	
	/**
	 * Stores only the enum's int value; a null argument throws NullPointerException.
	 */
	public void setSkillTypeModeEnum(SkillTypeModes skillTypeMode) {
		this.skillTypeMode = skillTypeMode.getValue();
	}
	
	public String getDayModelList() {
		return dayModelList;
	}
	public void setDayModelList(String dayModelList) {
		this.dayModelList = dayModelList;
	}
	public int getSortWeightWhenGroupedBy() {
		return sortWeightWhenGroupedBy;
	}
	public void setSortWeightWhenGroupedBy(int sortWeightWhenGroupedBy) {
		this.sortWeightWhenGroupedBy = sortWeightWhenGroupedBy;
	}
	public String getRecordLabel() {
		return recordLabel;
	}
	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}
}
