/*
 * Describes a request definition with an ID, a label, a hard-request flag and start and end dates.
 * Its label getter, which toString also uses, swaps in localized text when the ID is 0.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.gwt.i18n.client.I18NMessages;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class RequestDefinition
{
    private int requestDefinitionID;
    private String recordLabel;
    private boolean isHardRequest;
    private Date startDate;
    private Date endDate;

    public int getRequestDefinitionID()
    {
        return requestDefinitionID;
    }

    public void setRequestDefinitionID(int aRequestDefinitionID)
    {
        this.requestDefinitionID = aRequestDefinitionID;
    }

    public String getRecordLabel()
    {
        // ID 0 ignores recordLabel and returns I18N message 361 wrapped in angle brackets; any
        // other ID, negative ones included, returns the stored label, which may be null.
        if (this.requestDefinitionID == 0)
        {
            return "<" + I18NMessages.getMessage(361) + ">";
        }
        return this.recordLabel;
    }

    public void setRecordLabel(String aRecordLabel)
    {
        this.recordLabel = aRecordLabel;
    }

    public boolean isIsHardRequest()
    {
        return isHardRequest;
    }

    public void setIsHardRequest(boolean aIsHardRequest)
    {
        this.isHardRequest = aIsHardRequest;
    }

    @Override
    public String toString()
    {
        // Delegates to getRecordLabel, so anything that prints the object shows the same label,
        // including the ID 0 case.
        return this.getRecordLabel();
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date aStartDate)
    {
        this.startDate = aStartDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date aEndDate)
    {
        this.endDate = aEndDate;
    }
}
