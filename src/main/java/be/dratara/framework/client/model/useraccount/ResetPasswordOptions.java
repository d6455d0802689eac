/*
 * Bean carrying the inputs of a password reset: the mode, a request flag, the policy, personnel
 * ID, user name, email address, verification code and new password. Mode and policy are stored as
 * raw ints, which is what JSON carries. The JsonIgnore accessors convert them to and from
 * ResetPasswordModes and ResetPasswordPolicies for typed use.
 */
package be.dratara.framework.client.model.useraccount;

import be.dratara.framework.client.enumerators.security.ResetPasswordModes;
import be.dratara.framework.client.enumerators.security.ResetPasswordPolicies;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ResetPasswordOptions
{

	private int		resetPasswordMode;
	/**
	 * The accessors isRequestMode and setRequestMode expose this field as the bean property
	 * requestMode, not isRequestMode.
	 */
	private boolean	isRequestMode;
	private int		resetPasswordPolicy;
	private int		personnelID;
	private String	userName;
	private String	emailAddress;
	private String	verificationCode;
	private String	password;

	public int getResetPasswordMode()
	{
		return this.resetPasswordMode;
	}

	/**
	 * JsonIgnore keeps this derived enum view out of JSON; only the int resetPasswordMode is
	 * serialized.
	 */
	@JsonIgnore
	public ResetPasswordModes getResetPasswordModeEnum()
	{
		return ResetPasswordModes.fromValue(this.resetPasswordMode);
	}

	public void setResetPasswordMode(final int restPasswordMode)
	{
		this.resetPasswordMode = restPasswordMode;
	}

	@JsonIgnore
	public void setResetPasswordModeEnum(final ResetPasswordModes resetPasswordMode)
	{
		// Passing null throws NullPointerException; otherwise only the enum's int value is stored.
		this.resetPasswordMode = resetPasswordMode.getValue();
	}

	public boolean isRequestMode()
	{
		return this.isRequestMode;
	}

	public void setRequestMode(final boolean isRequestMode)
	{
		this.isRequestMode = isRequestMode;
	}

	public int getResetPasswordPolicy()
	{
		return this.resetPasswordPolicy;
	}

	/**
	 * Resolves the stored int through ResetPasswordPolicies.fromValue each time it is called, so
	 * it always reflects the latest setResetPasswordPolicy.
	 */
	@JsonIgnore
	public ResetPasswordPolicies getResetPasswordPolicyEnum()
	{
		return ResetPasswordPolicies.fromValue(this.resetPasswordPolicy);
	}

	public void setResetPasswordPolicy(final int resetPasswordPolicy)
	{
		this.resetPasswordPolicy = resetPasswordPolicy;
	}

	@JsonIgnore
	public void setResetPasswordPolicyEnum(final ResetPasswordPolicies resetPasswordPolicy)
	{
		// Passing null throws NullPointerException.
		this.resetPasswordPolicy = resetPasswordPolicy.getValue();
	}

	public int getPersonnelID()
	{
		return this.personnelID;
	}

	public void setPersonnelID(final int personnelID)
	{
		this.personnelID = personnelID;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(final String userName)
	{
		this.userName = userName;
	}

	public String getEmailAddress()
	{
		return this.emailAddress;
	}

	public void setEmailAddress(final String emailAddress)
	{
		this.emailAddress = emailAddress;
	}

	public String getVerificationCode()
	{
		return this.verificationCode;
	}

	public void setVerificationCode(final String verificationCode)
	{
		this.verificationCode = verificationCode;
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(final String password)
	{
		this.password = password;
	}

}
