/*
 * Two skill type modes with codes 0 and 1 and no translation keys; fromValue throws
 * IllegalArgumentException for any other code.
 */
package be.dratara.framework.client.enumerators.personnel;

public enum SkillTypeModes
{
	Default(0),
	SkillTypeSet(1);

	private final int value;

	SkillTypeModes(int value)
	{ this.value = value; }

	public int getValue()
	{ return value; }

	public static SkillTypeModes fromValue(int code) 
	{
		for (SkillTypeModes status : SkillTypeModes.values())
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
