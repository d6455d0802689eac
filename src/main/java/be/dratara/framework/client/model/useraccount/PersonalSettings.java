/*
 * Bean for one personal setting: a type, a key, a string value, a sequence number and a personnel
 * ID. Equality and hashing use only the key and the sequence number. That means a list or set
 * treats two entries with the same key and sequence as the same setting, whatever their values.
 */
package be.dratara.framework.client.model.useraccount;

import be.dratara.framework.client.PersonalSettingsMemory;

import java.util.Objects;

public class PersonalSettings
{
	private String	personalSettingsType;
	private String	personalSettingsKey;
	private String	personalSettingsValue;
	private int		sequenceNR;
	private int		personnelID;

	public int getPersonnelID()
	{
		return this.personnelID;
	}

	public void setPersonnelID(final int personnelID)
	{
		this.personnelID = personnelID;
	}

	public String getPersonalSettingsType()
	{
		return this.personalSettingsType;
	}

	public void setPersonalSettingsType(final String personalSettingsType)
	{
		this.personalSettingsType = personalSettingsType;
	}

	public String getPersonalSettingsKey()
	{
		return this.personalSettingsKey;
	}

	public void setPersonalSettingsKey(final String personalSettingsKey)
	{
		this.personalSettingsKey = personalSettingsKey;
	}

	public int getSequenceNR()
	{
		return this.sequenceNR;
	}

	public void setSequenceNR(final int sequenceNR)
	{
		this.sequenceNR = sequenceNR;
	}

	public String getPersonalSettingsValue()
	{
		return this.personalSettingsValue;
	}

	public void setPersonalSettingsValue(final String personalSettingsValue)
	{
		this.personalSettingsValue = personalSettingsValue;
	}

	public PersonalSettings()
	{
	}

	/**
	 * Builds a plain setting with type "setting" and sequence 0. String.valueOf turns the value
	 * into text, for example Integer 5 into "5", and null into "null".
	 */
	public PersonalSettings(final String key, final Object value)
	{
		super();
		this.personalSettingsType = "setting";
		this.personalSettingsKey = key;
		this.personalSettingsValue = String.valueOf(value);
		this.sequenceNR = 0;
		// PersonalSettingsMemory.getLoggedInUser() must return a non-null user here, or this
		// constructor throws NullPointerException; the profile ID is stored as the personnel ID.
		this.personnelID = PersonalSettingsMemory.getLoggedInUser().getProfileID();
	}

	/**
	 * Leaves personalSettingsValue null; the value must be set afterwards if one is needed.
	 */
	public PersonalSettings(final String key, final String type, final int sequenceNr, final int personnelID)
	{

		this.personalSettingsKey = key;
		this.personalSettingsType = type;
		this.sequenceNR = sequenceNr;
		this.personnelID = personnelID;
	}

	@Override
	public boolean equals(final Object obj)
	{

		if (obj == this) { return true; }
		if (!(obj instanceof PersonalSettings)) { return false; }

		final PersonalSettings setting = (PersonalSettings) obj;

		// Type, value and personnelID are ignored. For example, key "theme" at sequence 0 equals
		// any other "theme" at sequence 0. This object's key must be non-null, or this line throws
		// NullPointerException.
		if (!this.personalSettingsKey.equals(setting.getPersonalSettingsKey())) { return false; }
		if (this.sequenceNR != setting.getSequenceNR()) { return false; }

		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same two fields that equals compares, so equal settings always land in the
		// same hash bucket; a null key is allowed here.
		return Objects.hash(this.personalSettingsKey, this.sequenceNR);
	}
}
