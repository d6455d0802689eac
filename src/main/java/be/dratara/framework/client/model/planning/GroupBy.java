/*
 * Plain holder for a grouping entry: its id, a sort weight, a display label and the id of its
 * parent entry.
 */
package be.dratara.framework.client.model.planning;

public class GroupBy {
	
	private int groupByID;
	private int sortWeight;
	private String recordLabel;
	/**
	 * Plain int, so an unset parent reads as 0 rather than null.
	 */
	private int parentID;
	
	public int getGroupByID() {
		return groupByID;
	}
	public void setGroupByID(int groupByID) {
		this.groupByID = groupByID;
	}
	public int getSortWeight() {
		return sortWeight;
	}
	public void setSortWeight(int sortWeight) {
		this.sortWeight = sortWeight;
	}
	public String getRecordLabel() {
		return recordLabel;
	}
	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}
	public int getParentID() {
		return parentID;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	
}
