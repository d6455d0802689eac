/*
 * Holds the details of one reported error in a mutable bean: a message, an exception ID, a record
 * ID, two name strings, and a flag marking the error as internal.
 */
package be.dratara.framework.client.exceptions;

/**
 * Only the implicit constructor exists, so unset fields read as null, 0 or false, and a recordID
 * of 0 looks the same as one that was never set.
 */
public class ExceptionInfo {
	private String bufferNM;
	private String errorMessage;
	private int exceptionID;
	private String fieldNM;
	private boolean internalException;

	private int recordID;

	public String getBufferNM() {
		return bufferNM;
	}

	public void setBufferNM(String bufferNM) {
		this.bufferNM = bufferNM;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getExceptionID() {
		return exceptionID;
	}

	public void setExceptionID(int exceptionID) {
		this.exceptionID = exceptionID;
	}

	public String getFieldNM() {
		return fieldNM;
	}

	public void setFieldNM(String fieldNM) {
		this.fieldNM = fieldNM;
	}

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	public boolean isInternalException() {
		return internalException;
	}

	public void setInternalException(boolean internalException) {
		this.internalException = internalException;
	}
}
