/*
 * Gives each clocking kind a fixed int code from 1 to 10. fromValue searches the constants in turn
 * and throws IllegalArgumentException for a code with no match.
 */
package be.dratara.framework.client.enumerators;

public enum ClockingType {
	Default(1),
	Jobtrip(2),
	CostCenter(3),
	Request(4),
	In(5),
	Out(6),
	Order(7),
	OrderOperation(8),
	StopOrder(9),
	RestartOrder(10);

	private final int value;

	private ClockingType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static ClockingType fromValue(int value) {
		for (ClockingType status : ClockingType.values()) {
			if (status.value == value) {
				return status;
			}
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}
}
