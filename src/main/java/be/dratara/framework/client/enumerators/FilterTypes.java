/*
 * Gives each filter kind its own bit (1, 2, 4, 8) so they can be OR-combined. fromValue resolves a
 * single bit only and throws IllegalArgumentException for anything else.
 */
package be.dratara.framework.client.enumerators;

public enum FilterTypes {
	Personnel(1),
	Group(2),
	Organogram(4),
	Daterange(8);

	private final int value;

	private FilterTypes(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static FilterTypes fromValue(int value) {
		for (FilterTypes status : FilterTypes.values()) {
			if (status.value == value) {
				return status;
			}
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}
}
