/*
 * Plain mutable bean with the fields of a login attempt: profile, domain, login ID, password,
 * cookie data, badge, host name and two flags. It has no checks, so every combination of set and
 * unset fields is possible. LoginDataMapper converts it to and from JSON.
 */
package be.dratara.framework.client.model.useraccount;

public class LoginData
{
	/**
	 * Stays 0 when never set, and the String fields stay null.
	 */
	private int		profileID;
	private String	domain;
	private String	loginID;
	private String	password;
	private String	cookieData;
	private String	badge;
	/**
	 * Both primitive flags default to false; their is-prefixed getters give them the JSON names
	 * useCard and rememberMe.
	 */
	private boolean	useCard;
	private boolean	rememberMe;
	private String	hostName;

	public int getProfileID()
	{
		return this.profileID;
	}

	public void setProfileID(final int profileID)
	{
		this.profileID = profileID;
	}

	public String getDomain()
	{
		return this.domain;
	}

	public void setDomain(final String domain)
	{
		this.domain = domain;
	}

	public String getLoginID()
	{
		return this.loginID;
	}

	public void setLoginID(final String loginID)
	{
		this.loginID = loginID;
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(final String password)
	{
		this.password = password;
	}

	public boolean isUseCard()
	{
		return this.useCard;
	}

	public void setUseCard(final boolean useCard)
	{
		this.useCard = useCard;
	}

	public boolean isRememberMe()
	{
		return this.rememberMe;
	}

	public void setRememberMe(final boolean rememberMe)
	{
		this.rememberMe = rememberMe;
	}

	public String getCookieData()
	{
		return this.cookieData;
	}

	public void setCookieData(final String cookieData)
	{
		this.cookieData = cookieData;
	}

	public String getBadge()
	{
		return this.badge;
	}

	public void setBadge(final String badge)
	{
		this.badge = badge;
	}

	public String getHostName()
	{
		return this.hostName;
	}

	public void setHostName(final String hostName)
	{
		this.hostName = hostName;
	}

}
