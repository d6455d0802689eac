package be.dratara.framework.client.model.personnel;

/**
 * Plain settings holder with no validation or derived logic. Any field that is not set, such as
 * one missing from the JSON, keeps its Java default of false or 0.
 */
public class RequestAbsentDefinition {
	private boolean allowPostInPast;
	/**
	 * Any int is stored as given; zero and negative values are not rejected here.
	 */
	private int defaultSelectedDays;
	/**
	 * Stored as given with no range check, and 0 when never set.
	 */
	private int numberOfDaysInAdvance;
	private boolean remarkCancelRequired;
	private boolean remarkPostRequired;
	private boolean startEndTimeRequiredWhenHours;

	// <editor-fold defaultstate="collapsed" desc="Getters/Setters">
	/**
	 * @return the allowPostInPast
	 */
	public boolean isAllowPostInPast() {
		return allowPostInPast;
	}

	/**
	 * @param allowPostInPast
	 *            the allowPostInPast to set
	 */
	public void setAllowPostInPast(boolean allowPostInPast) {
		this.allowPostInPast = allowPostInPast;
	}

	/**
	 * @return the defaultSelectedDays
	 */
	public int getDefaultSelectedDays() {
		return defaultSelectedDays;
	}

	/**
	 * @param defaultSelectedDays
	 *            the defaultSelectedDays to set
	 */
	public void setDefaultSelectedDays(int defaultSelectedDays) {
		this.defaultSelectedDays = defaultSelectedDays;
	}

	/**
	 * @return the numberOfDaysInAdvance
	 */
	public int getNumberOfDaysInAdvance() {
		return numberOfDaysInAdvance;
	}

	/**
	 * @param numberOfDaysInAdvance
	 *            the numberOfDaysInAdvance to set
	 */
	public void setNumberOfDaysInAdvance(int numberOfDaysInAdvance) {
		this.numberOfDaysInAdvance = numberOfDaysInAdvance;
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

	/**
	 * @return the startEndTimeRequiredWhenHours
	 */
	public boolean isStartEndTimeRequiredWhenHours() {
		return startEndTimeRequiredWhenHours;
	}

	/**
	 * @param startEndTimeRequiredWhenHours
	 *            the startEndTimeRequiredWhenHours to set
	 */
	public void setStartEndTimeRequiredWhenHours(boolean startEndTimeRequiredWhenHours) {
		this.startEndTimeRequiredWhenHours = startEndTimeRequiredWhenHours;
	}
	// </editor-fold>
}
