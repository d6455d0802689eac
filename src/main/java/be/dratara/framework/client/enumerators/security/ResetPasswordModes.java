/*
 * Tracks the stage of a password reset as a plain sequential code: none, request or apply.
 */
package be.dratara.framework.client.enumerators.security;

public enum ResetPasswordModes {
		None(0),
		Request(1),
		Apply(2);
		
	private final int value;
	
	private ResetPasswordModes(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Any code other than 0, 1 or 2 throws IllegalArgumentException.
	 */
	public static ResetPasswordModes fromValue( int code ) {
		for(ResetPasswordModes r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
}
