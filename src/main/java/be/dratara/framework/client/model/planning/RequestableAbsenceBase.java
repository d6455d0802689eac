/*
 * Describes an absence model a person may request: its code, label, absence type, allowed day
 * types, and remaining balances in days and minutes for this year and next. The definedBalances
 * int is a flag set that gates the four balance getters. Each getter returns its stored value only
 * when the matching DefinedBalances flag is present, and null otherwise, so a balance stored
 * through its setter stays hidden until its flag is set. Type fields are kept as ints, with
 * @JsonIgnore enum views.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.enumerators.DayTypes;
import be.dratara.framework.client.enumerators.personnel.DefinedBalances;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

@GenerateRtti
public class RequestableAbsenceBase
{
    private int absentModelID;
    private String absentModelCD;
    private String recordLabel;
    /**
     * Checked with DefinedBalances.hasFlag on every balance read, so setting it before or after
     * the balances gives the same result.
     */
    private int definedBalances;
    /**
     * Boxed types let a balance be null in its own right, apart from being hidden by the flag
     * check.
     */
    private Double daysLeft;
    private Double daysLeftNextYear;
    private Integer minutesLeft;
    private Integer minutesLeftNextYear;
    private int absentTypes;
    private int allowedDayTypes;

    public int getAbsentModelID()
    {
        return absentModelID;
    }

    public void setAbsentModelID(int aAbsentModelID)
    {
        this.absentModelID = aAbsentModelID;
    }

    public String getAbsentModelCD()
    {
        return absentModelCD;
    }

    public void setAbsentModelCD(String aAbsentModelCD)
    {
        this.absentModelCD = aAbsentModelCD;
    }

    public String getRecordLabel()
    {
        return recordLabel;
    }

    public void setRecordLabel(String aRecordLabel)
    {
        this.recordLabel = aRecordLabel;
    }

    public Double getDaysLeft()
    {
        // Example: with only DaysThisYear set, getDaysLeft returns the stored value while
        // getDaysLeftNextYear returns null, even if a value was stored for next year.
        if(DefinedBalances.hasFlag(this.getDefinedBalances(), DefinedBalances.DaysThisYear))
            return daysLeft;
        return null;
    }

    public void setDaysLeft(Double aDaysLeft)
    {
        this.daysLeft = aDaysLeft;
    }

    public Double getDaysLeftNextYear()
    {
        if(DefinedBalances.hasFlag(this.getDefinedBalances(), DefinedBalances.DaysNextYear))
            return daysLeftNextYear;
        return null;
    }

    public void setDaysLeftNextYear(Double aDaysLeftNextYear)
    {
        this.daysLeftNextYear = aDaysLeftNextYear;
    }

    public Integer getMinutesLeft()
    {
        // Minute balances are gated by the Hours flags; there is no separate minutes flag.
        if(DefinedBalances.hasFlag(this.getDefinedBalances(), DefinedBalances.HoursThisYear))
            return minutesLeft;
        return null;
    }

    public void setMinutesLeft(Integer aMinutesLeft)
    {
        this.minutesLeft = aMinutesLeft;
    }

    public Integer getMinutesLeftNextYear()
    {
        if(DefinedBalances.hasFlag(this.getDefinedBalances(), DefinedBalances.HoursNextYear))
            return minutesLeftNextYear;
        return null;
    }

    public void setMinutesLeftNextYear(Integer aMinutesLeftNextYear)
    {
        this.minutesLeftNextYear = aMinutesLeftNextYear;
    }

    public int getAbsentTypes()
    {
        return absentTypes;
    }

    public void setAbsentTypes(int aAbsentTypes)
    {
        this.absentTypes = aAbsentTypes;
    }
    
    @JsonIgnore
    public AbsentTypes getAbsentTypesEnum()
    {
        // Converts the stored int on each call; aAbsentTypes in the setter below must be non-null.
        return AbsentTypes.fromValue(this.absentTypes);
    }

    @JsonIgnore
    public void setAbsentTypesEnum(AbsentTypes aAbsentTypes)
    {
        this.absentTypes = aAbsentTypes.getValue();
    }

    public int getAllowedDayTypes()
    {
        return allowedDayTypes;
    }
    @JsonIgnore
    public DayTypes getAllowedDayTypesEnum()
    {
       // Converts on each call; the stored int is passed to DayTypes.fromValue unchanged.
       return DayTypes.fromValue(this.allowedDayTypes);
    }

    public void setAllowedDayTypes(int aAllowedDayTypes)
    {
        this.allowedDayTypes = aAllowedDayTypes;
    }
    @JsonIgnore
    public void setAllowedDayTypesEnum(DayTypes aAllowedDayTypes)
    {
        this.allowedDayTypes = aAllowedDayTypes.getValue();
    }

    public int getDefinedBalances()
    {
        return definedBalances;
    }

    public void setDefinedBalances(int aDefinedBalances)
    {
        this.definedBalances = aDefinedBalances;
    }

    @JsonIgnore
    public void setDefinedBalancesEnum(DefinedBalances aDefinedBalances)
    {
        // Sets the mask to a single flag's value and replaces any flags combined earlier through
        // setDefinedBalances, so only that flag's balance getters can still pass the check.
        this.definedBalances = aDefinedBalances.getValue();
    }

}
