/*
 * Bean of login settings: which inputs the login uses (login ID, domain, card), whether a password
 * reset is allowed and how, a domain list, and a login type. The reset policy is kept as a raw
 * int, which is what JSON carries. The JsonIgnore enum accessors translate it to and from
 * ResetPasswordPolicies.
 */
package be.dratara.framework.client.model.useraccount;

import be.dratara.framework.client.enumerators.security.ResetPasswordPolicies;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class LoginOptions
{
	private boolean				useLoginID;
	private boolean				resetPasswordUseEmailAddress;
	private boolean				resetPasswordUseLoginID;
	/**
	 * A raw int with no enum view here; it defaults to 0.
	 */
	private int						loginType;
	private boolean				useDomain;
	private boolean				useCard;
	private boolean				allowResetPassword;
	/**
	 * getDomainList returns and setDomainList keeps the array itself rather than a copy, so edits
	 * through either reference show up in this object. It is null until set.
	 */
	private String[]				domainList;
	private int						resetPasswordPolicy;

	/**
	 * Boolean getters use the get prefix rather than is; Jackson accepts either, so the JSON names
	 * match the field names.
	 */
	public boolean getResetPasswordUseLoginID()
	{
		return this.resetPasswordUseLoginID;
	}

	public void setResetPasswordUseLoginID(final boolean resetPasswordUseLoginID)
	{
		this.resetPasswordUseLoginID = resetPasswordUseLoginID;
	}

	public boolean getUseLoginID()
	{
		return this.useLoginID;
	}

	public void setUseLoginID(final boolean useLoginID)
	{
		this.useLoginID = useLoginID;
	}

	public int getLoginType()
	{
		return this.loginType;
	}

	public void setLoginType(final int loginType)
	{
		this.loginType = loginType;
	}

	public boolean getUseDomain()
	{
		return this.useDomain;
	}

	public void setUseDomain(final boolean useDomain)
	{
		this.useDomain = useDomain;
	}

	public boolean getUseCard()
	{
		return this.useCard;
	}

	public void setUseCard(final boolean useCard)
	{
		this.useCard = useCard;
	}

	public boolean getAllowResetPassword()
	{
		return this.allowResetPassword;
	}

	public void setAllowResetPassword(final boolean allowResetPassword)
	{
		this.allowResetPassword = allowResetPassword;
	}

	public String[] getDomainList()
	{
		return this.domainList;
	}

	public void setDomainList(final String[] domainList)
	{
		this.domainList = domainList;
	}

	public int getResetPasswordPolicy()
	{
		return this.resetPasswordPolicy;
	}

	/**
	 * JsonIgnore stops this derived value from appearing as a second JSON property next to
	 * resetPasswordPolicy.
	 */
	@JsonIgnore
	public ResetPasswordPolicies getResetPasswordPolicyEnum()
	{
		return ResetPasswordPolicies.fromValue(this.resetPasswordPolicy);
	}

	public void setResetPasswordPolicy(final int resetPasswordPolcy)
	{
		this.resetPasswordPolicy = resetPasswordPolcy;
	}

	@JsonIgnore
	public void setResetPasswordPolicyEnum(final ResetPasswordPolicies resetPasswordPolicies)
	{
		// Passing null throws NullPointerException; otherwise the stored int becomes the enum's
		// value.
		this.resetPasswordPolicy = resetPasswordPolicies.getValue();
	}

	public boolean getResetPasswordUseEmailAddress()
	{
		return this.resetPasswordUseEmailAddress;
	}

	public void setResetPasswordUseEmailAddress(final boolean resetPasswordUseEmailAddress)
	{
		this.resetPasswordUseEmailAddress = resetPasswordUseEmailAddress;
	}

}
