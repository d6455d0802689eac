/*
 * Indexes the ModelBase entries of one resource type by their id.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.enumerators.ResourceTypes;

import java.util.ArrayList;
import java.util.HashMap;

public final class ModelBaseHelper 
{
	private ModelBaseHelper()
	{
		super();
	}
	
	public static HashMap<Integer, ModelBase> getResourceHashMap(ResourceTypes resourceType, ArrayList<ModelBase> modelBaseList) {
		HashMap<Integer, ModelBase> result = new HashMap<>();
		// Enum values are compared by identity; a later entry with a repeated id replaces the
		// earlier one, and a null list throws NullPointerException.
		for (ModelBase m : modelBaseList) { if (m.getResourceTypeEnum() == resourceType) {
			result.put(m.getId(), m);
		} }
		return result;
	}
	
}
