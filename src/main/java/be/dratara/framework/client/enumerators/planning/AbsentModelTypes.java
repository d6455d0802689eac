/*
 * Lists absence model kinds as bit-flag codes plus one preset combination, each with a translation
 * key that is -1 for every constant.
 */
package be.dratara.framework.client.enumerators.planning;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum AbsentModelTypes implements TranslationEnum {
	None(0,-1),
	Absent(1,-1),
	Group(2,-1),
	Appointment(4,-1),
	Other(8,-1),
	RestDay(16,-1),
	/**
	 * Combines the plannable kinds as 1|2|4|16 = 23 and leaves out Other (8); it must stay below
	 * those constants, because it reads them while it is created.
	 */
	CanPlanAbsentModelTypes(Absent.getValue() | Group.getValue() | Appointment.getValue() | RestDay.getValue(),-1);
		
	private final int value;	
	private final int translationKey;
	
	private AbsentModelTypes(int value, int translationKey) {
		this.value = value;
		this.translationKey = translationKey;
	}
	
	public int getValue() {
		return value;
	}
	
	public int getTranslationKey() {
		return translationKey;
	}
	
	/**
	 * Only exact codes resolve: 23 returns CanPlanAbsentModelTypes, while any other mix such as 3
	 * throws.
	 */
	public static AbsentModelTypes fromValue( int code ) {
		for(AbsentModelTypes r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
}
