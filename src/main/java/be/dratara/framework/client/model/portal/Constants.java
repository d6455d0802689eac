/*
 * Holds two wiki link strings as a plain bean with no logic, which ConstantsMapper converts to and
 * from JSON.
 */
package be.dratara.framework.client.model.portal;

import com.ixvofen.rtti.annotations.GenerateRtti;

@GenerateRtti
public class Constants {

	private String externalWiki;
	private String internalWiki;

	public String getInternalWiki() {
		return internalWiki;
	}

	public void setInternalWiki(String internalWiki) {
		this.internalWiki = internalWiki;

	}

	public String getExternalWiki() {
		return externalWiki;
	}

	public void setExternalWiki(String externalWiki) {
		this.externalWiki = externalWiki;

	}

}
