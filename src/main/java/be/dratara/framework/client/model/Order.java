package be.dratara.framework.client.model;

import be.dratara.framework.client.SuggestionObject;
import be.dratara.framework.client.enumerators.security.ActionLevels;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Suggestion entry whose replacement text is the full "code - label", unlike ModelBase which
 * inserts only the label.
 */
public class Order implements SuggestionObject
{
	//Fields
	private int orderID;
	private String orderCD;
	private String recordLabel;
	private String recordDescription;
	private int appearanceID;
	private String productCD;
	private int productID;
	private String status;
	/**
	 * The status text and statusID are set separately; nothing here keeps them matching.
	 */
	private int statusID;
	/**
	 * Both default to false until set, unlike ModelBase's typed constructor, which starts them
	 * true.
	 */
	private boolean canRead;
	private boolean canManage;
	/**
	 * Stored as an int for JSON; getActionLevelEnum and setActionLevelEnum convert through
	 * ActionLevels and are not serialized.
	 */
	private int actionLevel;
	
	//Public methods
	/**
	 * Returns the unique identifier for the order
	 * @return
	 */
	public int getOrderID() {
		return orderID;
	}
	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}
	
	/**
	 * Returns the order code
	 * @return
	 */
	public String getOrderCD() {
		return orderCD;
	}
	public void setOrderCD(String orderCD) {
		this.orderCD = orderCD;
	}
	
	/**
	 * Returns the label for the order
	 * @return
	 */
	public String getRecordLabel() {
		return recordLabel;
	}
	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}
	
	/**
	 * Returns the record description of the order
	 * @return
	 */
	public String getRecordDescription() {
		return recordDescription;
	}
	public void setRecordDescription(String recordDescription) {
		this.recordDescription = recordDescription;
	}
	
	/**
	 * Returns the appearance of the order
	 * @return
	 */
	public int getAppearanceID() {
		return appearanceID;
	}
	public void setAppearanceID(int appearanceID) {
		this.appearanceID = appearanceID;
	}
	
	/**
	 * Returns the code of the product
	 * @return
	 */
	public String getProductCD() {
		return productCD;
	}
	public void setProductCD(String productCD) {
		this.productCD = productCD;
	}
	
	/**
	 * Returns the product identifier
	 * @return
	 */
	public int getProductID() {
		return productID;
	}
	public void setProductID(int productID) {
		this.productID = productID;
	}
	
	/**
	 * Returns the status of the order
	 * @return
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns whether the order can be read
	 * @return
	 */
	public boolean isCanRead() {
		return canRead;
	}
	public void setCanRead(boolean canRead) {
		this.canRead = canRead;
	}
	
	/**
	 * Returns whether the order can be managed
	 * @return
	 */
	public boolean isCanManage() {
		return canManage;
	}
	public void setCanManage(boolean canManage) {
		this.canManage = canManage;
	}

	public int getStatusID() {
		return statusID;
	}
	public void setStatusID(int statusID) {
		this.statusID = statusID;
	}
	
	public int getActionLevel() {
		return actionLevel;
	}
	public void setActionLevel(int actionLevel) {
		this.actionLevel = actionLevel;
	}
	
	@JsonIgnore
	public ActionLevels getActionLevelEnum() {
		return ActionLevels.fromValue(actionLevel);
	}
	
	@JsonIgnore
	public void setActionLevelEnum(ActionLevels value) {
		// value must not be null.
		actionLevel = value.getValue();
	}
	
	@Override
	public String toString() {
		// For example orderCD "O12" and label "Repair" give "O12 - Repair"; also used as the
		// replacement string.
		return this.getOrderCD() + " - " + this.getRecordLabel();
	}
	
	/**
	 * Property representing the string that is actually put in the text box
	 * when a suggestion is selected
	 * @return
	 */
	@Override
	public String getReplacementString() {
		return this.toString();
	}
	
	
}
