/*
 * Release entry with a name, a version and iOS and Android URLs, which tracks client-side changes
 * in isEdited. Name, version and URL setters raise the flag. setEdited sets it directly, and
 * isEdited() is ignored for JSON. The string form of a release is its name.
 */
package be.dratara.framework.client.model.portal;

import be.dratara.framework.client.Filter;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

@GenerateRtti
public class Release extends Filter {

	/*
	 * Backing fields for the properties
	 */
	private int releaseID;
	private String releaseNM;
	private String version;
	private String iosUrl;
	private String androidUrl;
	private boolean isEdited = false;

	/**
	 * Getter and setter methods
	 */
	public int getReleaseID() {
		return releaseID;
	}

	/**
	 * Unlike the other setters, changing the ID leaves isEdited as it is.
	 */
	public void setReleaseID(int releaseID) {
		this.releaseID = releaseID;
	}

	public void setEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.isEdited = true;
		this.version = version;
	}

	public String getReleaseNM() {
		return releaseNM;
	}

	public void setReleaseNM(String releaseNM) {
		this.isEdited = true;
		this.releaseNM = releaseNM;
	}

	@Override
	public String toString() {
		return releaseNM;
	}

	/**
	 * Ignored for JSON, so the edit mark is not written out with the release.
	 */
	@JsonIgnore
	public boolean isEdited() {
		return isEdited;
	}

	public String getIosUrl() {
		return iosUrl;
	}

	public void setIosUrl(String iosUrl) {
		this.isEdited = true;
		this.iosUrl = iosUrl;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.isEdited = true;
		this.androidUrl = androidUrl;
	}
}
