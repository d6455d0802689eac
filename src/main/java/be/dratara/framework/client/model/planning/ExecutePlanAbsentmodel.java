/*
 * Request payload for applying an absent model to the selected personnel over the date range
 * inherited from ExecutePlanning. It adds the absent model id, the absent and binding types as
 * ints, a start/end time window with a duration, and flags for priority, duration override, hour
 * reset and day-model planning. Each int type has a JsonIgnore'd enum view that converts through
 * fromValue and getValue, so only the ints are serialized.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.enumerators.planning.AbsentBindingTypes;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ExecutePlanAbsentmodel extends ExecutePlanning {

	private int absentModelID;
	private int absentType;
	private int startTime;
	private int endTime;
	private int duration;
	private int absentBindingType;
	/**
	 * Starts true, unlike the other flags here, so priority applies unless a caller clears it.
	 */
	private boolean useAbsentPriority = true;
	private boolean overruleAbsentDuration = false;
	private boolean resetAbsentHours = false;

	/**
	 * Java would default this to false anyway. The explicit value only documents the starting
	 * state.
	 */
	private boolean planDayModel = false;

	@JsonIgnore
	private String absentModelRecordLabel;

	public int getAbsentModelID() {
		return absentModelID;
	}

	public void setAbsentModelID(int absentModelID) {
		this.absentModelID = absentModelID;
	}

	public int getAbsentType() {
		return absentType;
	}

	public void setAbsentType(int absentType) {
		this.absentType = absentType;
	}

    @JsonIgnore
    public AbsentTypes getAbsentTypesEnum() {
        // Reads the same int field that getAbsentType returns. What unknown values map to depends
        // on AbsentTypes.fromValue.
        return AbsentTypes.fromValue(absentType);
    }

    @JsonIgnore
    public void setAbsentTypesEnum(AbsentTypes value) {
        // Overwrites absentType. A null argument throws a NullPointerException.
        this.absentType = value.getValue();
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

	public int getAbsentBindingType() {
		return absentBindingType;
	}

	public void setAbsentBindingType(int absentBindingType) {
		this.absentBindingType = absentBindingType;
	}

    @JsonIgnore
    public AbsentBindingTypes getAbsentBindingTypeEnum() {
        // Derived from absentBindingType on each call, never cached.
        return AbsentBindingTypes.fromValue(absentBindingType);
    }

    @JsonIgnore
    public void setAbsentBindingTypeEnum(AbsentBindingTypes value) {
        // Overwrites absentBindingType. A null argument throws a NullPointerException.
        this.absentBindingType = value.getValue();
    }

	public boolean isUseAbsentPriority() {
		return useAbsentPriority;
	}

	public void setUseAbsentPriority(boolean useAbsentPriority) {
		this.useAbsentPriority = useAbsentPriority;
	}

	public boolean isOverruleAbsentDuration() {
		return overruleAbsentDuration;
	}

	public void setOverruleAbsentDuration(boolean overruleAbsentDuration) {
		this.overruleAbsentDuration = overruleAbsentDuration;
	}

	public boolean isResetAbsentHours() {
		return resetAbsentHours;
	}

	public void setResetAbsentHours(boolean resetAbsentHours) {
		this.resetAbsentHours = resetAbsentHours;
	}

	public boolean isPlanDayModel() {
		return planDayModel;
	}

	public void setPlanDayModel(boolean planDayModel) {
		this.planDayModel = planDayModel;
	}

	public String getAbsentModelRecordLabel() {
		return absentModelRecordLabel;
	}

	public void setAbsentModelRecordLabel(String absentModelRecordLabel) {
		this.absentModelRecordLabel = absentModelRecordLabel;
	}

	
	
}
