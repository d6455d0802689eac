package be.dratara.framework.client.model.personnel;

/**
 * One step of a request rule, with the actions allowed at that step.
 */
public class RequestFlow {

	private boolean allowApprove;
	private boolean allowCancel;
	private boolean allowDeny;
	private boolean allowForward;
	private boolean isDefault;
	/**
	 * Kept as a single string and not parsed here.
	 */
	private String managerList;
	private String recordLabel;
	/**
	 * RequestBase.setFlow copies this value and requestRuleID into the request.
	 */
	private int requestFlowID;
	private int requestRuleID;
	private int sequenceNR;

	// <editor-fold defaultstate="collapsed" desc="Getters/Setters">
	/**
	 * @return the requestFlowID
	 */
	public int getRequestFlowID() {
		return requestFlowID;
	}

	/**
	 * @param requestFlowID
	 *            the requestFlowID to set
	 */
	public void setRequestFlowID(int requestFlowID) {
		this.requestFlowID = requestFlowID;
	}

	/**
	 * @return the requestRuleID
	 */
	public int getRequestRuleID() {
		return requestRuleID;
	}

	/**
	 * @param requestRuleID
	 *            the requestRuleID to set
	 */
	public void setRequestRuleID(int requestRuleID) {
		this.requestRuleID = requestRuleID;
	}

	/**
	 * @return the sequenceNR
	 */
	public int getSequenceNR() {
		return sequenceNR;
	}

	/**
	 * @param sequenceNR
	 *            the sequenceNR to set
	 */
	public void setSequenceNR(int sequenceNR) {
		this.sequenceNR = sequenceNR;
	}

	/**
	 * @return the recordLabel
	 */
	public String getRecordLabel() {
		return recordLabel;
	}

	/**
	 * @param recordLabel
	 *            the recordLabel to set
	 */
	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	/**
	 * @return the allowApprove
	 */
	public boolean isAllowApprove() {
		return allowApprove;
	}

	/**
	 * @param allowApprove
	 *            the allowApprove to set
	 */
	public void setAllowApprove(boolean allowApprove) {
		this.allowApprove = allowApprove;
	}

	/**
	 * @return the allowDeny
	 */
	public boolean isAllowDeny() {
		return allowDeny;
	}

	/**
	 * @param allowDeny
	 *            the allowDeny to set
	 */
	public void setAllowDeny(boolean allowDeny) {
		this.allowDeny = allowDeny;
	}

	/**
	 * @return the allowCancel
	 */
	public boolean isAllowCancel() {
		return allowCancel;
	}

	/**
	 * @param allowCancel
	 *            the allowCancel to set
	 */
	public void setAllowCancel(boolean allowCancel) {
		this.allowCancel = allowCancel;
	}

	/**
	 * @return the allowForward
	 */
	public boolean isAllowForward() {
		return allowForward;
	}

	/**
	 * @param allowForward
	 *            the allowForward to set
	 */
	public void setAllowForward(boolean allowForward) {
		this.allowForward = allowForward;
	}

	@Override
	public String toString() {
		// Returns recordLabel directly, so it returns null when no label is set.
		return recordLabel;
	}

	/**
	 * @return the managerList
	 */
	public String getManagerList() {
		return managerList;
	}

	/**
	 * @param managerList
	 *            the managerList to set
	 */
	public void setManagerList(String managerList) {
		this.managerList = managerList;
	}

	/**
	 * @return the isDefault
	 */
	public boolean isIsDefault() {
		// Named isIsDefault so the bean property stays isDefault.
		return isDefault;
	}

	/**
	 * @param isDefault
	 *            the isDefault to set
	 */
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	// </editor-fold>

}
