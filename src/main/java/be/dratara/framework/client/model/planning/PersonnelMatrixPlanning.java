/*
 * Holds one cell of a personnel planning matrix: its date, start and end times, a slot type, a
 * context type, a planning time and a message. It also carries the personnel, organogram and
 * position data inherited from PositionMatrix. Slot and context types are stored as ints for the
 * JSON form, with @JsonIgnore enum and string views that convert on each call. Edit rights come
 * from combining the crudLevel bit mask with the two override flags. setPositionMatrix copies the
 * position side of another cell into this one.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.enumerators.datalayer.CRUD;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.enumerators.planning.TimeSlotContextTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

@GenerateRtti
public class PersonnelMatrixPlanning extends PositionMatrix implements Serializable
{
    private static final long serialVersionUID = -3790452394423018011L;
    private Date planningDate;
    private int planningPersonnelID;
    private int timeSlotType;
    private Date startDateTime;
    private Date endDateTime;
    /**
     * Takes effect only through canUpdateTimeSlot, which also needs the update bit in crudLevel.
     */
    private boolean overrideTimeSlot;//indicates that the cell may be edited
    /**
     * Bit mask built from CRUD values; isCanUpdate tests the Update bits in it.
     */
    private int crudLevel;
    private boolean overridePlanningTime;
    private int planningTime;
    private int timeSlotContextType;
    private String message;

    public int getPlanningPersonnelID()
    {
        return planningPersonnelID;
    }

    public void setPlanningPersonnelID(int aPlanningPersonnelID)
    {
        this.planningPersonnelID = aPlanningPersonnelID;
    }
    
    public Date getPlanningDate()
    {
        return planningDate;
    }

    public void setPlanningDate(Date aPlanningDate)
    {
        this.planningDate = aPlanningDate;
    }

    public int getTimeSlotType()
    {
        return timeSlotType;
    }

    public void setTimeSlotType(int aTimeSlotType)
    {
        this.timeSlotType = aTimeSlotType;
    }
    @JsonIgnore
    public AbsentTypes getTimeSlotTypeEnum()
    {
        // Converts the stored int on every call; unlike getTimeSlotTypeAsString, any exception
        // from fromValue is not caught here.
        return AbsentTypes.fromValue(this.timeSlotType);
    }
    @JsonIgnore
    public void setTimeSlotTypeEnum(AbsentTypes aTimeSlotType)
    {
        // aTimeSlotType must be non-null, since its value is read directly.
        this.timeSlotType = aTimeSlotType.getValue();
    }
    
    @JsonIgnore
    public String getTimeSlotTypeAsString()
    {
        // If the lookup rejects the stored int with IllegalArgumentException, an empty string is
        // returned, so callers get text without having to catch anything.
        try
        {
            return AbsentTypes.fromValue(this.timeSlotType).getGwtString();
        }
        catch(IllegalArgumentException aIe)
        {
            return "";
        }
    }

    public boolean isOverrideTimeSlot()
    {
        return overrideTimeSlot;
    }

    public void setOverrideTimeSlot(boolean aOverrideTimeSlot)
    {
        this.overrideTimeSlot = aOverrideTimeSlot;
    }

    public Date getStartDateTime()
    {
        return startDateTime;
    }

    public void setStartDateTime(Date aStartDateTime)
    {
        this.startDateTime = aStartDateTime;
    }

    public Date getEndDateTime()
    {
        return endDateTime;
    }

    public void setEndDateTime(Date aEndDateTime)
    {
        this.endDateTime = aEndDateTime;
    }


    public boolean isOverridePlanningTime()
    {
        return overridePlanningTime;
    }

    public void setOverridePlanningTime(boolean aOverridePlanningTime)
    {
        this.overridePlanningTime = aOverridePlanningTime;
    }

    public int getPlanningTime()
    {
        return planningTime;
    }

    public void setPlanningTime(int aPlanningTime)
    {
        this.planningTime = aPlanningTime;
    }

    public int getTimeSlotContextType() 
    {
        return timeSlotContextType;
    }
    @JsonIgnore
    public String getTimeSlotContextTypeAsString()
    {
        try
        {
            // Same fallback as getTimeSlotTypeAsString: an IllegalArgumentException from the
            // lookup yields an empty string.
            return TimeSlotContextTypes.fromValue(this.timeSlotContextType).getGwtString();
        }
        catch(IllegalArgumentException aIe)
        {
            return "";
        }
    }
    
    public void setTimeSlotContextType(int aTimeSlotContextType) 
    {
        this.timeSlotContextType = aTimeSlotContextType;
    }
    @JsonIgnore
    public TimeSlotContextTypes getTimeSlotContextTypeEnum()
    {
        return TimeSlotContextTypes.fromValue(this.timeSlotContextType);
    }

    @JsonIgnore
    public void setTimeSlotContextTypeEnum(TimeSlotContextTypes aTimeSlotContextType)
    {
        this.timeSlotContextType = aTimeSlotContextType.getValue();
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String aMessage)
    {
        this.message = aMessage;
    }

    /**
     * For a non-null argument, copies organogram, position, personnel ID and context type; the
     * organogram and position setters also refresh the inherited IDs. For null, it clears
     * organogram and position, which sets both IDs to -1, and sets the personnel ID to 0, but
     * leaves timeSlotContextType as it was.
     */
    public void setPositionMatrix(PersonnelMatrixPlanning aPlanning)
    {
        if(aPlanning!=null) 
        {
            // The Organogram and Position objects are shared with aPlanning by reference, not
            // copied.
            this.setOrganogram(aPlanning.getOrganogram());
            this.setPosition(aPlanning.getPosition());
            this.setPersonnelID(aPlanning.getPersonnelID());
            this.setTimeSlotContextType(aPlanning.getTimeSlotContextType());
        }
        else
        {
            this.setOrganogram(null);
            this.setPosition(null);
            this.setPersonnelID(0);
        }
    }
    
    @JsonIgnore
    public boolean isCanUpdate()
    {
        // All bits of Update's value must be present in crudLevel: a crudLevel of 0 gives 0 & u =
        // 0, which is not u, so the result is false; adding extra bits beyond Update's does not
        // change a true result.
        return (this.getCrudLevel() & CRUD.Update.getValue()) == CRUD.Update.getValue();
    }
    
    @JsonIgnore
    public boolean canUpdatePlanningTime()
    {
        // Both gates must hold, e.g. overridePlanningTime true with crudLevel 0 still gives false.
        return isCanUpdate() && isOverridePlanningTime();
    }
    
    @JsonIgnore
    public boolean canUpdateTimeSlot()
    {
        // Same two-gate rule as canUpdatePlanningTime, using overrideTimeSlot as the flag.
        return isCanUpdate() && isOverrideTimeSlot();
    }
    

    public int getCrudLevel()
    {
        return crudLevel;
    }

    public void setCrudLevel(int aCrudLevel)
    {
        this.crudLevel = aCrudLevel;
    }

    @JsonIgnore
    public void setCrudLevelEnum(CRUD aCrudLevel)
    {
        // Replaces the whole mask with one enum value, clearing any other bits set earlier through
        // setCrudLevel.
        this.crudLevel = aCrudLevel.getValue();
    }

    @JsonIgnore
    public PersonnelMatrixPlanning getPositionMatrix()
    {
        // Returns this same object, not a copy, so changes made through it affect this cell.
        return this;
    }
}
