/*
 * Gives each absence binding kind an int code, with the nonzero ones as distinct powers of two,
 * and resolves a stored code back to its constant.
 */
package be.dratara.framework.client.enumerators.planning;

public enum AbsentBindingTypes {
	Free(0),
	WholeDay(1),
	AM(2),
	PM(4),
	Hours(8),
	StartAM(16),
	EndAM(32),
	StartPM(64),
	EndPM(128);

	private final int value;
	
	private AbsentBindingTypes(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Matches exact codes only, so a combined mask such as 6 (AM|PM) throws
	 * IllegalArgumentException.
	 */
	public static AbsentBindingTypes fromValue( int code ) {
		for(AbsentBindingTypes r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
}
