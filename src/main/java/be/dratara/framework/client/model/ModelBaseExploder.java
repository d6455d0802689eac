package be.dratara.framework.client.model;

import java.util.ArrayList;

public final class ModelBaseExploder 
{
	private ModelBaseExploder()
	{
		super();
	}
	/**
	 * Converts a given ModelBase and list of ModelBase into a ModelBase parameter of that list
	 * @param mb The ModelBase
	 * @param mbList List of ModelBase parameters
	 * @return The converted parameter, or null
	 */
	public static ModelBase explodeModelBase(ModelBase mb, ArrayList<ModelBase> mbList) 
	{
		// A null mb gives null; mbList itself must not be null.
		if (mb == null) return null;
		
		for (ModelBase p : mbList) {
			// Matches on resourceType and id together; the first match in list order wins.
			if (mb.getResourceType() == p.getResourceType() && mb.getId() == p.getId()) 
			{
				return p;
			}
		}
		return null;
	}
}
