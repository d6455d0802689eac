/*
 * Codes the selection kinds None, Orders, Operations and Personnel as 0 to 3, each with a
 * translation key. fromValue maps a code back and throws IllegalArgumentException when none
 * matches.
 */
package be.dratara.framework.client.enumerators;

public enum SelectionTypes implements TranslationEnum
{
	None(0, 361),
	Orders(1, 712),
	Operations(2, 715),
	Personnel(3, 2503);

	private final int value;
	private final int translationKey;

	SelectionTypes(int value, int translationKey)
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

	public static SelectionTypes fromValue(int value)
	{
		for (SelectionTypes status : SelectionTypes.values())
		{
			if (status.value == value)
				return status;
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}
}
