/*
 * Static helper that reads one boolean flag out of a list of SecurityResponse key/value pairs.
 */
package be.dratara.framework.client.model.useraccount;

import be.dratara.framework.client.model.SecurityResponse;

import java.util.List;

public final class SecurityResponseHelperClass
{
	private SecurityResponseHelperClass()
	{
	}

	public static boolean isSecurityResponse(final List<SecurityResponse> list, final String requiredResponse)
	{
		for (final SecurityResponse securityResponse : list)
		{
			// The first case-insensitive key match wins. parseBoolean gives true only for "true"
			// in any case, and a missing key gives false.
			if (securityResponse.getKey().equalsIgnoreCase(requiredResponse)) { return Boolean.parseBoolean(securityResponse.getValue()); }
		}
		return false;
	}
}
