package be.dratara.framework.client.model.general;

import be.dratara.framework.client.enumerators.Priorities;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.gwt.i18n.client.I18NMessages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

/**
 * Model that defines the Remark entity (entity to retrieve the properties of a remark)
 */
@GenerateRtti
public class Remark implements Serializable {
    /**
     * Serial ID
     */
    private static final long serialVersionUID = -8769219167446582387L;

    /**
     * There is no explicit constructor, so the ints start at 0, canUpdate at false and the rest at
     * null.
     */
    private int remarkID;
    private int recordID;
    private String tableNM;
    private Date postedDT;
    private int postedID;
    private String postedBy;
    private String text;
    private Date remarkDT;
    private int securityLevel;
    private String dateRange;
    private int resourceType;
    private boolean canUpdate;

    /**
     * @return the remarkID
     */
    public int getRemarkID() {
        return this.remarkID;
    }

    /**
     * @param remarkID the remarkID to set
     */
    public void setRemarkID(final int remarkID) {
        this.remarkID = remarkID;
    }

    /**
     * @return the recordID
     */
    public int getRecordID() {
        return this.recordID;
    }

    /**
     * @param recordID the recordID to set
     */
    public void setRecordID(final int recordID) {
        this.recordID = recordID;
    }

    /**
     * @return the tableNM
     */
    public String getTableNM() {
        return this.tableNM;
    }

    /**
     * @param tableNM the tableNM to set
     */
    public void setTableNM(final String tableNM) {
        this.tableNM = tableNM;
    }

    /**
     * @return the postedDT
     */
    public Date getPostedDT() {
        return this.postedDT;
    }

    /**
     * @param postedDT the postedDT to set
     */
    public void setPostedDT(final Date postedDT) {
        this.postedDT = postedDT;
    }

    /**
     * @return the postedID
     */
    public int getPostedID() {
        return this.postedID;
    }

    /**
     * @param postedID the postedID to set
     */
    public void setPostedID(final int postedID) {
        this.postedID = postedID;
    }

    /**
     * @return the postedBy
     */
    public String getPostedBy() {
        return this.postedBy;
    }

    /**
     * @param postedBy the postedBy to set
     */
    public void setPostedBy(final String postedBy) {
        this.postedBy = postedBy;
    }

    /**
     * @param employee set the postedBy via the employee
     */
    public void setPostedByEmployee(final Employee employee) {
        // employee must not be null. Only postedBy is overwritten; postedID keeps its previous
        // value.
        this.postedBy = employee.getEmployeeName();
    }

    /**
     * @return the text
     */
    public String getText() {
        return this.text;
    }

    /**
     * @param text the text to set
     */
    public void setText(final String text) {
        this.text = text;
    }

    /**
     * @return the remarkDT
     */
    public Date getRemarkDT() {
        return this.remarkDT;
    }

    /**
     * @param remarkDT the remarkDT to set
     */
    public void setRemarkDT(final Date remarkDT) {
        this.remarkDT = remarkDT;
    }

    /**
     * @return the securityLevel
     */
    public int getSecurityLevel() {
        return this.securityLevel;
    }

    /**
     * @param securityLevel the securityLevel to set
     */
    public void setSecurityLevel(final int securityLevel) {
        this.securityLevel = securityLevel;
    }

    /**
     * @return the securityLevel
     */
    @JsonIgnore
    public Priorities getSecurityLevelEnum() {
        // The enum is rebuilt from the int on every call. @JsonIgnore leaves securityLevel as the
        // only serialized form of the level.
        return Priorities.fromValue(this.securityLevel);
    }

    /**
     * @return the translated securityLevel
     */
    @JsonIgnore
    public String getSecurityLevelI18N() {
        // If fromValue yields null for the stored value, this throws NullPointerException.
        return I18NMessages.getMessage(getSecurityLevelEnum().getTranslationKey());
    }

    /**
     * @param priority the securityLevel to set
     */
    @JsonIgnore
    public void setSecurityLevelEnum(final Priorities priority) {
        // priority must not be null. This writes the enum's int value into securityLevel, so the
        // getters read it back.
        this.securityLevel = priority.getValue();
    }

    /**
     * @return the dateRange
     */
    public String getDateRange() {
        return this.dateRange;
    }

    /**
     * @param dateRange the dateRange to set
     */
    public void setDateRange(final String dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * @return the resourceType
     */
    public int getResourceType() {
        return this.resourceType;
    }

    /**
     * @param resourceType resource type to set
     */
    public void setResourceType(final int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * @return the ResourceTypesEnum
     */
    @JsonIgnore
    public ResourceTypes getResourceTypeEnum() {
        // Derived from the int on each call and kept out of JSON, like the security level.
        return ResourceTypes.fromValue(this.resourceType);
    }

    /**
     * @param resourceType resource type to set
     */
    @JsonIgnore
    public void setResourceTypeEnum(final ResourceTypes resourceType) {
        // resourceType must not be null. This writes its int value into the serialized field.
        this.resourceType = resourceType.getValue();
    }

    /**
     * @return true if this remark can be updated
     */
    public boolean isCanUpdate() {
        // The is-prefixed getter pairs with setCanUpdate under the same property name, canUpdate.
        return this.canUpdate;
    }

    /**
     * @param canUpdate true if this remark can be updated
     */
    public void setCanUpdate(final boolean canUpdate) {
        this.canUpdate = canUpdate;
    }
}
