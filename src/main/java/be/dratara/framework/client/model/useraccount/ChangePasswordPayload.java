/*
 * Carries the current and the new password as plain strings; no confirmation, length rule or other
 * check lives here.
 */
package be.dratara.framework.client.model.useraccount;

/**
 * Payload of useraccount/changepassword.
 */
public class ChangePasswordPayload
{
	private String	oldPassword;
	private String	newPassword;

	public String getOldPassword()
	{
		return this.oldPassword;
	}

	public void setOldPassword(final String oldPassword)
	{
		this.oldPassword = oldPassword;
	}

	public String getNewPassword()
	{
		return this.newPassword;
	}

	public void setNewPassword(final String newPassword)
	{
		this.newPassword = newPassword;
	}
}
