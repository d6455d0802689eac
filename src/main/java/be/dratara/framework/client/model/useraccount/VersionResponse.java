/*
 * Bean holding an API version string and a compatibility flag.
 */
package be.dratara.framework.client.model.useraccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VersionResponse
{

	private String	apiVersion;
	private boolean	isCompatible;

	public String getApiVersion()
	{
		return this.apiVersion;
	}

	public void setApiVersion(final String apiVersion)
	{
		this.apiVersion = apiVersion;
	}

	/**
	 * Without this name, Jackson would call the getter's property compatible while setIsCompatible
	 * maps to isCompatible; the annotation makes both use isCompatible.
	 */
	@JsonProperty("isCompatible")
	public boolean isCompatible()
	{
		return this.isCompatible;
	}

	public void setIsCompatible(final boolean isCompatible)
	{
		this.isCompatible = isCompatible;
	}

}
