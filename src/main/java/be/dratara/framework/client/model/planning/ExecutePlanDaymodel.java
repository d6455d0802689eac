/*
 * Request payload that plans one day model, by id, for the personnel selection and date range
 * inherited from ExecutePlanning.
 */
package be.dratara.framework.client.model.planning;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ExecutePlanDaymodel extends ExecutePlanning{
	private int dayModelID;

	@JsonIgnore
	private String dayModelRecordLabel;

	public int getDayModelID() {
		return dayModelID;
	}

	public void setDayModelID(int dayModelID) {
		this.dayModelID = dayModelID;
	}

    /**
     * The accessors carry JsonIgnore as well as the field, so the label stays out of JSON on both
     * read and write.
     */
    @JsonIgnore
    public String getDayModelRecordLabel() {
		return dayModelRecordLabel;
	}

    @JsonIgnore
    public void setDayModelRecordLabel(String dayModelRecordLabel) {
		this.dayModelRecordLabel = dayModelRecordLabel;
	}
	
	
}
