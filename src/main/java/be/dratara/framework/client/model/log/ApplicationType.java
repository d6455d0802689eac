/*
 * Holds one application type record as a plain bean: an integer ID, a code and a display label,
 * each read and written through its own getter and setter.
 */
package be.dratara.framework.client.model.log;

public class ApplicationType {

	private int applicationTypeID;
	private String applicationTypeCD, recordLabel;

	public int getApplicationTypeID() {
		return applicationTypeID;
	}

	public void setApplicationTypeID(int applicationTypeID) {
		this.applicationTypeID = applicationTypeID;
	}

	public String getApplicationTypeCD() {
		return applicationTypeCD;
	}

	public void setApplicationTypeCD(String applicationTypeCD) {
		this.applicationTypeCD = applicationTypeCD;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

}
