/*
 * Links one personnel member to an organogram node and a position, and adds an action level and a
 * level of experience. Organogram and position are kept both as objects and as int IDs. The object
 * setters keep the IDs in step and write -1 when given null, while the ID setters change only the
 * ID.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.enumerators.security.ActionLevels;
import be.dratara.framework.client.model.personnel.Organogram;
import be.dratara.framework.client.model.personnel.Position;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PositionMatrix
{
    private int personnelID;
    private int organogramID;
    /**
     * Set through setOrganogram to keep organogramID matching; setOrganogramID alone leaves this
     * object unchanged.
     */
    private Organogram organogram;
    private int positionID;
    private Position position;
    private int actionLevel;
    private int levelOfExperience;
   
    
    public int getPersonnelID()
    {
        return personnelID;
    }

    public void setPersonnelID(int aPersonnelID)
    {
        this.personnelID = aPersonnelID;
    }

    public int getOrganogramID()
    {
        return organogramID;
    }

    public void setOrganogramID(int aOrganogramID)
    {
        this.organogramID = aOrganogramID;
    }

    public Organogram getOrganogram()
    {
        return organogram;
    }

    public void setOrganogram(Organogram aOrganogram)
    {
        this.organogram = aOrganogram;
        // -1 marks no organogram; the ID is read from the object at the moment of the call, so
        // later changes to that object's ID are not followed.
        if(this.organogram!=null)
        {
            this.organogramID = organogram.getOrganogramID();
        }
        else
        {
            this.organogramID = -1;
        }
    }

    public int getPositionID()
    {
        return positionID;
    }

    public void setPositionID(int aPositionID)
    {
        this.positionID = aPositionID;
    }

    public Position getPosition()
    {
        return position;
    }

    public void setPosition(Position aPosition)
    {
        this.position = aPosition;
        // Same rule as setOrganogram: positionID mirrors the object's ID, or becomes -1 for null.
        if(this.position!=null)
        {
            this.positionID = position.getPositionID();
        }
        else
        {
            this.positionID = -1;
        }
    }
    @JsonIgnore
    public String getOrganogramNodeText()
    {
        // Returns null rather than throwing when no organogram object is set, even if organogramID
        // holds a value.
        if(this.organogram!=null)
            return organogram.getNodeText();
        return null;
    }

    public int getActionLevel()
    {
        return actionLevel;
    }

    public void setActionLevel(int aActionLevel)
    {
        this.actionLevel = aActionLevel;
    }
    
    @JsonIgnore
    public ActionLevels getActionLevelEnum()
    {
        // Converts the stored int on each call; the JSON form keeps only the int.
        return ActionLevels.fromValue(this.actionLevel);
    }

    @JsonIgnore
    public void setActionLevelEnum(ActionLevels aActionLevel)
    {
        this.actionLevel = aActionLevel.getValue();
    }

    public int getLevelOfExperience()
    {
        return levelOfExperience;
    }

    public void setLevelOfExperience(int aLevelOfExperience)
    {
        this.levelOfExperience = aLevelOfExperience;
    }
    
}
