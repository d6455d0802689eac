/*
 * Holds one register value: its ID, number, code and name, a minute count, an ExtendedTime value,
 * a cost center code, a message and several rights flags. isCanUpdate decides update rights by
 * matching the code against the mayUpdate list, which starts empty, is replaced through
 * setMayUpdate and is kept out of JSON. The action level is stored as an int for JSON, with enum
 * accessors that convert through ActionLevels.
 */
package be.dratara.framework.client.model.timerecording;

import be.dratara.framework.client.businessLayer.ExtendedTime;
import be.dratara.framework.client.enumerators.security.ActionLevels;
import be.dratara.framework.client.model.ModelBase;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.ArrayList;

@GenerateRtti
public class Register implements Serializable {

	private static final long serialVersionUID = -2781225740863655307L;
	
	private int registerID;
    private int registerNR;
    private String registerCD;
    private String registerName;
    /**
     * numMinutes and value are separate fields, and nothing in this class keeps them in step.
     */
    private int numMinutes;
    private ExtendedTime value;
    private String costCenterCD;
    private String message;
    private boolean canPlanCostCenter;
    private Boolean canRead;
    private Boolean canManage;
    
    private int actionLevel;
    
    /**
     * Starts empty, so isCanUpdate returns false until a list is set, except when registerID is
     * -1.
     */
    private ArrayList<ModelBase> mayUpdate = new ArrayList<ModelBase>();
    
    public int getRegisterID() {
        return registerID;
    }
    
    public void setRegisterID(int registerID) {
        this.registerID = registerID;
    }
    
    public int getRegisterNR() {
        return registerNR;
    }
    
    public void setRegisterNR(int registerNR) {
        this.registerNR = registerNR;
    }
    
    public String getRegisterCD() {
        return registerCD;
    }
    
    public void setRegisterCD(String registerCD) {
        this.registerCD = registerCD;
    }
    
    public String getRegisterName() {
        return registerName;
    }
    
    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }
    
    public int getNumMinutes() {
        return numMinutes;
    }
    
    public void setNumMinutes(int numMinutes) {
        this.numMinutes = numMinutes;
    }
    
    public ExtendedTime getValue() {
        return value;
    }
    
    public void setValue(ExtendedTime value) {
        this.value = value;
    }

    public String getCostCenterCD() {
        return costCenterCD;
    }

    public void setCostCenterCD(String costCenterCD) {
        this.costCenterCD = costCenterCD;
    }
    
    /**
     * Copies only the ModelBase code; a null argument throws NullPointerException.
     */
    @JsonIgnore
    public void setCostCenter(ModelBase costCenter) {
        this.setCostCenterCD(costCenter.getCode());

    }
    /**
     * Resets the code to null, not to an empty string.
     */
    @JsonIgnore
    public void resetCostCenter() {
        this.setCostCenterCD(null);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A register with ID -1 can always be updated. Otherwise each ModelBase in mayUpdate is
     * scanned, and the first whose code equals registerCD returns true. An empty list or a null
     * registerCD gives false, and an entry with a null code throws NullPointerException.
     */
    @JsonIgnore
    public boolean isCanUpdate() {
        if (this.getRegisterID()==-1) return true;
        for(ModelBase register : mayUpdate) {
            if (register.getCode().equals(this.getRegisterCD())) return true;
        }
        return false;
    }
    
    /**
     * Stores the given list itself, not a copy, so later changes to that list affect isCanUpdate.
     * A null list makes isCanUpdate throw unless the ID is -1.
     */
    @JsonIgnore
    public void setMayUpdate(ArrayList<ModelBase> update) {
        mayUpdate = update;
    }
    
    @JsonIgnore
    public ArrayList<ModelBase> getMayUpdate() {
        return mayUpdate;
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

    public boolean isCanPlanCostCenter() {
        return canPlanCostCenter;
    }

    public void setCanPlanCostCenter(boolean canPlanCostCenter) {
        this.canPlanCostCenter = canPlanCostCenter;
    }

    public int getActionLevel() {
        return actionLevel;
    }

    public void setActionLevel(int actionLevel) {
        this.actionLevel = actionLevel;
    }

    /**
     * Rebuilds the enum from the int on each call and is left out of JSON; the setter below throws
     * NullPointerException on null.
     */
    @JsonIgnore
    public ActionLevels getActionLevelEnum() {
        return ActionLevels.fromValue(this.actionLevel);
    }
    @JsonIgnore
    public void setActionLevelEnum(ActionLevels actionLevel) {
        this.actionLevel = actionLevel.getValue();
    }
}
