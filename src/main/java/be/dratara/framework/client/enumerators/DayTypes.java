/*
 * Gives each weekday one bit, Sunday 1 and Monday to Saturday 2 through 64, plus Holiday 128 and
 * combined masks with no translation key.
 */
package be.dratara.framework.client.enumerators;

public enum DayTypes implements TranslationEnum { 
	
	None(0, 361),
	Monday(2,23 ),
	Tuesday(4, 24),
	Wednesday(8, 25),
	Thursday(16, 26),
	Friday(32, 27),
	Saturday(64, 28),
	Sunday(1, 29),
	Holiday(128, 317),
	
	/**
	 * Workweek is 2|4|8|16|32 = 62. Week adds Saturday and Sunday to make 127, and All adds
	 * Holiday to make 255.
	 */
	Workweek(Monday.getValue() | Tuesday.getValue() | Wednesday.getValue() | Thursday.getValue() | Friday.getValue(), -1),
	Week(Workweek.getValue() | Saturday.getValue() | Sunday.getValue(), -1),
	All(Week.getValue() | Holiday.getValue(), -1);

	private final int value;

	private final int translationKey;

	DayTypes(int value, int translationKey)
	{
		this.value = value;
		this.translationKey=translationKey;
	}

	@Override
	public int getValue()
	{
		return value;
	}

	@Override
	public int getTranslationKey() { return translationKey; }

	public static DayTypes fromValue(int value)
	{
		for (DayTypes status : DayTypes.values())
		{
			if (status.value == value)
				return status;
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}
}
