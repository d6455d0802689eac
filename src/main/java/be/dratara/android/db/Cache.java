package be.dratara.android.db;

import java.util.Date;

/**
 * A record kept in offline_cache while the network was down, as it is sent to "cache": the
 * profile it belongs to, when it was made, its type (e.g. "clocking") and its JSON.
 */
public class Cache {

	private final int profileId;
	private final Date timestamp;
	private final String type;
	private final String json;

	public Cache(int profileId, Date timestamp, String type, String json) {
		this.profileId = profileId;
		this.timestamp = timestamp;
		this.type = type;
		this.json = json;
	}

	public int getProfileId() {
		return profileId;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public String getJson() {
		return json;
	}
}
