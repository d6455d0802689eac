/*
 * Places priorities on a signed scale in steps of ten, from None at -40 to Highest at 30.
 * Administrator stands apart at 99, above all of them.
 */
package be.dratara.framework.client.enumerators;

public enum Priorities implements TranslationEnum
{

	None(-40, 361),
	Lowest(-30, 2618),
	Lower(-20, 3930),
	Low(-10, 2617),
	Normal(0, 2616),
	High(10, 2615),
	Higher(20, 3929),
	Highest(30, 2614),
	Administrator(99,1441);

	private final int value;
	private final int translationKey;

	Priorities(int value, int translationKey)
	{
		this.value = value;
		this.translationKey = translationKey;
	}

	public int getValue()
	{
		return value;
	}

	public int getTranslationKey()
	{
		return translationKey;
	}

	/**
	 * Matches exact codes only, so a value in between, such as 5, throws IllegalArgumentException.
	 */
	public static Priorities fromValue(int value)
	{
		for (Priorities prio : Priorities.values())
		{
			if (prio.value == value)
				return prio;
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}
}
