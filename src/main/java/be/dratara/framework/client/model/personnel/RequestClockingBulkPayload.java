/*
 * Carries a list of clocking requests alongside whatever the bulk payload base class holds.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.util.List;

public class RequestClockingBulkPayload extends RequestBaseBulkPayload {
	/**
	 * Starts null; the setter keeps the caller's list, not a copy.
	 */
	private List<RequestClockingBase> requests;

	// <editor-fold defaultstate="collapsed" desc="Getters/Setters">
	public List<RequestClockingBase> getRequests() {
		return requests;
	}

	public void setRequests(List<RequestClockingBase> requests) {
		this.requests = requests;
	}
	// </editor-fold>
}
