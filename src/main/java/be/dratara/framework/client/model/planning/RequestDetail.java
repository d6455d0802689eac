/*
 * Links one planning date to a request definition, by ID and optionally by object, with its own
 * hard-request flag. The label is read through the held definition object, so it is only available
 * after the RequestDefinition overload of setRequestDefinitionID has stored one.
 */
package be.dratara.framework.client.model.planning;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class RequestDetail
{
    private int requestDetailID;
    private int requestDefinitionID;
    private Date planningDate;
    private boolean isHardRequest;
    private RequestDefinition requestDefinition;

    public boolean isIsHardRequest()
    {
        return isHardRequest;
    }

    public void setIsHardRequest(boolean aIsHardRequest)
    {
        this.isHardRequest = aIsHardRequest;
    }

    public Date getPlanningDate()
    {
        return planningDate;
    }

    public void setPlanningDate(Date aPlanningDate)
    {
        this.planningDate = aPlanningDate;
    }

    public int getRequestDefinitionID()
    {
        return requestDefinitionID;
    }

    public void setRequestDefinitionID(int aRequestDefinitionID)
    {
        this.requestDefinitionID = aRequestDefinitionID;
    }

    /**
     * Stores the object and copies its ID, so aRequestDefinition must not be null. The int
     * overload never sets or clears the held object, so after calling only that overload the two
     * can refer to different definitions.
     */
    public void setRequestDefinitionID(RequestDefinition aRequestDefinition)
    {
        this.requestDefinition = aRequestDefinition;
        this.setRequestDefinitionID(aRequestDefinition.getRequestDefinitionID());
    }
    

    public int getRequestDetailID()
    {
        return requestDetailID;
    }

    public void setRequestDetailID(int aRequestDetailID)
    {
        this.requestDetailID = aRequestDetailID;
    }

    @JsonIgnore
    public RequestDefinition getRequestDefinition()
    {
        // @JsonIgnore keeps this object out of the JSON form; requestDefinitionID is the mapped
        // link to the definition.
        return this.requestDefinition;
    }

    @JsonIgnore
    public String getRecordLabel()
    {
        // Returns an empty string, not null, when no definition object is held.
        if (this.requestDefinition == null)
        {
            return "";
        }
        return this.requestDefinition.getRecordLabel();
    }
}
