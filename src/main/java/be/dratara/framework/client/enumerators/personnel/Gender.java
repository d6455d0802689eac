/*
 * Gender codes with translation keys, where Both is the OR of Male and Female (3); fromValue maps
 * a stored code back to a constant.
 */
package be.dratara.framework.client.enumerators.personnel;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum Gender implements TranslationEnum
{
	Unknown(0, -1),
	Male(1, 955),
	Female(2, 956),
	Both(Male.getValue() 
			| Female.getValue(), -1);

    private final int value;
    private final int translationKey;

    Gender(int value, int translationKey)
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
     * Accepts only 0 to 3; any other code throws IllegalArgumentException, and a new constant must
     * not reuse a value because the first match in declaration order is returned.
     */
    public static Gender fromValue(int code)
    {
      for (Gender status : Gender.values())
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
