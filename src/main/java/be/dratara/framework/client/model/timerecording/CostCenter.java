/*
 * Holds one cost center as a SuggestionObject: its ID, number, code, label and status ID, an
 * appearance as both an ID and an object, an action level, and read and manage flags. The
 * suggestion text and toString both join the code and the label. The action level is stored as an
 * int for JSON, with JsonIgnore enum accessors that convert through ActionLevels.
 */
package be.dratara.framework.client.model.timerecording;

import be.dratara.framework.client.SuggestionObject;
import be.dratara.framework.client.enumerators.security.ActionLevels;
import be.dratara.framework.client.model.general.Appearance;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class CostCenter implements Serializable, SuggestionObject {

	private static final long serialVersionUID = -2025829975019142608L;
	
	private int costCenterID;
    private int costCenterNR;
    private String costCenterCD;
    private String recordLabel;
    private int statusID;
    private int appearanceID;
    private Appearance appearance;
    private int actionLevel; 
    /**
     * These flags have no defaults, so they stay null until set, and a caller that auto-unboxes
     * them would then throw NullPointerException.
     */
    private Boolean canRead;
    private Boolean canManage;
	
    public CostCenter() {
        super();
    }

    public int getCostCenterID() {
        return costCenterID;
    }
    
    public void setCostCenterID(int costCenterID) {
        this.costCenterID = costCenterID;
    }

    public int getCostCenterNR() {
        return costCenterNR;
    }
    
    public void setCostCenterNR(int costCenterNR) {
        this.costCenterNR = costCenterNR;
    }
    
    public String getCostCenterCD() {
        return costCenterCD;
    }
    
    public void setCostCenterCD(String costCenterCD) {
        this.costCenterCD = costCenterCD;
    }
    
    public String getRecordLabel() {
        return recordLabel;
    }
    
    public void setRecordLabel(String recordLabel) {
        this.recordLabel = recordLabel;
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
    
    public int getStatusID() {
        return statusID;
    }
    
    public void setStatusID(int statusID) {
        this.statusID = statusID;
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
    
    public int getActionLevel() {
        return actionLevel;
    }
    
    public void setActionLevel(int actionLevel) {
        this.actionLevel = actionLevel;
    }
    
    /**
     * Rebuilds the enum from the stored int on each call; JsonIgnore keeps it out of JSON.
     */
    @JsonIgnore
    public ActionLevels getActionLevelEnum() {
        return ActionLevels.fromValue(this.actionLevel);
    }
    
    /**
     * Stores the enum's int value; a null argument throws NullPointerException.
     */
    @JsonIgnore
    public void setActionLevelEnum(ActionLevels actionLevel) {
        this.actionLevel = actionLevel.getValue(); 
    }
    
    /**
     * Joins the code, " - " and the label, so code A1 with label Office gives "A1 - Office"; unset
     * fields print as null.
     */
    public String toString() {
        return getCostCenterCD() + " - " + getRecordLabel();
    }
    
	/**
	 * The inserted suggestion text is the same "code - label" string that toString builds.
	 */
	public String getReplacementString() {
		return toString();
	}
}
