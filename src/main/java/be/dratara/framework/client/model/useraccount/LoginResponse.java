/*
 * Holds the result of a login: the session ID, user and profile identity, culture, last message,
 * cookie data, security level, two flags, and lists of crumbles and personal settings.
 * LoginResponseMapper reads and writes it as JSON. The flags carry explicit JSON names, so the
 * same text deserializes into the same values it was written from.
 */
package be.dratara.framework.client.model.useraccount;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse
{
	private String						sessionID;
	private String						userName;
	private String						userID;
	private int							profileID;
	private String						profileName;
	private String						culture;
	private boolean					hasPicture;
	private String						lastMessage;
	private boolean					authenticated;
	private String						cookieData;
	/**
	 * Both lists start as empty ArrayLists, so the getters return a usable list unless a setter,
	 * or a JSON null, replaces it with null.
	 */
	private List<Crumble>			crumbles				= new ArrayList<Crumble>();
	/**
	 * The field name already starts with is, so a plain bean getter would be named
	 * isIsGeolocationRequired; the JsonProperty on the getter below pins the name instead.
	 */
	private boolean					isGeolocationRequired;
	private List<PersonalSettings>	personalSettings	= new ArrayList<PersonalSettings>();
	/**
	 * Plain int with no enum view; 0 when the JSON omits it.
	 */
	private int							securityLevel;

	public String getSessionID()
	{
		return this.sessionID;
	}

	public void setSessionID(final String sessionID)
	{
		this.sessionID = sessionID;
	}

	/**
	 * Accessor names here do not follow the plain bean pattern (setIsAuthenticated sets
	 * authenticated). Keep them unchanged, since Jackson derives JSON property names from accessor
	 * names; the getters carry the setters' names, so a response the app writes (its cached login)
	 * reads back the same.
	 */
	@JsonProperty("isAuthenticated")
	public boolean isAuthenticated()
	{
		return this.authenticated;
	}

	/**
	 * Jackson derives isGeolocationRequired from this setter name, which matches the getter's
	 * explicit name.
	 */
	public void setIsGeolocationRequired(final boolean isGeolocationRequired)
	{
		this.isGeolocationRequired = isGeolocationRequired;
	}

	@JsonProperty("isGeolocationRequired")
	public boolean isGeolocationRequired()
	{
		return this.isGeolocationRequired;
	}

	/**
	 * Writes the authenticated field; JSON reaches it under the name isAuthenticated.
	 */
	public void setIsAuthenticated(final boolean isAuthenticated)
	{
		this.authenticated = isAuthenticated;
	}

	public boolean isHasPicture()
	{
		return this.hasPicture;
	}

	public void setHasPicture(final boolean hasPicture)
	{
		this.hasPicture = hasPicture;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setUserName(final String userName)
	{
		this.userName = userName;
	}

	public String getUserID()
	{
		return this.userID;
	}

	public void setUserID(final String userID)
	{
		this.userID = userID;
	}

	public int getProfileID()
	{
		return this.profileID;
	}

	public void setProfileID(final int profileID)
	{
		this.profileID = profileID;
	}

	public String getProfileName()
	{
		return this.profileName;
	}

	public void setProfileName(final String profileName)
	{
		this.profileName = profileName;
	}

	public String getCulture()
	{
		return this.culture;
	}

	public void setCulture(final String culture)
	{
		this.culture = culture;
	}

	public String getLastMessage()
	{
		return this.lastMessage;
	}

	public void setLastMessage(final String lastMessage)
	{
		this.lastMessage = lastMessage;
	}

	public String getCookieData()
	{
		return this.cookieData;
	}

	public void setCookieData(final String cookieData)
	{
		this.cookieData = cookieData;
	}

	public List<Crumble> getCrumbles()
	{
		return this.crumbles;
	}

	public void setCrumbles(final List<Crumble> crumbles)
	{
		this.crumbles = crumbles;
	}

	/**
	 * Returns the live list, so callers that add or remove entries change this response directly.
	 */
	public List<PersonalSettings> getPersonalSettings()
	{
		return this.personalSettings;
	}

	public void setPersonalSettings(final List<PersonalSettings> personalSettings)
	{
		this.personalSettings = personalSettings;
	}

	public int getSecurityLevel()
	{
		return this.securityLevel;
	}

	public void setSecurityLevel(final int securityLevel)
	{
		this.securityLevel = securityLevel;
	}
}
