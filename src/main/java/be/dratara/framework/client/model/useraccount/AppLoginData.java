package be.dratara.framework.client.model.useraccount;

/**
 * Payload of applogin: the login data and the API version the app speaks.
 */
public class AppLoginData
{
	private LoginData	loginData;
	private int	apiVersion;

	public LoginData getLoginData()
	{
		return this.loginData;
	}

	public void setLoginData(final LoginData loginData)
	{
		this.loginData = loginData;
	}

	public int getApiVersion()
	{
		return this.apiVersion;
	}

	public void setApiVersion(final int apiVersion)
	{
		this.apiVersion = apiVersion;
	}
}
