package be.dratara.framework.client.model;

import be.dratara.framework.client.enumerators.security.ActionLevels;
import be.dratara.framework.client.model.personnel.Organogram;
import be.dratara.framework.client.model.planning.PositionMatrix;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class PositionMatrixOrganogramResponse 
{
	//fields
	private boolean autoAssignPosition;
	private List<PositionMatrix> positionMatrixList;
	private List<Organogram> organogramList;
	
	//constructor
	public PositionMatrixOrganogramResponse()
	{
		// Both lists start empty so cleanUpOrganogram works before any setter is called.
		this.organogramList = new ArrayList<Organogram>();
		this.positionMatrixList = new ArrayList<PositionMatrix>();
	}
	
	//properties
	public boolean getAutoAssignPosition() {
		return autoAssignPosition;
	}
	public void setAutoAssignPosition(boolean autoAssignPosition) {
		this.autoAssignPosition = autoAssignPosition;
	}
	public List<Organogram> getOrganogramList() {
		return organogramList;
	}
	public void setOrganogramList(List<Organogram> organogramList) {
		this.organogramList = organogramList;
	}
	public List<PositionMatrix> getPositionMatrixList() {
		return positionMatrixList;
	}
	public void setPositionMatrixList(List<PositionMatrix> positionMatrixList) {
		this.positionMatrixList = positionMatrixList;
	}
	
	/**
	 * Methode verwijdert de organogrammen zonder plan-rechten + eventueel de posities van inexperienced personnel
	 * @param removeInexperienced Indien true worden posities onder het minimale ervaringslevel verwijderd
	 */
	@JsonIgnore
	public void cleanUpOrganogram(boolean removeInexperienced)
	{
		//Minimaal ervaringslevel: 0 bij auto assign, anders 1
		int maxlevel_inexperienced = (autoAssignPosition ? 0 : 1);
		
		// A position is dropped when its level is below 0 with autoAssignPosition, otherwise below
		// 1; so level 0 survives only under auto assign.
		if (removeInexperienced)
		{
			List<PositionMatrix> RemoveList = new ArrayList<PositionMatrix>();
			
			//posities weghalen
			for (PositionMatrix pos : this.positionMatrixList) 
			{
				//Indien niet voldaan aan maxlevel_inexperienced
				if (pos.getLevelOfExperience() < maxlevel_inexperienced){
					RemoveList.add(pos);
				}
			}
			// Collected first and removed after the loop, since removing during a for-each can
			// throw ConcurrentModificationException.
			this.positionMatrixList.removeAll(RemoveList);			
		}
		
		//Organogram verwijderen
		List<Organogram> RemoveList = new ArrayList<Organogram>();
		
		// Runs after position removal, so dropped positions no longer grant plan rights; removal
		// waits because canPlan reads the full organogramList.
		for (Organogram org : this.organogramList){
			
			//Indien organogram geen plan-rechten heeft
			if (!canPlan(org)){
				RemoveList.add(org);
			}
		}
		this.organogramList.removeAll(RemoveList);
	}
	
	/**
	 * Recursive methode die kijkt of een organogram plan-rechten heeft of dat 1 van zijn
	 * subnodes plan-rechten heeft
	 * @return 
	 */
	@JsonIgnore
	private boolean canPlan(Organogram org)
	{
		//Subnodes opvragen
		List<Organogram> subnodes = new ArrayList<Organogram>();
		
		// Leaf: only the first position with this organogramID counts, passing only if every
		// CanPlan bit is set in its actionLevel; no position gives false.
		for (Organogram node : this.organogramList)	{
		
			if (node.getParentID() == org.getOrganogramID())
				subnodes.add(node);
		}	
		//Capaciteiten nagaan
		if (subnodes.size() == 0)
		{
			//Eerste positie van dit organogram bepaalt het resultaat
			for (PositionMatrix pos : this.positionMatrixList) {
				
				//check organogramID
				if (pos.getOrganogramID() != org.getOrganogramID()) continue;	
				
				//Indien canplan	
				return ((pos.getActionLevel() & ActionLevels.CanPlan.getValue()) != ActionLevels.CanPlan.getValue() ? false : true);
			}

			//Er zijn geen posities gevonden
			return false;
			
			
		}
		else{
			//Kijken of 1 subnode voldoet
			for (Organogram node : subnodes) {
				// Parent: true as soon as any child, at any depth, has plan rights.
				if (this.canPlan(node)) return true;
			}			
		}
		
		//Voldoet niet
		return false;
	}

	
}
