/*
 * Codes the three plan matrix modes as 1 to 3, each with a translation key, through the
 * TranslationEnum contract.
 */
package be.dratara.framework.client.enumerators;

public enum PlanMatrixModes implements TranslationEnum {
	SelectedMatrix(1, 2856),
	DefaultMatrix(2, 4919),
	RestoreMatrix(3, 3049);
	
	private final int value;

	private final int translationKey;

	PlanMatrixModes(int value, int translationKey) {
		this.value = value;
		this.translationKey = translationKey;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public int getTranslationKey() { return translationKey; }

	/**
	 * Searches by code; any value outside 1 to 3 throws IllegalArgumentException.
	 */
	public static PlanMatrixModes fromValue(int value) {
		for (PlanMatrixModes type : PlanMatrixModes.values()) {
			if (type.value ==  value) {
				return type;
			}
		}
		throw new IllegalArgumentException("Invalid status type code: " + value);
	}

}
