/*
 * Request payload for planning an organogram position for the selected personnel over the
 * inherited date range. It carries the organogram and position ids, a plan matrix mode stored as
 * an int with a JsonIgnore'd PlanMatrixModes view, and an absent type with a time window and
 * duration. The overrideTime and overrideDuration flags both start false. Two display strings, the
 * node text and the position label, are annotated to stay out of JSON.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.enumerators.PlanMatrixModes;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ExecutePlanOrganogramPosition extends ExecutePlanning {

	/**
	 * Kept as a raw int here, with no enum accessor, unlike ExecutePlanAbsentmodel.
	 */
	private int absentType;
	private int startTime;
	private int endTime;
	private int duration;
	private boolean overrideTime;
	private boolean overrideDuration;
	
	private int planMatrixMode;
	private int organogramID;
	private int positionID;
	
	

	@JsonIgnore
	private String nodeText;
	@JsonIgnore
	private String positionLabel;
	
	public int getPlanMatrixMode() {
		return planMatrixMode;
	}

	public void setPlanMatrixMode(int planMatrixMode) {
		this.planMatrixMode = planMatrixMode;
	}

    @JsonIgnore
	public PlanMatrixModes getPlanMatrixModeEnum() {
	    // Converts on every call from the int field. Unknown values are handled by
	    // PlanMatrixModes.fromValue.
	    return PlanMatrixModes.fromValue(planMatrixMode);
	}

    @JsonIgnore
	public void setPlanMatrixModeEnum(PlanMatrixModes planMatrixModeEnum) {
	    // A null argument throws a NullPointerException.
	    this.planMatrixMode = planMatrixModeEnum.getValue();
	}

	public int getOrganogramID() {
		return organogramID;
	}

	public void setOrganogramID(int organogramID) {
		this.organogramID = organogramID;
	}

	public int getPositionID() {
		return positionID;
	}

	public void setPositionID(int positionID) {
		this.positionID = positionID;
	}

	public int getAbsentType() {
		return absentType;
	}

	public void setAbsentType(int absentType) {
		this.absentType = absentType;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public boolean isOverrideTime() {
		return overrideTime;
	}

	public void setOverrideTime(boolean overrideTime) {
		this.overrideTime = overrideTime;
	}

	public boolean isOverrideDuration() {
		return overrideDuration;
	}

	public void setOverrideDuration(boolean overrideDuration) {
		this.overrideDuration = overrideDuration;
	}

	public String getNodeText() {
		return nodeText;
	}

	/**
	 * The setter name does not mirror getNodeText, so accessor-pairing by name finds no
	 * setNodeText. Callers must use this name.
	 */
	public void setOrganogramNodeText(String nodeText) {
		this.nodeText = nodeText;
	}

	public String getPositionLabel() {
		return positionLabel;
	}

	public void setPositionLabel(String positionLabel) {
		this.positionLabel = positionLabel;
	}
}
