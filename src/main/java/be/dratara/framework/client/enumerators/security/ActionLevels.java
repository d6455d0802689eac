/*
 * Defines security action levels as single-bit codes from 1 to 256, each with a translation key,
 * so levels can be OR-ed into one int mask.
 */
package be.dratara.framework.client.enumerators.security;

import be.dratara.framework.client.enumerators.TranslationEnum;

public enum ActionLevels implements TranslationEnum {
		Unknown(0,1113),
		CanRead(1,4704),
		CanManage(2,4705),	
		CanPlan(4,4706),
		CanPlanSelf(8,4707),
		CanRequest(16,4708),
		CanRequestSelf(32,4709),
		CanReadBalance(64,3276),
		CanReadMyBalance(128,4805),
		ViewOnStartPage(256,1845);
		
	private final int value;	
	private final int translationKey;
	
	private ActionLevels(int value, int translationKey) {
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
	 * Resolves one level only: a combined mask such as 3 (CanRead|CanManage) matches no constant
	 * and throws.
	 */
	public static ActionLevels fromValue( int code ) {
		for(ActionLevels r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
}
