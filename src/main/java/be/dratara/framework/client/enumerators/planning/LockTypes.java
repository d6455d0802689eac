/*
 * Identifies lock kinds by bit-flag codes, with two combined masks for whole schedules and whole
 * days.
 */
package be.dratara.framework.client.enumerators.planning;

/**
 * Defines the types that are used to identify a particular lock.
 */
public enum LockTypes {
	NoLock(0),
	DayModelLock(1),
	AbsentLock(2),
	TimeSlotLock(4),
	ClockingLock(8),
	RegisterLock(16),
	/**
	 * 1023 sets the low ten bits, which covers every single lock flag above (1 through 16).
	 */
	DayLock(1023),
	/**
	 * 1|2|4 = 7, so clocking and register locks fall outside a schedule lock.
	 */
	ScheduleLock(DayModelLock.getValue() | AbsentLock.getValue() | TimeSlotLock.getValue());
	
	private final int value;
	
	private LockTypes(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public static LockTypes fromValue( int code ) {
		for(LockTypes r: values()) {
			if ( r.value == code ) return r;
		}
		
		throw new IllegalArgumentException("Invalid status type code: "  + code);
	}
}
