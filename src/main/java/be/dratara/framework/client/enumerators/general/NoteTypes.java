/*
 * Note kinds, each with a sequential numeric code and a translation key; fromValue turns a code
 * back into a constant and getGwtString gets its display text through I18NMessages.
 */
package be.dratara.framework.client.enumerators.general;

import be.dratara.framework.client.enumerators.TranslationEnum;
import be.dratara.gwt.i18n.client.I18NMessages;

public enum NoteTypes implements TranslationEnum
{
	Other(0, 2542),
	SickNote(1, 4879),
	DrivingLicense(2, 4880),
	ExpenseNote(3, 4882);

	private final int value;
	private final int translationKey;

	NoteTypes(int value, int translationKey)
	{
		this.value = value;
		this.translationKey = translationKey;
	}

	@Override
    public int getValue()
	{ return value; }

	@Override
    public int getTranslationKey()
	{ return translationKey; }

	/**
	 * Codes outside 0 to 3 throw IllegalArgumentException.
	 */
	public static NoteTypes fromValue(int code) 
	{
		for (NoteTypes status : NoteTypes.values())
		{
			if (status.value == code)    
			{
				return status;
			}
		}
		throw new IllegalArgumentException("Invalid status type code: "
				+ code);
	}

	/**
	 * Passes this constant's translation key to I18NMessages.getMessage on each call and returns
	 * its result.
	 */
	public String getGwtString()
	{
		return I18NMessages.getMessage(this.getTranslationKey());
	}
}
