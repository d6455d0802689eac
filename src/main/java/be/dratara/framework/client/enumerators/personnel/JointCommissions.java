/*
 * Joint commission codes, numbered 1 to 8 plus 99, with 0 for Unknown, each with a translation
 * key; fromValue maps a stored code to its constant.
 */
package be.dratara.framework.client.enumerators.personnel;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum JointCommissions implements TranslationEnum
{
	Unknown(0, 1113),
	PC124(1, -1),
	PC140(2, -1),
	PC144(3, -1),
	PC145(4, -1),
	PC149(5, -1),
	PC302(6, -1),
	PC320(7, -1),
	PC322(8, -1),
	PCXXX(99, -1);

    private final int value;
    private final int translationKey;

    JointCommissions(int value, int translationKey)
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
     * Codes 9 to 98 throw IllegalArgumentException; the scan returns the first constant whose
     * value equals the code, so a new constant needs an unused number.
     */
    public static JointCommissions fromValue(int code)
    {
      for (JointCommissions status : JointCommissions.values())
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
