/*
 * Maps absence duration kinds to flag codes and translation keys, fetches each label through
 * I18NMessages, and lets callers attach a display string that toString then returns.
 */
package be.dratara.framework.client.enumerators.planning;

import be.dratara.framework.client.enumerators.TranslationEnum;
import be.dratara.gwt.i18n.client.I18NMessages;

public enum AbsentTypes implements TranslationEnum {
	None(0,361),
	Hours(1,147),
	AM(2,1712),
	PM(4,1713),
	WholeDay(8,1516);

	/**
	 * This field is not final and sits on the enum constant itself, so one setDisplayString call
	 * changes toString for every user; it stays null until it is first set.
	 */
	private String displayString;
	private final int value;	
	private final int translationKey;
	
	private AbsentTypes(int value, int translationKey) {
		this.value = value;
		this.translationKey = translationKey;
	}
	
	public int getValue() {
		return value;
	}
	
	public int getTranslationKey() {
		return translationKey;
	}
	
	public static AbsentTypes fromValue( int code ) {
		for(AbsentTypes r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
	
	public String getGwtString() {
		// Passes an empty argument array, so the message is looked up with nothing to substitute.
		return I18NMessages.getMessage(getTranslationKey(), new String[0]);
	}
	
	public void setDisplayString(String displayString){
		this.displayString = displayString;
	}
	
	@Override
	public String toString() {
		return displayString;
	}
}
