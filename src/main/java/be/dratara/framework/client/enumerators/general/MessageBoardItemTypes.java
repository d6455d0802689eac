/*
 * Message board item types as bit flags, each single type on its own bit, with None as 0 and All
 * as the OR of the five single types (31); fromValue maps a stored code back to a constant.
 */
package be.dratara.framework.client.enumerators.general;

import be.dratara.framework.client.enumerators.TranslationEnum;

// Bit Flags
public enum MessageBoardItemTypes implements TranslationEnum
{
	None(0, -1),

	AbsentRequests(1, -1),
	ClockingRequests(2, -1),
	ShiftRequests(4, -1),
	Tasks(8, -1),
	Inbox(16, -1),
	/**
	 * Must stay declared after the five constants it reads, since their values are taken while the
	 * enum is being initialized.
	 */
	All( AbsentRequests.getValue() 
			| ClockingRequests.getValue()
			| ShiftRequests.getValue()
			| Tasks.getValue()
			| Inbox.getValue(),		-1);


	private final int value;
	private final int translationKey;

	MessageBoardItemTypes(int value, int translationKey)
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

	public static MessageBoardItemTypes fromValue(int code) 
	{
		for (MessageBoardItemTypes status : MessageBoardItemTypes.values())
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
