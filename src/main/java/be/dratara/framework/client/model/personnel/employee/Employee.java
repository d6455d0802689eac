/*
 * Employee record that inherits from Filter and carries identity, organisational assignment,
 * contact and status data as plain fields with getters and setters. Three fields hold int codes of
 * enums: access level (CRUD), gender and role security level (Priorities). The constructor seeds
 * these three with non-zero defaults. Enum-typed accessors convert to and from the int codes and
 * are hidden from JSON, so JSON carries only the int form. toString returns the employee name.
 */
package be.dratara.framework.client.model.personnel.employee;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.Priorities;
import be.dratara.framework.client.enumerators.datalayer.CRUD;
import be.dratara.framework.client.enumerators.personnel.Gender;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

/**
 * Incoming JSON may hold properties with no matching setter; they are skipped instead of failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@GenerateRtti
public class Employee extends Filter implements Serializable {
    private static final long serialVersionUID = -4974926786031661804L;

    /**
     * Holds CRUD.getValue() of an access level. It can be set from either an int or a CRUD
     * constant, but it is read back only as an int.
     */
    private int crudLevel;

    private int employeeID;
    private String employeeName;
    private String firstName;
    private String lastName;
    private int employeeNR;
    private int cardID;
    private double badgeNR;

    private Date dateOfBirth;
    private boolean hasPicture;

    private int companyID;
    private int costCenterID;
    private int categoryID;
    private int departmentID;
    private int positionID;

    private int workPlaceID;
    private int serviceID;
    private int institutionID;

    private int organogramID;
    private int workGroupID;
    private int personnelTypeID;

    private String phoneWork;
    private String phoneWork2;
    private String phoneHome;
    private String phoneHome2;
    private String phoneMobile;
    private String phonePager;
    private String phoneOther;
    private String phoneCompany;
    private String phoneFaxAtWork;
    private String phoneFaxAtHome;
    /**
     * Kept apart from the individual phone fields; nothing here builds it from them, so the two
     * can hold different numbers.
     */
    private String phoneList;
    /**
     * Like phoneList, it is independent of email1 to email3 and is never derived from them.
     */
    private String emailList;
    private String email1;
    private String email2;
    private String email3;

    private int activationLevel;
    private int gender;
    private int sequenceNR;
    private int groupByID;
    private int groupByPositionID;

    private boolean canAcceptVisitors;
    private int roleSecurityLevel;

    /**
     * Jackson builds instances through this no-arg constructor and then calls setters. Any of
     * these three properties missing from the JSON therefore keeps its default here (full access,
     * unknown gender, normal priority) rather than int 0.
     */
    public Employee() {
        crudLevel = CRUD.FullAccess.getValue();
        gender = Gender.Unknown.getValue();
        roleSecurityLevel = Priorities.Normal.getValue();
    }

    public int getCrudLevel() {
        return this.crudLevel;
    }

    public void setCrudLevel(int crudLevel) {
        this.crudLevel = crudLevel;
    }

    /**
     * Hidden from JSON so the crudLevel property binds only through the int setter. A null
     * argument throws NullPointerException when getValue is called.
     */
    @JsonIgnore
    public void setCrudLevelEnum(CRUD crudLevel) {
        this.crudLevel = crudLevel.getValue();
    }

    public int getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(int employeeID) {
        this.employeeID = employeeID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getEmployeeNR() {
        return employeeNR;
    }

    public void setEmployeeNR(int employeeNR) {
        this.employeeNR = employeeNR;
    }

    public int getCardID() {
        return cardID;
    }

    public void setCardID(int cardID) {
        this.cardID = cardID;
    }

    public double getBadgeNR() {
        return badgeNR;
    }

    public void setBadgeNR(double badgeNR) {
        this.badgeNR = badgeNR;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * With the get prefix on a boolean, Jackson still names the property hasPicture, matching
     * setHasPicture.
     */
    public boolean getHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public int getCostCenterID() {
        return costCenterID;
    }

    public void setCostCenterID(int costCenterID) {
        this.costCenterID = costCenterID;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public int getPositionID() {
        return positionID;
    }

    public void setPositionID(int positionID) {
        this.positionID = positionID;
    }

    public int getWorkPlaceID() {
        return workPlaceID;
    }

    public void setWorkPlaceID(int workPlaceID) {
        this.workPlaceID = workPlaceID;
    }

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getOrganogramID() {
        return organogramID;
    }

    public void setOrganogramID(int organogramID) {
        this.organogramID = organogramID;
    }

    public int getWorkGroupID() {
        return workGroupID;
    }

    public void setWorkGroupID(int workGroupID) {
        this.workGroupID = workGroupID;
    }

    public int getPersonnelTypeID() {
        return personnelTypeID;
    }

    public void setPersonnelTypeID(int personnelTypeID) {
        this.personnelTypeID = personnelTypeID;
    }

    public String getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(String phoneList) {
        this.phoneList = phoneList;
    }

    public String getPhoneCompany() {
        return phoneCompany;
    }

    public void setPhoneCompany(String phoneCompany) {
        this.phoneCompany = phoneCompany;
    }

    public String getPhoneFaxAtWork() {
        return phoneFaxAtWork;
    }

    public void setPhoneFaxAtWork(String phoneFaxAtWork) {
        this.phoneFaxAtWork = phoneFaxAtWork;
    }

    public String getPhoneFaxAtHome() {
        return phoneFaxAtHome;
    }

    public void setPhoneFaxAtHome(String phoneFaxAtHome) {
        this.phoneFaxAtHome = phoneFaxAtHome;
    }

    public String getPhoneHome() {
        return phoneHome;
    }

    public void setPhoneHome(String phoneHome) {
        this.phoneHome = phoneHome;
    }

    public String getPhoneHome2() {
        return phoneHome2;
    }

    public void setPhoneHome2(String phoneHome2) {
        this.phoneHome2 = phoneHome2;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public String getPhoneOther() {
        return phoneOther;
    }

    public void setPhoneOther(String phoneOther) {
        this.phoneOther = phoneOther;
    }

    public String getPhonePager() {
        return phonePager;
    }

    public void setPhonePager(String phonePager) {
        this.phonePager = phonePager;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    public String getPhoneWork2() {
        return phoneWork2;
    }

    public void setPhoneWork2(String phoneWork2) {
        this.phoneWork2 = phoneWork2;
    }

    public String getEmailList() {
        return emailList;
    }

    public void setEmailList(String emailList) {
        this.emailList = emailList;
    }

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getEmail3() {
        return email3;
    }

    public void setEmail3(String email3) {
        this.email3 = email3;
    }

    public int getActivationLevel() {
        return activationLevel;
    }

    public void setActivationLevel(int activationLevel) {
        this.activationLevel = activationLevel;
    }

    /**
     * Returns the raw code, which may be any int set through setGender, including one with no
     * Gender constant.
     */
    public int getGender() {
        return gender;
    }

    /**
     * Decodes the stored code with Gender.fromValue on each call. The result for a code with no
     * matching constant is whatever fromValue returns. JsonIgnore keeps it from appearing as a
     * second gender property in serialized output.
     */
    @JsonIgnore
    public Gender getGenderEnum() {
        return Gender.fromValue(gender);
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Stores only the constant's int value. Passing null throws NullPointerException.
     */
    @JsonIgnore
    public void setGenderEnum(Gender gender) {
        this.gender = gender.getValue();
    }

    public int getSequenceNR() {
        return sequenceNR;
    }

    public void setSequenceNR(int sequenceNR) {
        this.sequenceNR = sequenceNR;
    }

    public int getGroupByID() {
        return groupByID;
    }

    public void setGroupByID(int groupByID) {
        this.groupByID = groupByID;
    }

    public int getGroupByPositionID() {
        return groupByPositionID;
    }

    public void setGroupByPositionID(int groupByPositionID) {
        this.groupByPositionID = groupByPositionID;
    }

    /**
     * Like getHasPicture, the get prefix yields the JSON property canAcceptVisitors, paired with
     * the setter below.
     */
    public boolean getCanAcceptVisitors() {
        return canAcceptVisitors;
    }

    public void setCanAcceptVisitors(boolean canAcceptVisitors) {
        this.canAcceptVisitors = canAcceptVisitors;
    }

    /**
     * Raw Priorities code; defaults to Priorities.Normal's value until a setter changes it.
     */
    public int getRoleSecurityLevel() {
        return roleSecurityLevel;
    }

    /**
     * Decodes through Priorities.fromValue each time, so it always reflects the current int field.
     * It is excluded from JSON just as getGenderEnum is.
     */
    @JsonIgnore
    public Priorities getRoleSecurityLevelEnum() {
        return Priorities.fromValue(roleSecurityLevel);
    }

    public void setRoleSecurityLevel(int roleSecurityLevel) {
        this.roleSecurityLevel = roleSecurityLevel;
    }

    /**
     * Null throws NullPointerException. Otherwise it is equivalent to
     * setRoleSecurityLevel(roleSecurityLevel.getValue()).
     */
    @JsonIgnore
    public void setRoleSecurityLevelEnum(Priorities roleSecurityLevel) {
        this.roleSecurityLevel = roleSecurityLevel.getValue();
    }

    /**
     * Used wherever an Employee is rendered as text. It does not combine firstName and lastName.
     * It returns null while employeeName is unset, which string concatenation shows as the text
     * null.
     */
    @Override
    public String toString() {
        return getEmployeeName();
    }
}
