/*
 * Request payload for setting a cost center on the selected personnel over the inherited date
 * range. It carries the cost center id, a choice between the personnel's own or the selected cost
 * center, and switches controlling the personnel file, overwriting, and which clockings receive
 * the cost center. Defaults are set in the field initializers: writing to the personnel file
 * starts off, while overwrite, clocking and related-clocking updates start on.
 */
package be.dratara.framework.client.model.planning;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ExecutePlanCostcenter extends ExecutePlanning {
	
	private int costCenterID;
	/**
	 * This and useSelectedCostCenter are independent booleans that both start false. The class
	 * itself does not tie them together.
	 */
	private boolean usePersonnelCostCenter;
	private boolean useSelectedCostCenter;
	private boolean writeToPersonnelFile		= false;
	private boolean overwriteCostCenter			= true;
	private boolean setClockingCostCenter		= true;
	private boolean setRelatedClockingCostCenter = true;
	/**
	 * No initializer, so it starts false, while the two clocking switches above start true.
	 */
	private boolean setAllClockingCostCenter;

	@JsonIgnore
	private String costCenterRecordLabel;
	

	public int getCostCenterID() {
		return costCenterID;
	}

	public void setCostCenterID(int costCenterID) {
		this.costCenterID = costCenterID;
	}

	public boolean isUsePersonnelCostCenter() {
		return usePersonnelCostCenter;
	}

	public void setUsePersonnelCostCenter(boolean usePersonnelCostCenter) {
		this.usePersonnelCostCenter = usePersonnelCostCenter;
	}

	public boolean isUseSelectedCostCenter() {
		return useSelectedCostCenter;
	}

	public void setUseSelectedCostCenter(boolean useSelectedCostCenter) {
		this.useSelectedCostCenter = useSelectedCostCenter;
	}

	public boolean isWriteToPersonnelFile() {
		return writeToPersonnelFile;
	}

	public void setWriteToPersonnelFile(boolean writeToPersonnelFile) {
		this.writeToPersonnelFile = writeToPersonnelFile;
	}

	public boolean isOverwriteCostCenter() {
		return overwriteCostCenter;
	}

	public void setOverwriteCostCenter(boolean overwriteCostCenter) {
		this.overwriteCostCenter = overwriteCostCenter;
	}

	public boolean isSetClockingCostCenter() {
		return setClockingCostCenter;
	}

	public void setSetClockingCostCenter(boolean setClockingCostCenter) {
		this.setClockingCostCenter = setClockingCostCenter;
	}

	public boolean isSetRelatedClockingCostCenter() {
		return setRelatedClockingCostCenter;
	}

	public void setSetRelatedClockingCostCenter(boolean setRelatedClockingCostCenter) {
		this.setRelatedClockingCostCenter = setRelatedClockingCostCenter;
	}

	public boolean isSetAllClockingCostCenter() {
		return setAllClockingCostCenter;
	}

	public void setSetAllClockingCostCenter(boolean setAllClockingCostCenter) {
		this.setAllClockingCostCenter = setAllClockingCostCenter;
	}

	public String getCostCenterRecordLabel() {
		return costCenterRecordLabel;
	}

	public void setCostCenterRecordLabel(String costCenterRecordLabel) {
		this.costCenterRecordLabel = costCenterRecordLabel;
	}
	
	
	
}
