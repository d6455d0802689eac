/*
 * Codes working modes as bits, Personal 1, Manager 2 and Pending 4. PersonalPending 5 and
 * ManagerPending 6 are OR-combinations, and Guest uses -1. None has a translation key.
 */
package be.dratara.framework.client.enumerators;

public enum WorkingModes implements TranslationEnum
{
	Guest(-1, -1),
	Personal(1, -1),
	Manager(2, -1),
	Pending(4, -1),
	PersonalPending(Personal.getValue()| Pending.getValue(), -1),
	ManagerPending(Manager.getValue() | Pending.getValue(), -1);

	private final int value;
	private final int translationkey;

	WorkingModes(int value, int translationkey)
	{
		this.value = value;
		this.translationkey = translationkey;
	}

	public int getValue()
	{
		return value;
	}

	@Override
	public int getTranslationKey() { return translationkey; }

	/**
	 * Only these exact codes resolve. Manager|Personal (3) has no constant and throws
	 * IllegalArgumentException.
	 */
	public static WorkingModes fromValue(int value)
	{
		for (WorkingModes status : WorkingModes.values())
		{
			if (status.value == value)
				return status;
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}
}
