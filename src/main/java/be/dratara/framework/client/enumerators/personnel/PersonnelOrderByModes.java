/*
 * Personnel ordering modes as bit flags, with Default as PersonnelNumber|Name (3) and All as the
 * four single orders ORed into 15.
 */
package be.dratara.framework.client.enumerators.personnel;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum PersonnelOrderByModes  implements TranslationEnum  
{
	None(0, 361),

	PersonnelNumber( 1, 1381 ),
	Name( 2, 4182 ),
	Contract(4, 127),
	SortWeight(8, 2893),

	/**
	 * Built from constants declared above it, which are already initialized when this one is
	 * created.
	 */
	Default(PersonnelNumber.getValue() 
			| Name.getValue(), -1),

	All(PersonnelNumber.getValue() 
			| Name.getValue() 
			| Contract.getValue()
			| SortWeight.getValue(),
			-1);


	private final int value;
	private final int translationKey;

	PersonnelOrderByModes(int value, int translationKey)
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
	 * Exact match only: 3 and 15 resolve to Default and All, while 5 throws
	 * IllegalArgumentException.
	 */
	public static PersonnelOrderByModes fromValue(int code) 
	{
		for (PersonnelOrderByModes status : PersonnelOrderByModes.values())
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
