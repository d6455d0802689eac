/*
 * A process-wide cache of the logged-in user's personal settings, read and written through static
 * methods. setLoggedInUser and setJsonUrl must run first. Getters search the user's in-memory
 * settings list. Setters update or create the matching entry in that list, then post the changed
 * settings as JSON to the personalsettings endpoint. A setting is matched by key, sequence number
 * and the user's profile ID; its type is stored but never compared.
 */
package be.dratara.framework.client;

import be.dratara.framework.client.model.useraccount.LoginResponse;
import be.dratara.framework.client.model.useraccount.PersonalSettings;
import be.dratara.framework.client.model.useraccount.PersonalSettingsListMapper;
import be.dratara.gwt.jsonrpc.client.JsonRequestBuilder;
import be.dratara.gwt.jsonrpc.client.JsonRequestCallback;

import com.google.gwt.http.client.RequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PersonalSettingsMemory
{
	/**
	 * These are setting keys; FILTER_SELECTED_DATEVIEWTYPE alone ends in an underscore, reading as
	 * the start of a composed key.
	 */
	public static final String PERSONALSETTING_KEY 								= "setting";
	public static final String FILTER_PANEL_IS_OPEN 							= "filterPanelIsOpen";
	public static final String FILTER_SELECTED_DATEVIEWTYPE						= "filterSelectedDateViewType_";
	public static final String FILTER_SELECTED_PERSONNEL 						= "filterSelectedPersonnel";
	public static final String FILTER_SELECTED_ORGANOGRAM 						= "filterSelectedOrganogram";
	public static final String FILTER_SELECTED_GROUP_FOR_PERSONNEL 				= "filterSelectedGroupForPersonnel";
	public static final String FILTER_SELECTED_GROUP_FOR_GROUP 					= "filterSelectedGroupForGroup";

	public static final String PS_ORIGINALCLOCKINGS_SHOWACCURACY 				= "originalClockingsShowAccuracy";
	public static final String PS_ORIGINALCLOCKINGS_ONLYMOSTRECENT				= "originalClockingsShowOnlyMostRecent";
	public static final String PS_ORIGINALCLOCKINGS_TIM_VISIBLE 				= "originalClockingsTimVisible";
	public static final String PS_ORIGINALCLOCKINGS_ACC_VISIBLE 				= "originalClockingsAccVisible";
	public static final String PS_ORIGINALCLOCKINGS_JOB_VISIBLE 				= "originalClockingsJobVisible";

	/**
	 * Every method shares this field; while it is null, any get, set or reset throws
	 * NullPointerException.
	 */
	private static LoginResponse loggedInUser;

	/**
	 * It is joined to personalsettings with no separator added, so a base of /api/ gives
	 * /api/personalsettings.
	 */
	private static String jsonUrl;

	private PersonalSettingsMemory()
	{
		super();
	}
	
	public static void setJsonUrl(String setJsonUrl)
	{
		jsonUrl = setJsonUrl;
	}
	

	public static void setLoggedInUser(LoginResponse user)
	{
		loggedInUser = user;
	}

	/**
	 * Returns the first entry matching key, sequence number and the current profile ID, or null
	 * when none does; entries of other profiles in the list are ignored.
	 */
	public static String getPersonalSettings(int sequenceNR, String personalSettingsKey)
	{
		for (PersonalSettings personalSetting : loggedInUser.getPersonalSettings())
		{
			if (personalSetting.getPersonalSettingsKey().equals(personalSettingsKey) && personalSetting.getSequenceNR() == sequenceNR && personalSetting.getPersonnelID() == loggedInUser.getProfileID())
			{
				return personalSetting.getPersonalSettingsValue();
			}
		}
		return null;
	}

	public static boolean getPersonalSettingsBoolean(int sequenceNR, String personalSettingsKey, boolean defaultReturnValue)
	{
		String value = getPersonalSettings(sequenceNR, personalSettingsKey);
		if (value != null)
		{
			// Only the exact text true counts as true, so a stored TRUE or 1 reads as false.
			return value.equals(String.valueOf(true));
		}
		else
		{
			return defaultReturnValue;
		}
	}

	public static int getPersonalSettingsInt(int sequenceNR, String personalSettingsKey, int defaultReturnValue)
	{
		String value = getPersonalSettings(sequenceNR, personalSettingsKey);
		if (value != null)
		{
			try
			{
				// A stored non-numeric value falls back to the default, just like a missing one.
				return Integer.parseInt(value);
			}
			catch (NumberFormatException nfe)
			{
				return defaultReturnValue;
			}
		}
		else
		{
			return defaultReturnValue;
		}
	}

	/**
	 * A null Boolean is stored as the text null, which the boolean getter then reads as false.
	 */
	public static void setPersonalSettings(String personalSettingsType, int sequenceNR, String personalSettingsKey, Boolean personalSettingsValue)
	{
		PersonalSettings personalSettings = getPersonalSettingObject(personalSettingsType, sequenceNR, personalSettingsKey);
		personalSettings.setPersonalSettingsValue(String.valueOf(personalSettingsValue));
		persistPersonalSetting(personalSettings);
	}

	public static void setPersonalSettings(String personalSettingsType, int sequenceNR, String personalSettingsKey, String personalSettingsValue)
	{
		PersonalSettings personalSettings = getPersonalSettingObject(personalSettingsType, sequenceNR, personalSettingsKey);
		personalSettings.setPersonalSettingsValue(personalSettingsValue);
		persistPersonalSetting(personalSettings);
	}

	public static void setPersonalSettings(String personalSettingsType, int sequenceNR, String personalSettingsKey, int personalSettingsValue)
	{
		PersonalSettings personalSettings = getPersonalSettingObject(personalSettingsType, sequenceNR, personalSettingsKey);
		personalSettings.setPersonalSettingsValue(String.valueOf(personalSettingsValue));
		persistPersonalSetting(personalSettings);
	}

	/**
	 * The cache is updated entry by entry, but the request body is the list passed in, sent in one
	 * request.
	 */
	public static void setPersonalSettings(List<PersonalSettings> personalSettings)
	{
		for(PersonalSettings personalSetting : personalSettings)
		{
			PersonalSettings personalSettingObject = getPersonalSettingObject(personalSetting.getPersonalSettingsType(), personalSetting.getSequenceNR(), personalSetting.getPersonalSettingsKey());
			personalSettingObject.setPersonalSettingsValue(personalSetting.getPersonalSettingsValue());
		}
		
		persistPersonalSettings(personalSettings);
	}

	/**
	 * Finds or creates the entry. An existing match keeps its original type even when another type
	 * is passed. A new entry is appended to the user's list so later reads find it.
	 */
	private static PersonalSettings getPersonalSettingObject(String personalSettingsType, int sequenceNR, String personalSettingsKey)
	{
		for (PersonalSettings personalSetting : loggedInUser.getPersonalSettings())
		{
			if (personalSetting.getPersonalSettingsKey().equals(personalSettingsKey) && personalSetting.getSequenceNR() == sequenceNR && personalSetting.getPersonnelID() == loggedInUser.getProfileID())
			{
				return personalSetting;
			}
		}

		PersonalSettings personalSettings = new PersonalSettings(personalSettingsKey, personalSettingsType, sequenceNR, loggedInUser.getProfileID());

		loggedInUser.getPersonalSettings().add(personalSettings);

		return personalSettings;
	}

	public static void persistPersonalSetting(PersonalSettings personalSettings)
	{
		// A single setting goes out as a one-element list through the same request path.
		persistPersonalSettings(Collections.singletonList(personalSettings));
	}

	public static void persistPersonalSettings(List<PersonalSettings> personalSettings)
	{
		String personalSettingJson = PersonalSettingsListMapper.MAPPER.write(personalSettings);

		// The response text is ignored; the cache was changed before the request, so reads reflect
		// the new value at once.
		JsonRequestBuilder.getJsonRequestBuilder(RequestBuilder.POST, personalSettingJson, jsonUrl + "personalsettings", new JsonRequestCallback()
		{
			@Override
			public void onSuccess(String responseText)
			{
				// Nothing to be done...
			}
		});
	}

	public static void resetCache()
	{
		// Only the local cache is cleared and nothing is sent, so getters return their defaults
		// until settings are set again.
		loggedInUser.setPersonalSettings(new ArrayList<PersonalSettings>());
	}

	public static int getFontSize()
	{
		// Font size is stored under key fontSize at sequence 0 and defaults to 14.
		return PersonalSettingsMemory.getPersonalSettingsInt(0, "fontSize", 14);
	}

	public static LoginResponse getLoggedInUser()
	{
		return loggedInUser;
	}
}
