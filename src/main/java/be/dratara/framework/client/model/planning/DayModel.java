/*
 * Holds one day model for the planning client. It stores a code and abbreviation, appearance,
 * shift type, day offset or day-end settings, work-time windows split into two day parts with
 * their FTE fractions, register bases, clocking-request offsets and permission flags. In
 * suggestion lists and in toString the model shows as its code. The action level is kept as an
 * int, and a JsonIgnore'd ActionLevels view converts it both ways. getLogicalDayOffset combines
 * the offset and day-end fields into one value.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.SuggestionObject;
import be.dratara.framework.client.enumerators.security.ActionLevels;
import be.dratara.framework.client.model.general.Appearance;
import be.dratara.framework.client.model.timerecording.RegisterBase;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

public class DayModel implements Serializable, SuggestionObject {

	/**
	 * Fixed stream identifier. Changing it makes instances serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID 			=  -4224081901175765924L;

	private int dayModelID;
	private String dayModelCD;
	private String abbreviation;
	/**
	 * Id of the appearance. It sits beside the appearance object below, and neither setter updates
	 * the other, so the two can disagree if only one is set.
	 */
	private int appearanceID;
	private int shiftTypeID;			
	private int dayOffset;				
	private boolean useDayEnd;			
	private int dayEndTime;				
	private String recordLabel;			
	/**
	 * Full appearance object. It may be null even when appearanceID is set.
	 */
	private Appearance appearance;		
	private boolean useWorkTime;		
	private int workTimeWD;				
	private int workTimeAM;				
	private int workTimePM;				
	private int workDayStart;			
	private int workDayEnd;				
	private int firstDayPartStart;		
	private int firstDayPartEnd;		
	private int secondDayPartStart;	
	private int secondDayPartEnd;		
	private double firstDayPartFTE;	
	private double secondDayPartFTE;	
	/**
	 * The three FTE fields are independent doubles. Nothing here keeps wholeDayFTE equal to the
	 * sum of the two part values.
	 */
	private double wholeDayFTE;		

	/**
	 * Passed by reference: the setter stores the caller's list and the getter returns it. Changes
	 * through either side show up in the other.
	 */
	private List<RegisterBase> registerBaseList;

	private int requestClockingDayStartOffset;

	private int requestClockingDayStartOffsetDuration;

	/**
	 * Boxed Boolean, so an unset permission reads as null rather than false. Unboxing it in a
	 * condition throws a NullPointerException.
	 */
	private Boolean canRead;
	private Boolean canManage;
	/**
	 * Raw action level as serialized. getActionLevelEnum and setActionLevelEnum read and write
	 * this same field.
	 */
	private int actionLevel;

	public int getDayModelID() {
		return dayModelID;
	}

	public void setDayModelID(int dayModelID) {
		this.dayModelID = dayModelID;
	}
	
	public String getDayModelCD() {
		return dayModelCD;
	}

	public void setDayModelCD(String dayModelCD) {
		this.dayModelCD = dayModelCD;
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

	public int getDayOffset() {
		return dayOffset;
	}

	public void setDayOffset(int dayOffset) {
		this.dayOffset = dayOffset;
	}

	public boolean isUseDayEnd() {
		return useDayEnd;
	}

	public void setUseDayEnd(boolean useDayEnd) {
		this.useDayEnd = useDayEnd;
	}

	public int getDayEndTime() {
		return dayEndTime;
	}

	public void setDayEndTime(int dayEndTime) {
		this.dayEndTime = dayEndTime;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	public int getShiftTypeID() {
		return shiftTypeID;
	}

	public void setShiftTypeID(int shiftTypeID) {
		this.shiftTypeID = shiftTypeID;
	}

	public boolean isUseWorkTime() {
		return useWorkTime;
	}

	public void setUseWorkTime(boolean useWorkTime) {
		this.useWorkTime = useWorkTime;
	}

	public int getWorkTimeWD() {
		return workTimeWD;
	}

	public void setWorkTimeWD(int workTimeWD) {
		this.workTimeWD = workTimeWD;
	}

	public int getWorkDayStart() {
		return workDayStart;
	}

	public void setWorkDayStart(int workDayStart) {
		this.workDayStart = workDayStart;
	}

	public int getWorkDayEnd() {
		return workDayEnd;
	}

	public void setWorkDayEnd(int workDayEnd) {
		this.workDayEnd = workDayEnd;
	}

	public int getWorkTimeAM() {
		return workTimeAM;
	}

	public void setWorkTimeAM(int workTimeAM) {
		this.workTimeAM = workTimeAM;
	}

	public int getFirstDayPartStart() {
		return firstDayPartStart;
	}

	public void setFirstDayPartStart(int firstDayPartStart) {
		this.firstDayPartStart = firstDayPartStart;
	}

	public int getFirstDayPartEnd() {
		return firstDayPartEnd;
	}

	public void setFirstDayPartEnd(int firstDayPartEnd) {
		this.firstDayPartEnd = firstDayPartEnd;
	}

	public int getWorkTimePM() {
		return workTimePM;
	}

	public void setWorkTimePM(int workTimePM) {
		this.workTimePM = workTimePM;
	}

	public int getSecondDayPartStart() {
		return secondDayPartStart;
	}

	public void setSecondDayPartStart(int secondDayPartStart) {
		this.secondDayPartStart = secondDayPartStart;
	}

	public int getSecondDayPartEnd() {
		return secondDayPartEnd;
	}

	public void setSecondDayPartEnd(int secondDayPartEnd) {
		this.secondDayPartEnd = secondDayPartEnd;
	}

	public double getWholeDayFTE() {
		return wholeDayFTE;
	}

	public void setWholeDayFTE(double wholeDayFTE) {
		this.wholeDayFTE = wholeDayFTE;
	}

	public double getFirstDayPartFTE() {
		return firstDayPartFTE;
	}

	public void setFirstDayPartFTE(double firstDayPartFTE) {
		this.firstDayPartFTE = firstDayPartFTE;
	}

	public double getSecondDayPartFTE() {
		return secondDayPartFTE;
	}

	public void setSecondDayPartFTE(double secondDayPartFTE) {
		this.secondDayPartFTE = secondDayPartFTE;
	}

	public List<RegisterBase> getRegisterBaseList() {
		return registerBaseList;
	}

	public void setRegisterBaseList(List<RegisterBase> registerBaseList) {
		this.registerBaseList = registerBaseList;
	}

	public int getRequestClockingDayStartOffset() {
		return requestClockingDayStartOffset;
	}

	public void setRequestClockingDayStartOffset(int requestClockingDayStartOffset) {
		this.requestClockingDayStartOffset = requestClockingDayStartOffset;
	}

	public int getRequestClockingDayStartOffsetDuration() {
		return requestClockingDayStartOffsetDuration;
	}

	public void setRequestClockingDayStartOffsetDuration(int requestClockingDayStartOffsetDuration) {
		this.requestClockingDayStartOffsetDuration = requestClockingDayStartOffsetDuration;
	}

	public Boolean getCanRead() {
		return canRead;
	}

	public void setCanRead(Boolean canRead) {
		this.canRead = canRead;
	}

	public Boolean getCanManage() {
		return canManage;
	}

	public void setCanManage(Boolean canManage) {
		this.canManage = canManage;
	}

	@Override
	public String getReplacementString() {
		// The code is what a chosen suggestion inserts. A null code gives a null replacement.
		return getDayModelCD();
	}

	@Override
	public String toString() {
		// Returns the code too, so widgets that render with toString show the same text as the
		// suggestion.
		return getDayModelCD();
	}

	public int getActionLevel() {
		return actionLevel;
	}

	public void setActionLevel(int actionLevel) {
		this.actionLevel = actionLevel;
	}

    @JsonIgnore
    public ActionLevels getActionLevelEnum() {
        // JsonIgnore keeps this derived view out of JSON, so only the int property travels. What
        // an unknown int maps to depends on ActionLevels.fromValue.
        return ActionLevels.fromValue(actionLevel);
    }

    @JsonIgnore
    public void setActionLevelEnum(ActionLevels value) {
        // Passing null throws a NullPointerException on getValue.
        this.actionLevel = value.getValue();
    }

    /**
     * Returns the effective day shift. Example: dayOffset=0, useDayEnd=true, dayEndTime=360 gives
     * 360. Example: dayOffset=-120 gives -120 whatever the day-end fields hold. Example:
     * dayOffset=0 and useDayEnd=false gives 0.
     */
    public int getLogicalDayOffset() {
        int result = 0;

        // A nonzero dayOffset always wins, so the day-end fields only count when the offset is
        // exactly 0.
        if(this.getDayOffset() != 0) {
            result = this.getDayOffset();
        } else if(this.isUseDayEnd() && this.getDayEndTime() != 0) {
            result = this.getDayEndTime();
        }

        return result;
    }

}
