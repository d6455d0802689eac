/*
 * Personnel grouping modes as bit flags: each single grouping holds one bit from 1 to 512, and
 * four presets OR selections of them together. Default is
 * Category|Position|WorkGroup|PersonnelType = 263, CalendarView adds Organogram for 775, Report
 * takes every single grouping except Organogram for 511, and All takes all ten for 1023.
 */
package be.dratara.framework.client.enumerators.personnel;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum PersonnelGroupByModes implements TranslationEnum
{
	None(0, 361),
	Category(1, 86),
	Position(2, 99),
	WorkGroup(4, 2865),
	Department(8, 85),
	WorkPlace(16, 100),
	Institution(32, 2842), 
	Service(64, 2839), 
	CostCenter(128, 101),
	PersonnelType(256, 2979),
	Organogram(512, 2833),
	/**
	 * Presets read the single constants during enum initialization, so they must stay below them,
	 * and CalendarView must stay below Default.
	 */
	Default(Category.getValue()
			| Position.getValue() 
			| WorkGroup.getValue()
			| PersonnelType.getValue(),     -1),

	CalendarView(Default.getValue()
				| Organogram.getValue() ,   -1),

	Report(Category.getValue()
			| Position.getValue() 
			| WorkGroup.getValue()
			| Department.getValue() 
			| WorkPlace.getValue()
			| Institution.getValue()
			| Service.getValue()
			| CostCenter.getValue()
			| PersonnelType.getValue(),		-1),
	All(Category.getValue()
			| Position.getValue() 
			| WorkGroup.getValue()
			| Department.getValue() 
			| WorkPlace.getValue()
			| Institution.getValue()
			| Service.getValue()
			| CostCenter.getValue()
			| PersonnelType.getValue()
			| Organogram.getValue(),	-1);


	private final int value;
	private final int translationKey;

	PersonnelGroupByModes(int value, int translationKey)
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
	 * Any flag mix that does not equal a listed constant, such as 3, throws
	 * IllegalArgumentException.
	 */
	public static PersonnelGroupByModes fromValue(int code) 
	{
		for (PersonnelGroupByModes status : PersonnelGroupByModes.values())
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
