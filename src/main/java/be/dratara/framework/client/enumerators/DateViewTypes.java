/*
 * Gives date view kinds single-bit codes with translation keys, plus Default and All as OR masks
 * with no key (-1).
 */
package be.dratara.framework.client.enumerators;

public enum DateViewTypes implements TranslationEnum
{
	
	None(0, 361),
	Day(1, 36),
	Workweek(2, 1171),
	Week(4, 1110),
	Month(8,572),
	Year (16, 141),
	Period (32, 172),
	NoDateRange(64,4236),
	FromToInfinity(128, 349),
	

	
	/**
	 * Default is 1|2|4|8|32 = 47, so Year is not part of it.
	 */
	Default(Day.getValue() | Workweek.getValue() | Week.getValue() | Month.getValue() | Period.getValue(), -1),
	/**
	 * All adds NoDateRange and FromToInfinity to Default: 47|64|128 = 239, still without Year.
	 */
	All(Day.getValue() | Workweek.getValue() | Week.getValue()|Month.getValue() | Period.getValue() |
			NoDateRange.getValue() | FromToInfinity.getValue(), -1);
	
	private final int value;
	/**
	 * Not final and held once per constant, so setDisplayString changes toString for every user.
	 * It is null until set.
	 */
	private String displayString;
	private final int translationKey;

	DateViewTypes(int value, int translationKey)
	{
		this.value = value;
		this.translationKey = translationKey;
	}

	public int getValue()
	{
		return value;
	}
	
	public int getTranslationKey() { return translationKey; }

	public static DateViewTypes fromValue(int value)
	{
		for (DateViewTypes dateViewTypes : DateViewTypes.values())
		{
			if (dateViewTypes.value == value)
				return dateViewTypes;
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}
	
	public void setDisplayString(String displayString)
	{
		this.displayString = displayString;
	}
	
	@Override
	public String toString()
	{
		return displayString;
	}

}
