/*
 * Holds one stored blob: its ids, a table and record id, file name, file size, owner id, creation
 * time, media type and the content itself as a String, each behind a plain getter and setter. It
 * extends Filter and is Serializable, and BlobMapper converts single blobs and lists to and from
 * JSON.
 */
package be.dratara.framework.client.model.general;

import be.dratara.framework.client.Filter;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

@GenerateRtti
public class Blob extends Filter implements Serializable {

	/**
	 * Fixed version stamp for Java serialization; changing it breaks reading previously serialized
	 * Blob instances.
	 */
	private static final long serialVersionUID = -2187805433652489352L;

	private int blobID;
	private String blobType;
	private int tableID;
	private int recordID;
	private String referenceNM;
	private String fileName;
	/**
	 * Held as an int, so a size above Integer.MAX_VALUE (2147483647) cannot be represented here.
	 */
	private int fileSize;
	private int ownerID;
	private Date creationDateTime;
	private String mediaType;
	/**
	 * Content travels as a String rather than bytes, so any binary data must already be encoded as
	 * text by whoever sets it.
	 */
	private String blobValue;

	public int getBlobID() {
		return blobID;
	}

	public void setBlobID(int blobID) {
		this.blobID = blobID;
	}

	public String getBlobType() {
		return blobType;
	}

	public void setBlobType(String blobType) {
		this.blobType = blobType;
	}

	public int getTableID() {
		return tableID;
	}

	public void setTableID(int tableID) {
		this.tableID = tableID;
	}

	public int getRecordID() {
		return recordID;
	}

	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}

	public String getReferenceNM() {
		return referenceNM;
	}

	public void setReferenceNM(String referenceNM) {
		this.referenceNM = referenceNM;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getOwnerID() {
		return ownerID;
	}

	public void setOwnerID(int ownerID) {
		this.ownerID = ownerID;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public String getBlobValue() {
		return blobValue;
	}
	
	public void setBlobValue (String blobValue) {
		this.blobValue = blobValue;
	}

}
