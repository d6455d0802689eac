/*
 * Note record holding ids, a record label, a note type kept as an int, start and end dates, a
 * creator id and name, a creation time and a noteLabel. Its three enum-based accessors convert the
 * int through NoteTypes, and each carries @JsonIgnore, so only the int is serialized. NoteMapper
 * converts single notes and lists to and from JSON.
 */
package be.dratara.framework.client.model.general;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.general.NoteTypes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class Note extends Filter {

	private int noteID;
	private int recordID;
	private String recordLabel;
	private int noteType;
	private Date noteStart;
	private Date noteEnd;
	private int noteFlowID;
	private int createdID;
	private String createdNM;
	private Date creationDateTime;
	private String noteLabel;

	public int getNoteType() {
		return noteType;
	}

	public void setNoteType(int noteType) {
		this.noteType = noteType;
	}

	@JsonIgnore
	public NoteTypes getNoteTypeEnum() {
		return NoteTypes.fromValue(noteType);
	}
	
	@JsonIgnore
	public String getNoteTypeAsString() {
		// Falls back to an empty string only when fromValue rejects the stored int with
		// IllegalArgumentException; any other exception type still propagates.
		try {
			return NoteTypes.fromValue(noteType).getGwtString();
		} catch (IllegalArgumentException ex) {
			return "";
		}
	}

	@JsonIgnore
	public void setNoteTypeEnum(NoteTypes noteTypeEnum) {
		// A null enum throws NullPointerException before noteType is changed.
		this.noteType = noteTypeEnum.getValue();
	}

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	public int getCreatedID() {
		return createdID;
	}

	public void setCreatedID(int createdID) {
		this.createdID = createdID;
	}

	public Date getNoteStart() {
		return noteStart;
	}

	public void setNoteStart(Date noteStart) {
		this.noteStart = noteStart;
	}

	public Date getNoteEnd() {
		return noteEnd;
	}

	public void setNoteEnd(Date noteEnd) {
		this.noteEnd = noteEnd;
	}

	public int getNoteFlowID() {
		return noteFlowID;
	}

	public void setNoteFlowID(int noteFlowID) {
		this.noteFlowID = noteFlowID;
	}

	public String getNoteLabel() {
		return noteLabel;
	}

	public void setNoteLabel(String noteLabel) {
		this.noteLabel = noteLabel;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	public int getNoteID() {
		return noteID;
	}

	public void setNoteID(int noteID) {
		this.noteID = noteID;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	public String getCreatedNM() {
		return createdNM;
	}

	public void setCreatedNM(String createdNM) {
		this.createdNM = createdNM;
	}

}
