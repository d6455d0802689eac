/*
 * Holds one error entry for a person as a Serializable bean extending Filter, with plain accessors
 * for codes, names, a date and ids. The one piece of behaviour is updateStatusID, which moves
 * statusID in place through 0, 1 and 2.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.Filter;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

@GenerateRtti
public class ErrorHistory extends Filter implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps Java serialization stable from build to build; change it only
	 * if earlier serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 5936486120386618258L;
	private String errorCD;
	private Date errorDate;
	private String errorFieldNM;
	private String errorFieldType;
	/**
	 * Int ids default to 0 when they are never set.
	 */
	private int errorID;
	private String errorNM;
	private int personnelID;
	private int registerNR;
	private int statusID;
	
	public int getPersonnelID() {
		return personnelID;
	}
	public void setPersonnelID(int personnelID) {
		this.personnelID = personnelID;
	}
	public Date getErrorDate() {
		return errorDate;
	}
	public void setErrorDate(Date errorDate) {
		this.errorDate = errorDate;
	}
	public String getErrorFieldNM() {
		return errorFieldNM;
	}
	public void setErrorFieldNM(String errorFieldNM) {
		this.errorFieldNM = errorFieldNM;
	}
	public String getErrorFieldType() {
		return errorFieldType;
	}
	public void setErrorFieldType(String errorFieldType) {
		this.errorFieldType = errorFieldType;
	}
	public int getErrorID() {
		return errorID;
	}
	public void setErrorID(int errorID) {
		this.errorID = errorID;
	}
	public String getErrorCD() {
		return errorCD;
	}
	public void setErrorCD(String errorCD) {
		this.errorCD = errorCD;
	}
	public String getErrorNM() {
		return errorNM;
	}
	public void setErrorNM(String errorNM) {
		this.errorNM = errorNM;
	}
	public int getRegisterNR() {
		return registerNR;
	}
	public void setRegisterNR(int registerNR) {
		this.registerNR = registerNR;
	}
	public int getStatusID() {
		return statusID;
	}
	public void setStatusID(int statusID) {
		this.statusID = statusID;
	}
	
	// Advances the status, wrapping from 2 back to 0
	public void updateStatusID() {
		
		// Trace: 0 becomes 1, 1 becomes 2 and 2 becomes 0. Only the exact value 2 wraps; any other
		// value is raised by one.
		if(this.statusID == 2) {
			this.statusID = 0;
		}
		else {
			this.statusID += 1;
		}
	}
}
