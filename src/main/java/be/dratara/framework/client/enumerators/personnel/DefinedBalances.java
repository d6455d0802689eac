/*
 * Balance kinds as bit flags that are tested with hasFlag; fromValue resolves only a single flag
 * or 0.
 */
package be.dratara.framework.client.enumerators.personnel;

// Bit flags
public enum DefinedBalances
{
	None(0),
	DaysThisYear(1),
	HoursThisYear(2),
	DaysNextYear(4), 
	HoursNextYear(8);


	private final int value;

	DefinedBalances(int value)
	{ this.value = value; }

	public int getValue()
	{ return value; }

	public static DefinedBalances fromValue(int code) 
	{
		for (DefinedBalances status : DefinedBalances.values())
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
	 * True when every bit of balance is set: flags 5 hold DaysNextYear (5&4=4) but not
	 * HoursThisYear (5&2=0), and None is true for any flags.
	 */
	public static boolean hasFlag(int balanceFlags, DefinedBalances balance)
	{
		return (balanceFlags & balance.getValue()) == balance.getValue();
	}


}
