/*
 * Customer profile holding an email, password, language ID and active flag, and tracking
 * client-side changes in isEdited. Each setter raises the flag before storing its value.
 * setLanguage takes the ID out of a Language object and passes it through setLanguageID, so only
 * the number is kept.
 */
package be.dratara.framework.client.model.portal;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.model.systemconfig.Language;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 *  @brief DTO for a customer profile
 *
 */
public class CustomerProfile extends Filter {

	public CustomerProfile() {}

 /*
  * Backing fields for the properties
  */
	private int customerProfileID;
	private String email;
	private String password;
	private int languageID;
	private boolean isActive;
	
	private boolean isEdited = false; 

	/**
	 * Getter and setter methods
	 */
	public int getCustomerProfileID() {
		return customerProfileID;
	}

	public void setCustomerProfileID(int customerProfileID) {
		isEdited = true;
		this.customerProfileID = customerProfileID;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		isEdited = true;
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		isEdited = true;
		this.password = password;
	}

	public int getLanguageID() {
		return languageID;
	}

	public void setLanguageID(int languageID) {
		isEdited = true;
		this.languageID = languageID;
	}

	/**
	 * The getIsActive and setIsActive pair makes bean naming derive property isActive.
	 */
	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		isEdited = true;
		this.isActive = isActive;
	}
	
	@JsonIgnore
	public boolean isEdited() {
		return isEdited;
	}
	
	@JsonIgnore
	public void setEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}

	/**
	 * A null language fails at getLanguageID after the flag has already been set to true.
	 */
	@JsonIgnore
	public void setLanguage(Language language) {
		isEdited = true;
		setLanguageID(language.getLanguageID());
	}

	@Override
	@JsonIgnore
	public String toString() {
		// String form is the email, or null when unset.
		return email;
	}
}
