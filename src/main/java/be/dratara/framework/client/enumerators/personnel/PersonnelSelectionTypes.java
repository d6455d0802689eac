/*
 * Personnel selection methods as bit flags from 1 to 8, with Default combining Filter, Organogram
 * and List into 14 and leaving Record out.
 */
package be.dratara.framework.client.enumerators.personnel;

import be.dratara.framework.client.enumerators.TranslationEnum;

// Bitflags
public enum PersonnelSelectionTypes implements TranslationEnum
{
	Record(1, 136),
	Filter(2, 132),
	Organogram(4, 2833), 
	List(8, 2589),
	Default(	Filter.getValue()
			| Organogram.getValue()
			| List.getValue(), 157);


	private final int value;
	private final int translationKey;

	PersonnelSelectionTypes(int value, int translationKey)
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
	 * There is no constant for 0, so an empty flag set throws IllegalArgumentException, as does
	 * any mix other than 14.
	 */
	public static PersonnelSelectionTypes fromValue(int code) 
	{
		for (PersonnelSelectionTypes status : PersonnelSelectionTypes.values())
		{
			if (status.value == code)    
			{
				return status;
			}
		}
		throw new IllegalArgumentException("Invalid status type code: "
				+ code);
	}

}
