/*
 * Worker type codes with translation keys, numbered 1 to 11 in declaration order, plus 99 for OTH
 * and 0 for Unknown; fromValue maps a stored code back to its constant.
 */
package be.dratara.framework.client.enumerators.personnel;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum WorkerTypes implements TranslationEnum
{
	Unknown(0, 1113),
	A17(1, 5143), 
	BCW(2, 5144), 
	DWD(3, 5145), 
	EXT(4, 5146), 
	FLX(5, 5147), 
	IVT(6, 5148), 
	RTA(7, 5149), 
	STU(8, 5150), 
	STX(9, 5151), 
	TEA(10, 5152), 
	TRI(11, 5153),
	OTH(99, 2542);

    private final int value;
    private final int translationKey;

    WorkerTypes(int value, int translationKey)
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
	 * Linear scan over values(), which returns a fresh array on each call; codes from 12 to 98 and
	 * negative codes throw IllegalArgumentException.
	 */
	public static WorkerTypes fromValue(int code)
    {
      for (WorkerTypes status : WorkerTypes.values())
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
