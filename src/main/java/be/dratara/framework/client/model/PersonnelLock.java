/*
 * Holds a lock record that ties a person, by id and name, to a profile, by id and name, and to a
 * process task, together with a timestamp; it extends Filter and exposes only getter and setter
 * pairs.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.Filter;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class PersonnelLock extends Filter 
{
	//Fields
	private int personnelID;
	private String personnelNM;
	private int profileID;
	private String profileNM;
	private int processTaskID;
	/**
	 * Stored by reference exactly as passed to the setter, so changing that Date object afterwards
	 * also changes this record.
	 */
	private Date timeStamp;
	
	//Public methods
	public int getPersonnelID() {
		return personnelID;
	}
	public void setPersonnelID(int personnelID) {
		this.personnelID = personnelID;
	}
	public String getPersonnelNM() {
		return personnelNM;
	}
	public void setPersonnelNM(String personnelNM) {
		this.personnelNM = personnelNM;
	}
	public int getProfileID() {
		return profileID;
	}
	public void setProfileID(int profileID) {
		this.profileID = profileID;
	}
	public Date getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
	public int getProcessTaskID() {
		return processTaskID;
	}
	public void setProcessTaskID(int processTaskID) {
		this.processTaskID = processTaskID;
	}
	public String getProfileNM() {
		return profileNM;
	}
	public void setProfileNM(String profileNM) {
		this.profileNM = profileNM;
	};
	
}
