/*
 * Holds one language row: its ID, its language and culture codes, an image string, a parent
 * language ID, a label and a description. Every field is set and read through plain accessors, and
 * nothing here checks or resolves the parent ID.
 */
package be.dratara.framework.client.model.systemconfig;

public class Language {
	private int languageID;
	private String languageCD;
	private String cultureCD;
	private String image;
	private int parentLanguageID;
	private String recordLabel;
	private String recordDescription;

	public int getLanguageID() {
		return languageID;
	}

	public void setLanguageID(int languageID) {
		this.languageID = languageID;
	}

	public String getLanguageCD() {
		return languageCD;
	}

	public void setLanguageCD(String languageCD) {
		this.languageCD = languageCD;
	}

	public String getCultureCD() {
		return cultureCD;
	}

	public void setCultureCD(String cultureCD) {
		this.cultureCD = cultureCD;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getParentLanguageID() {
		return parentLanguageID;
	}

	public void setParentLanguageID(int parentLanguageID) {
		this.parentLanguageID = parentLanguageID;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	public String getRecordDescription() {
		return recordDescription;
	}

	public void setRecordDescription(String recordDescription) {
		this.recordDescription = recordDescription;
	}
	
	/**
	 * Shows the description, so a list or picker displays that text; it returns null when no
	 * description was set.
	 */
	public String toString() {
		return getRecordDescription();
	}
}
