/*
 * Request payload that adds a calculation status id and its display label to the personnel
 * selection and date range from ExecutePlanning.
 */
package be.dratara.framework.client.model.planning;

public class ExecutePlanCalculationStatus extends ExecutePlanning {

	private int calculationStatusID;
	/**
	 * Plain field with no JsonIgnore, so it is mapped to JSON unlike the record labels in sibling
	 * requests.
	 */
	private String calculationStatusRecordLabel;
	
	public int getCalculationStatusID() {
		return calculationStatusID;
	}
	public void setCalculationStatusID(int calculationStatusID) {
		this.calculationStatusID = calculationStatusID;
	}
	public String getCalculationStatusRecordLabel() {
		return calculationStatusRecordLabel;
	}
	public void setCalculationStatusRecordLabel(String calculationStatusRecordLabel) {
		this.calculationStatusRecordLabel = calculationStatusRecordLabel;
	}
	
	
}
