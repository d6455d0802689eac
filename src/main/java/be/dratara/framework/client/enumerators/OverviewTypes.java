/*
 * Names the three overview scopes: person, group and organogram.
 */
package be.dratara.framework.client.enumerators;

public enum OverviewTypes {
	
	PERSON,
	GROUP,
	ORGANOGRAM
}
