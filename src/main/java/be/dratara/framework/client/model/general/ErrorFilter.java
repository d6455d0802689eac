/*
 * Bean holding an errorFilterId, an errorFilterCd and a recordLabel; ErrorFilterMapper converts
 * lists of these to and from JSON.
 */
package be.dratara.framework.client.model.general;

public class ErrorFilter {

	private String errorFilterCd;
	private int errorFilterId;
	private String recordLabel;

	public int getErrorFilterId() {
		return errorFilterId;
	}

	public void setErrorFilterId(int errorFilterId) {
		this.errorFilterId = errorFilterId;
	}

	public String getErrorFilterCd() {
		return errorFilterCd;
	}

	public void setErrorFilterCd(String errorFilterCd) {
		this.errorFilterCd = errorFilterCd;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	/**
	 * Shows the record label wherever the object is rendered as text, so it yields null when no
	 * label was set.
	 */
	@Override
	public String toString () {
		return getRecordLabel();
	}
	
	

}
