package be.dratara.framework.client.model.personnel;

/**
 * Definition configuration for clocking requests
 */
public class RequestClockingDefinitionBase {

	/**
	 * All flags start false and the date limit starts at 0. Any field absent from the JSON
	 * therefore reads as switched off.
	 */
	private boolean allowCancel;
	private boolean allowCostCenters;
	private boolean allowFuturePost;
	private boolean allowJobtrips;
	private boolean allowManageOwn;
	private boolean remarkCancelRequired;
	private boolean remarkPostRequired;
	/**
	 * Stored as given with no range check; 0 also means never set.
	 */
	private int requestClockingDateLimit;

	// <editor-fold defaultstate="collapsed" desc="Getters/Setters">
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
	 * @return the allowFuturePost
	 */
	public boolean isAllowFuturePost() {
		return allowFuturePost;
	}

	/**
	 * @param allowFuturePost
	 *            the allowFuturePost to set
	 */
	public void setAllowFuturePost(boolean allowFuturePost) {
		this.allowFuturePost = allowFuturePost;
	}

	/**
	 * @return the allowManageOwn
	 */
	public boolean isAllowManageOwn() {
		return allowManageOwn;
	}

	/**
	 * @param allowManageOwn
	 *            the allowManageOwn to set
	 */
	public void setAllowManageOwn(boolean allowManageOwn) {
		this.allowManageOwn = allowManageOwn;
	}

	/**
	 * @return the remarkCancelRequired
	 */
	public boolean isRemarkCancelRequired() {
		return remarkCancelRequired;
	}

	/**
	 * @param remarkCancelRequired
	 *            the remarkCancelRequired to set
	 */
	public void setRemarkCancelRequired(boolean remarkCancelRequired) {
		this.remarkCancelRequired = remarkCancelRequired;
	}

	/**
	 * @return the remarkPostRequired
	 */
	public boolean isRemarkPostRequired() {
		return remarkPostRequired;
	}

	/**
	 * @param remarkPostRequired
	 *            the remarkPostRequired to set
	 */
	public void setRemarkPostRequired(boolean remarkPostRequired) {
		this.remarkPostRequired = remarkPostRequired;
	}

	public int getRequestClockingDateLimit() {
		return requestClockingDateLimit;
	}

	/**
	 * No validation; negative values are kept as they are.
	 */
	public void setRequestClockingDateLimit(int requestClockingDateLimit) {
		this.requestClockingDateLimit = requestClockingDateLimit;
	}

	public boolean isAllowCostCenters() {
		return allowCostCenters;
	}

	public void setAllowCostCenters(boolean allowCostCenters) {
		this.allowCostCenters = allowCostCenters;
	}

	public boolean isAllowJobtrips() {
		return allowJobtrips;
	}

	public void setAllowJobtrips(boolean allowJobtrips) {
		this.allowJobtrips = allowJobtrips;
	}
	// </editor-fold>
}
