/*
 * Holds a workbook's record label, selection ID and date view type, the last stored as an int. The
 * enum accessors convert through DateViewTypes and carry @JsonIgnore, so only the int reaches the
 * JSON.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.enumerators.DateViewTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class WorkBookPayload {

	private String recordLabel;
	private int selectionID;
	private int dateViewType;

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	public int getSelectionID() {
		return selectionID;
	}

	public void setSelectionID(int selectionID) {
		this.selectionID = selectionID;
	}

	public int getDateViewType() {
		return dateViewType;
	}

	public void setDateViewType(int dateViewType) {
		this.dateViewType = dateViewType;
	}

	/**
	 * A null argument throws NullPointerException.
	 */
	@JsonIgnore()
	public void setDateViewTypeEnum(DateViewTypes dateViewTypeEnum){
		dateViewType = dateViewTypeEnum.getValue();
	}

	@JsonIgnore()
	public DateViewTypes getDateViewTypeEnum(){
		return DateViewTypes.fromValue(dateViewType);
	}


}
