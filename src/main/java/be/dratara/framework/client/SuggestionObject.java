/*
 * Declares a single method returning an object's replacement string.
 */
package be.dratara.framework.client;

public interface SuggestionObject
{
	public String getReplacementString();
}
