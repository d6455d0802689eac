/*
 * Holds one clocking time with an index and two flags, request and start. The constructor sets
 * every value once, and only getters follow.
 */
package be.dratara.framework.client.model;

import java.util.Date;

public class ClockingData {
	private Date signaled;
	private boolean isRequest;
	private int index;
	private boolean isStart;

	public ClockingData(Date signaled, boolean isRequest, int index, boolean isStart) {
		super();
		this.signaled = signaled;
		this.isRequest = isRequest;
		this.index = index;
		this.isStart = isStart;
	}
	public Date getSignaled() {
		return signaled;
	}
	public boolean isRequest() {
		return isRequest;
	}
	public int getIndex() {
		return index;
	}
	public boolean isStart() {
		return isStart;
	}
}
