/*
 * Bundles request definitions and request details with the planning period they belong to, as one
 * object that RequestDataMapper converts to and from JSON.
 */
package be.dratara.framework.client.model.planning;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.ArrayList;

@GenerateRtti
public class RequestData
{
    /**
     * Both lists are null until set, since no default list is created; callers must check before
     * iterating.
     */
    private ArrayList<RequestDefinition> requestDefinitions;
    private ArrayList<RequestDetail> requestDetails;
    /**
     * Plain int with no lookup here; 0 is the default until set.
     */
    private int planningPeriodID;

    public ArrayList<RequestDefinition> getRequestDefinitions()
    {
        return requestDefinitions;
    }

    public void setRequestDefinitions(ArrayList<RequestDefinition> aRequestDefinitions)
    {
        this.requestDefinitions = aRequestDefinitions;
    }

    public ArrayList<RequestDetail> getRequestDetails()
    {
        return requestDetails;
    }

    public void setRequestDetails(ArrayList<RequestDetail> aRequestDetails)
    {
        this.requestDetails = aRequestDetails;
    }

    public int getPlanningPeriodID()
    {
        return planningPeriodID;
    }

    public void setPlanningPeriodID(int aPlanningPeriodID)
    {
        this.planningPeriodID = aPlanningPeriodID;
    }
}
