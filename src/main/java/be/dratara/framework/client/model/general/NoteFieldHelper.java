/*
 * Finds a field's configuration by id in a NoteInfo's field list and answers its visibility, its
 * required state and a display label from it. A missing field counts as hidden and not required,
 * and it gets an empty label.
 */
package be.dratara.framework.client.model.general;

public final class NoteFieldHelper {

	public static final String FIELD_AMOUNT = "amount";
	public static final String FIELD_MINUTES = "minutes";
	public static final String FIELD_DISTANCE = "distance";
	public static final String FIELD_REMARK = "remark";

	private NoteFieldHelper() {
	}

	public static boolean noteFieldIsVisible(NoteInfo noteInfo, String fieldID) {
		NoteField noteField = getNoteField(noteInfo, fieldID);
		if (noteField != null) {
			return noteField.isVisible();
		}
		return false;
	}

	public static boolean noteFieldIsRequired(NoteInfo noteInfo, String fieldID) {
		NoteField noteField = getNoteField(noteInfo, fieldID);
		if (noteField != null) {
			return noteField.isRequired();
		}
		return false;
	}

	/**
	 * @param fieldID id of the note field
	 * @param requiredLabel will be appended in parentheses to the note-field label if the field is required
	 * @return the note field's label
	 */
	public static String getNoteFieldLabel(NoteInfo noteInfo, String fieldID, String requiredLabel) {
		// Example: label Amount, required, requiredLabel "required" gives "Amount (required):";
		// when not required or when requiredLabel is null the result is "Amount:", and an unknown
		// id gives "".
		String label = "";
		NoteField noteField = getNoteField(noteInfo, fieldID);
		if (noteField != null) {
			label = noteField.getLabel();
			if (noteFieldIsRequired(noteInfo, fieldID) && requiredLabel != null) {
				label += " (" + requiredLabel + ")";
			}
			label += ":";
		}
		return label;
	}

	public static NoteField getNoteField(NoteInfo noteInfo, String fieldID) {
		// Linear scan that returns the first field whose id equals fieldID, or null; a null
		// noteInfo or a field with a null id throws NullPointerException.
		for (NoteField field : noteInfo.getNoteFields()) {
			if (field.getId().equals(fieldID)) {
				return field;
			}
		}
		return null;
	}

}
