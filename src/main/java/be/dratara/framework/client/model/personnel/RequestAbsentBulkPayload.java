/*
 * Extends RequestBaseBulkPayload with a list of RequestAbsentBase requests, which
 * RequestAbsentBulkPayloadMapper reads and writes as one JSON object.
 */
package be.dratara.framework.client.model.personnel;

import java.util.List;

public class RequestAbsentBulkPayload extends RequestBaseBulkPayload {

	/**
	 * No default value: null until it is set, unlike the lists in RequestAbsentBase.
	 */
	private List<RequestAbsentBase> requests;

	public List<RequestAbsentBase> getRequests() {
		return requests;
	}

	public void setRequests(List<RequestAbsentBase> requests) {
		this.requests = requests;
	}
}
