/*
 * Names the contexts a time slot can appear in, each with a code and a translation key, and builds
 * a context's localised label through I18NMessages.
 */
package be.dratara.framework.client.enumerators.planning;

import be.dratara.framework.client.enumerators.TranslationEnum;
import be.dratara.gwt.i18n.client.I18NMessages;

public enum TimeSlotContextTypes implements TranslationEnum {
	/**
	 * Matrix takes code 0 while the others are single bits, so fromValue(0) returns Matrix.
	 */
	Matrix(0,2856),
	Break(1,768),
	Absent(2,156),
	Clocking(4,71);
		
	private final int value;	
	private final int translationKey;
	
	private TimeSlotContextTypes(int value, int translationKey) {
		this.value = value;
		this.translationKey = translationKey;
	}
	
	public int getValue() {
		return value;
	}
	
	public int getTranslationKey() {
		return translationKey;
	}
	
	public static TimeSlotContextTypes fromValue( int code ) {
		for(TimeSlotContextTypes r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
	
	/**
	 * Looks the label up by translation key, passing an empty argument array.
	 */
	public String getGwtString() {
		return I18NMessages.getMessage(getTranslationKey(), new String[0]);
	}
}
