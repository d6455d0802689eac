/*
 * Holds one result row for a process task as a plain bean: the personnel ID and name, the planning
 * date, the resource, the status and a message. The status is stored only as the int statusID.
 * getStatusEnum and setStatusEnum convert it through Status, and getResourceCode reads from the
 * resource object. All three carry @JsonIgnore, so the JSON carries just the raw fields. No setter
 * checks its value or updates another field.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.Status;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class ProcessTaskResult extends Filter {


    private String infoMessage;
    private int personnelID;
    private String personnelNM;
    private Date planningDate;
    /**
     * Set independently of resourceID and resourceTypeID; nothing here keeps the object and those
     * IDs consistent.
     */
    private ModelBase resource;
    private int resourceID;
    private int resourceTypeID;
    private int statusID;
    private int processTaskID;
	private String messageNR;

    public String getInfoMessage() {
		return infoMessage;
	}

	public void setInfoMessage(String infoMessage) {
		this.infoMessage = infoMessage;
	}

	public int getPersonnelID() {
        return personnelID;
    }

    public void setPersonnelID(int personnelID) {
        this.personnelID = personnelID;
    }

    public String getPersonnelNM() {
		return personnelNM;
	}

	public void setPersonnelNM(String personnelNM) {
		this.personnelNM = personnelNM;
	}

	public Date getPlanningDate() {
        return planningDate;
    }

    public void setPlanningDate(Date planningDate) {
        this.planningDate = planningDate;
    }

    public ModelBase getResource() {
        return resource;
    }

    public void setResource(ModelBase resource) {
        this.resource = resource;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public int getResourceTypeID() {
        return resourceTypeID;
    }

    public void setResourceTypeID(int resourceTypeID) {
        this.resourceTypeID = resourceTypeID;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    @JsonIgnore()
    public Status getStatusEnum() {
        return Status.fromValue(statusID);
    }

    /**
     * A null argument throws NullPointerException; otherwise it overwrites statusID, which
     * getStatusEnum then converts back.
     */
    @JsonIgnore()
    public void setStatusEnum(Status statusEnum) {
        statusID = statusEnum.getValue();
    }

    /**
     * Returns an empty string instead of null when no resource is set, so callers need no null
     * check for a missing resource.
     */
    @JsonIgnore
    public String getResourceCode() {
        if (resource != null)
            return resource.getCode();
        return "";
    }

	public int getProcessTaskID() {
		return processTaskID;
	}

	public void setProcessTaskID(int processTaskID) {
		this.processTaskID = processTaskID;
	}

	public String getMessageNR() {
		return messageNR;
	}

	public void setMessageNR(String messageNR) {
		this.messageNR = messageNR;
	}

}
