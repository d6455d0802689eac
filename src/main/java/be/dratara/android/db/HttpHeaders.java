package be.dratara.android.db;

/**
 * The headers sent with every service call: profile, session token and culture. The profile is -1
 * when it could not be read.
 */
public class HttpHeaders {

	private final int profileID;
	private final String sessionToken;
	private final String culture;

	public HttpHeaders(int profileID, String sessionToken, String culture) {
		this.profileID = profileID;
		this.sessionToken = sessionToken;
		this.culture = culture;
	}

	public int getProfileID() {
		return profileID;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getCulture() {
		return culture;
	}
}
