/*
 * Chooses which identifier a password reset may use: the login ID, the email address, or either
 * one.
 */
package be.dratara.framework.client.enumerators.security;

public enum ResetPasswordPolicies {
		None(0),
		UseLoginID(1),
		UseEmailAddress(2),
		/**
		 * 3 is UseLoginID|UseEmailAddress (1|2), so Both has its own constant and fromValue(3)
		 * resolves to it.
		 */
		Both(3);
		
	private final int value;
	
	private ResetPasswordPolicies(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static ResetPasswordPolicies fromValue( int code ) {
		for(ResetPasswordPolicies r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
}
