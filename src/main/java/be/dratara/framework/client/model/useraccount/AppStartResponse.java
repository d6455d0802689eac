/*
 * Groups what the app gets back at start: three arrays (configuration, security keys, appearances)
 * and the start page data. It holds them by reference with plain getters and setters, and runs no
 * logic of its own.
 */
package be.dratara.framework.client.model.useraccount;

import be.dratara.framework.client.model.SecurityResponse;
import be.dratara.framework.client.model.general.Appearance;
import be.dratara.framework.client.model.general.Config;

/**
 * Answer of appstart: configuration, security keys and appearances of the user, and the start page.
 */
public class AppStartResponse
{
	/**
	 * The arrays are stored and returned as given, not copied, so a caller that changes an element
	 * changes what this object holds; any field never set stays null.
	 */
	private Config[]	config;
	private SecurityResponse[]	securityKeys;
	private Appearance[]	appearances;
	/**
	 * The start page data lives under the property name startupInfo, which is the name its getter
	 * and setter expose.
	 */
	private StartPageData	startupInfo;

	public Config[] getConfig()
	{
		return this.config;
	}

	public void setConfig(final Config[] config)
	{
		this.config = config;
	}

	public SecurityResponse[] getSecurityKeys()
	{
		return this.securityKeys;
	}

	public void setSecurityKeys(final SecurityResponse[] securityKeys)
	{
		this.securityKeys = securityKeys;
	}

	public Appearance[] getAppearances()
	{
		return this.appearances;
	}

	public void setAppearances(final Appearance[] appearances)
	{
		this.appearances = appearances;
	}

	public StartPageData getStartupInfo()
	{
		return this.startupInfo;
	}

	public void setStartupInfo(final StartPageData startupInfo)
	{
		this.startupInfo = startupInfo;
	}
}
