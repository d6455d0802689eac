/*
 * Holds a note type's configuration: its type int, the minimum and maximum attachment counts, and
 * the list of NoteField entries that NoteFieldHelper searches by id. NoteInfoMapper converts it to
 * and from JSON.
 */
package be.dratara.framework.client.model.general;

import be.dratara.framework.client.enumerators.general.NoteTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a note type:
 * <ul>
 * <li>Visibility of fields</li>
 * <li>Optional fields are required or not</li>
 * <li>Number of attachments</li>
 * </ul>
 * 
 *
 */
public class NoteInfo {

	private int noteType;
	private int minNumberOfAttachments;
	private int maxNumberOfAttachments;
	/**
	 * Starts as an empty list, so lookups on a fresh instance find nothing instead of throwing;
	 * setNoteFields can replace it with null, after which NoteFieldHelper lookups throw
	 * NullPointerException.
	 */
	private List<NoteField> noteFields = new ArrayList<NoteField>();

	public int getMinNumberOfAttachments() {
		return minNumberOfAttachments;
	}

	public int getMaxNumberOfAttachments() {
		return maxNumberOfAttachments;
	}

	public void setMinNumberOfAttachments(int minNumberOfAttachments) {
		this.minNumberOfAttachments = minNumberOfAttachments;
	}

	public void setMaxNumberOfAttachments(int maxNumberOfAttachments) {
		this.maxNumberOfAttachments = maxNumberOfAttachments;
	}

	public int getNoteType() {
		return noteType;
	}

	@JsonIgnore
	public NoteTypes getNoteTypeEnum() {
		return NoteTypes.fromValue(noteType);
	}

	public void setNoteType(int noteType) {
		this.noteType = noteType;
	}

	@JsonIgnore
	public void setNoteTypeEnum(NoteTypes noteTypeEnum) {
		this.noteType = noteTypeEnum.getValue();
	}

	/**
	 * Returns the live list, so changes made by callers alter this configuration directly.
	 */
	public List<NoteField> getNoteFields() {
		return noteFields;
	}

	public void setNoteFields(List<NoteField> noteFields) {
		this.noteFields = noteFields;
	}

}
