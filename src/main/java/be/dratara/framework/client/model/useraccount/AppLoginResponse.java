/*
 * Groups the version check, the login options and the login result into one bean so they travel as
 * a single object. Each part is null until its setter runs, so callers must check each one before
 * using it.
 */
package be.dratara.framework.client.model.useraccount;

public class AppLoginResponse
{

	private VersionResponse versionResponse;
	private LoginOptions	  loginOptions;
	private LoginResponse  loginResponse;

	public VersionResponse getVersionResponse()
	{
		return this.versionResponse;
	}

	public void setVersionResponse(final VersionResponse versionResponse)
	{
		this.versionResponse = versionResponse;
	}

	public LoginOptions getLoginOptions()
	{
		return this.loginOptions;
	}

	public void setLoginOptions(final LoginOptions loginOptions)
	{
		this.loginOptions = loginOptions;
	}

	public LoginResponse getLoginResponse()
	{
		return this.loginResponse;
	}

	public void setLoginResponse(final LoginResponse loginResponse)
	{
		this.loginResponse = loginResponse;
	}
}
