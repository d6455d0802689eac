/*
 * Stores the fields of one organogram entry as a bean with no logic: ids for parent, level,
 * sequence, table and record, the organisational ids, code and text fields, and an optional
 * Appearance object. The getters and setters hold no rules, so nothing here checks that parentID,
 * levelNR, sequenceNR or fullPath agree with one another or with other entries. OrganogramMapper
 * reads and writes lists of these objects through the same accessors, so their names set the JSON
 * property names.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.model.general.Appearance;

public class Organogram {

	private String abbreviation;
	/**
	 * appearance and appearanceID are stored separately; setting one does not change the other, so
	 * callers must keep them in step.
	 */
	private Appearance appearance;
	private int appearanceID;
	/**
	 * Like every int id in this class, it defaults to 0 when it is never set, so 0 cannot be told
	 * apart from an id left unset.
	 */
	private int companyID;
	private int costCenterID;
	private int departmentID;
	/**
	 * Stored as given; nothing here builds it from parentID or nodeText.
	 */
	private String fullPath;
	private int institutionID;
	/**
	 * A primitive boolean, so it is false until setIsDisabled is called.
	 */
	private boolean isDisabled;
	private int levelNR;
	private String nodeText;
	private String organogramCD;
	private int organogramDefinitionID;
	private int organogramID;
	/**
	 * Holds only a number; no parent object is resolved or cached here.
	 */
	private int parentID;
	private int recordID;
	private int sequenceNR;
	private int serviceID;
	/**
	 * Only stored here; no sorting or grouping is done in this class.
	 */
	private int sortWeightWhenGroupedBy;
	private int tableID;
	private int workplaceID;
	
	public boolean isDisabled() {
		return isDisabled;
	}
	public void setIsDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}
	public int getOrganogramID() {
		return organogramID;
	}
	public void setOrganogramID(int organogramID) {
		this.organogramID = organogramID;
	}
	public int getLevelNR() {
		return levelNR;
	}
	public void setLevelNR(int levelNR) {
		this.levelNR = levelNR;
	}
	public int getSequenceNR() {
		return sequenceNR;
	}
	public void setSequenceNR(int sequenceNR) {
		this.sequenceNR = sequenceNR;
	}
	public int getParentID() {
		return parentID;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	public int getTableID() {
		return tableID;
	}
	public void setTableID(int tableID) {
		this.tableID = tableID;
	}
	public int getRecordID() {
		return recordID;
	}
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
	public int getOrganogramDefinitionID() {
		return organogramDefinitionID;
	}
	public void setOrganogramDefinitionID(int organogramDefinitionID) {
		this.organogramDefinitionID = organogramDefinitionID;
	}
	public int getSortWeightWhenGroupedBy() {
		return sortWeightWhenGroupedBy;
	}
	public void setSortWeightWhenGroupedBy(int sortWeightWhenGroupedBy) {
		this.sortWeightWhenGroupedBy = sortWeightWhenGroupedBy;
	}
	public int getCompanyID() {
		return companyID;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	public int getInstitutionID() {
		return institutionID;
	}
	public void setInstitutionID(int institutionID) {
		this.institutionID = institutionID;
	}
	public int getDepartmentID() {
		return departmentID;
	}
	public void setDepartmentID(int departmentID) {
		this.departmentID = departmentID;
	}
	public int getCostCenterID() {
		return costCenterID;
	}
	public void setCostCenterID(int costCenterID) {
		this.costCenterID = costCenterID;
	}
	public int getWorkplaceID() {
		return workplaceID;
	}
	public void setWorkplaceID(int workplaceID) {
		this.workplaceID = workplaceID;
	}
	public int getServiceID() {
		return serviceID;
	}
	public void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}
	public String getOrganogramCD() {
		return organogramCD;
	}
	public void setOrganogramCD(String organogramCD) {
		this.organogramCD = organogramCD;
	}
	public String getAbbreviation() {
		return abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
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
	public String getNodeText() {
		return nodeText;
	}
	public void setNodeText(String nodeText) {
		this.nodeText = nodeText;
	}
	public String getFullPath() {
		return fullPath;
	}
	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}
}
