/*
 * Bean pairing a configBaseCD with its configValue and an allowed flag; ConfigMapper reads and
 * writes lists of these as JSON.
 */
package be.dratara.framework.client.model.general;

public class Config {
	
	/**
	 * Defaults to false when never set.
	 */
	private boolean allowed;
	private String configBaseCD;
	private String configValue;

	public String getConfigBaseCD() {
		return configBaseCD;
	}

	public void setConfigBaseCD(String configBaseCD) {
		this.configBaseCD = configBaseCD;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}

	public boolean isAllowed() {
		return allowed;
	}

	public void setAllowed(boolean allowed) {
		this.allowed = allowed;
	}

}
