/*
 * States of a monitored item, each pairing a sparse numeric code (0, 3, 34 to 36, 44, 49) with a
 * translation key; fromValue maps a code back to its state.
 */
package be.dratara.framework.client.enumerators.monitor;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum PipItemStates implements TranslationEnum
{
    Unknown(0, 1113),
    Error(3, 1063),
    Present(34, 268),
    Absent(35, 793),
    Jobtrip(36, 270),
    NoWorkingDay(44, 2206),
    Departed(49, 269);

    private final int value;
    private final int translationKey;

	PipItemStates(int value, int translationKey)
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
	 * Scans the constants in declaration order, so a code between the listed ones, for example 37,
	 * throws IllegalArgumentException instead of falling back to Unknown.
	 */
	public static PipItemStates fromValue(int code)
    {
      for (PipItemStates status : PipItemStates.values())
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
