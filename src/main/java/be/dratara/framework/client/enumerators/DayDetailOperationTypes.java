/*
 * Codes the two day detail operations, Copy as 1 and Swap as 2. fromValue finds a constant by its
 * code and throws IllegalArgumentException for any other value.
 */
package be.dratara.framework.client.enumerators;

public enum DayDetailOperationTypes
{
	Copy(1), 
	Swap(2);

	private final int value;

	private DayDetailOperationTypes(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public static DayDetailOperationTypes fromValue(int value)
	{
		for (DayDetailOperationTypes status : DayDetailOperationTypes.values())
		{
			if (status.value == value)
				return status;
		}
		throw new IllegalArgumentException("Invalid code: " + value);
	}

}
