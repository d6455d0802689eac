/*
 * Holds one clocking request on top of the RequestBase fields: its ID, the first and last clocking
 * timestamps and a list of detail rows. These are plain properties that the package's two
 * gwt-jackson mappers turn to and from JSON.
 */
package be.dratara.framework.client.model.personnel.requestclocking;

import be.dratara.framework.client.model.personnel.RequestBase;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.ArrayList;
import java.util.Date;

@GenerateRtti
public class RequestClockingBase extends RequestBase {

	private int						requestClockingID;
	private Date					firstClockingDT;
	private Date					lastClockingDT;
	/**
	 * Starts as an empty list, so getDetails is non-null until setDetails passes null; the getter
	 * hands out this live list, so callers can add rows in place.
	 */
	private ArrayList<RequestClockingDetail> details = new ArrayList<>();

	public RequestClockingBase() {

		super();

	}

	public int getRequestClockingID() {
		return requestClockingID;
	}

	public void setRequestClockingID(int requestClockingID) {
		this.requestClockingID = requestClockingID;
	}

	public Date getFirstClockingDT() {
		return firstClockingDT;
	}

	public void setFirstClockingDT(Date firstClockingDT) {
		this.firstClockingDT = firstClockingDT;
	}

	public Date getLastClockingDT() {
		return lastClockingDT;
	}

	public void setLastClockingDT(Date lastClockingDT) {
		this.lastClockingDT = lastClockingDT;
	}

	public ArrayList<RequestClockingDetail> getDetails() {
		return details;
	}

	public void setDetails(ArrayList<RequestClockingDetail> details) {
		this.details = details;
	}

}
