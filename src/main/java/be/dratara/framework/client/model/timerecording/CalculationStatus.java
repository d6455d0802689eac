/*
 * Holds one calculation status as a SuggestionObject, whose suggestion text is its code. Besides
 * the code and label, it carries an appearance both as an ID and as an object, numeric CRUD and
 * action levels, and read and manage flags. JSON sees only the int levels, because the enum
 * accessors are JsonIgnore and only convert.
 */
package be.dratara.framework.client.model.timerecording;

import be.dratara.framework.client.SuggestionObject;
import be.dratara.framework.client.enumerators.datalayer.CRUD;
import be.dratara.framework.client.enumerators.security.ActionLevels;
import be.dratara.framework.client.model.general.Appearance;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class CalculationStatus implements Serializable, SuggestionObject {

	private static final long serialVersionUID = -370057851609030974L;
	
	private int calculationStatusID;
    /**
     * Code and label start as empty strings, so toString works on a freshly built instance.
     */
    private String calculationStatusCD = "";
    private String recordLabel = "";
    private int appearanceID;
    private Appearance appearance;
    private int crudLevel;
    private int actionLevel;
    /**
     * Both rights default to true, so a status that arrives without these fields can be read and
     * managed.
     */
    private Boolean canRead = true;
    private Boolean canManage = true;
	
    public CalculationStatus() {
        super();
    }
    
    public int getCalculationStatusID() {
        return calculationStatusID;
    }
    
    public void setCalculationStatusID(int calculationStatusID) {
        this.calculationStatusID = calculationStatusID;
    }
    
    public String getCalculationStatusCD() {
        return calculationStatusCD;
    }
    
    public void setCalculationStatusCD(String calculationStatusCD) {
        this.calculationStatusCD = calculationStatusCD;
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
    
    public int getCrudLevel() {
        return crudLevel;
    }
    
    public void setCrudLevel(int crudLevel) {
        this.crudLevel = crudLevel;
    }

    /**
     * Only a setter exists for the CRUD enum, and reading the level back gives the raw int from
     * getCrudLevel. A null argument throws NullPointerException.
     */
    @JsonIgnore
    public void setCrudLevelEnum(CRUD crudLevel) {
        this.crudLevel = crudLevel.getValue();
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

    /**
     * An empty code gives "-", and any other code is returned as it is. A code set to null throws
     * NullPointerException here, because equals is called on it.
     */
    @JsonIgnore
    public String toString() {
        return getCalculationStatusCD().equals("") ? "-" : calculationStatusCD;
    }
    
    /**
     * The inserted suggestion text is the same as toString, so an empty code inserts "-".
     */
    @JsonIgnore
	public String getReplacementString() {
		return toString();
	}

    public int getActionLevel() {
        return actionLevel;
    }

    public void setActionLevel(int actionLevel) {
        this.actionLevel = actionLevel;
    }

    /**
     * Rebuilds the enum from the stored int on each call; a null argument to the setter throws
     * NullPointerException.
     */
    @JsonIgnore
    public ActionLevels getActionLevelEnum() {
        return ActionLevels.fromValue(actionLevel);
    }
    
    @JsonIgnore
    public void setActionLevelEnum(ActionLevels actionLevel) {
        this.actionLevel = actionLevel.getValue();
    }
}
