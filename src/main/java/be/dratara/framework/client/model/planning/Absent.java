package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.model.ModelBase;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Absence entry for a planning. The model, cost center and time-slot values are plain fields, and
 * no setter keeps related fields in step with each other.
 */
@GenerateRtti
public class Absent implements Serializable {

	/**
	 * This is the serial version UID
	 */
	private static final long	serialVersionUID	= -6876541989403864902L;
	private int					absentID;
	/**
	 * absentModelID, absentModelCD and absentModel are set independently. Changing one leaves the
	 * others as they were.
	 */
	private int					absentModelID;
	private String				absentModelCD;
	private AbsentModel			absentModel;
	private double				dayValue;
	private int					startTime;
	private int					endTime;
	private int					absentTime;
	private boolean				overrideAbsentTime;
	private int					absentType;
	private int					costCenterID;
	private String				costCenterCD;
	private Date				planningDate;
	private int					paySetID;
	private int					shiftSetID;
	private Date				startDateTime;
	private Date				endDateTime;
	private boolean				overrideAbsentTimeSlot;
	private int					employeeID;
	private int					planningID;
	private String				message;
	/**
	 * This starts empty, so until setAbsentModelsMayUpdate is called, canUpdate only passes for a
	 * model ID of -1.
	 */
	private List<AbsentModel>	absentModels		= new ArrayList<>();

	/**
	 * Getter method for absent id
	 *
	 * @return the absent ID
	 */
	public int getAbsentID() {

		return absentID;
	}

	/**
	 * Setter method for absent ID
	 *
	 * @param absentID
	 */
	public void setAbsentID(int absentID) {

		this.absentID = absentID;
	}

	/**
	 * Getter method for absent model ID
	 *
	 * @return the absent model ID
	 */
	public int getAbsentModelID() {

		return absentModelID;
	}

	/**
	 * Setter method for absent model ID
	 *
	 * @param absenModelID
	 */
	public void setAbsentModelID(int absenModelID) {

		this.absentModelID = absenModelID;
	}

	/**
	 * Getter method for absent model variable
	 *
	 * @return absentModelCD
	 */
	public String getAbsentModelCD() {

		return absentModelCD;
	}

	/**
	 * Setter
	 *
	 * @param absentModelCD
	 */
	public void setAbsentModelCD(String absentModelCD) {

		this.absentModelCD = absentModelCD;
	}

	/**
	 * Getter method for absent model object
	 *
	 * @return the absent model object
	 */
	public AbsentModel getAbsentModel() {

		return absentModel;
	}

	/**
	 * Setter method for absent
	 *
	 * @param absentModel
	 */
	public void setAbsentModel(AbsentModel absentModel) {

		this.absentModel = absentModel;
	}

	/**
	 * This method returns an absent time
	 *
	 * @return the absent time
	 */
	public int getAbsentTime() {

		return absentTime;
	}

	/**
	 * This method assigns an absent time
	 *
	 * @param absentTime
	 */
	public void setAbsentTime(int absentTime) {

		this.absentTime = absentTime;
	}

	/**
	 * This method returns if absentTime must be overriden
	 *
	 * @return boolean if absentTime must be overriden
	 */
	public boolean isOverrideAbsentTime() {

		return overrideAbsentTime;
	}

	/**
	 * Derived from overrideAbsentTime and not serialized. The time is editable only when override
	 * is set.
	 */
	@JsonIgnore
	public boolean isAbsentTimeReadOnly() {

		return !isOverrideAbsentTime();
	}

	/**
	 * This method assigns wether absent time must be overriden
	 *
	 * @param overridAbsentTime
	 */
	public void setOverrideAbsentTime(boolean overridAbsentTime) {

		this.overrideAbsentTime = overridAbsentTime;
	}

	/**
	 * This method retrieves an absent type
	 *
	 * @return the absent type
	 */
	public int getAbsentType() {

		return absentType;
	}

	public void setAbsentTypeEnum(AbsentTypes absentType) {

		this.absentType = absentType.getValue();
	}

	public AbsentTypes getAbsentTypeEnum() {

		return AbsentTypes.fromValue(absentType);
	}

	/**
	 * Display text for the stored type. If fromValue rejects the stored value with
	 * IllegalArgumentException, an empty string is returned instead of propagating the exception.
	 */
	@JsonIgnore
	public String getAbsentTypeAsString() {

		String absentTypeString;

		try {
			absentTypeString = AbsentTypes.fromValue(absentType).getGwtString();

		} catch (IllegalArgumentException e) {
			absentTypeString = "";
		}

		return absentTypeString;
	}

	/**
	 * This method assigns a new absentType
	 *
	 * @param absentType
	 */
	public void setAbsentType(int absentType) {

		this.absentType = absentType;
	}

	/**
	 * Getter method for cost center ID
	 *
	 * @return the cost center ID
	 */
	public int getCostCenterID() {

		return costCenterID;
	}

	/**
	 * Setter method for Cost center ID
	 *
	 * @param costCenterID
	 */
	public void setCostCenterID(int costCenterID) {

		this.costCenterID = costCenterID;
	}

	/**
	 * Getter method for cost center variable
	 *
	 * @return costCenterCD
	 */
	public String getCostCenterCD() {

		return costCenterCD;
	}

	/**
	 * Setter
	 *
	 * @param costCenterCD
	 */
	public void setCostCenterCD(String costCenterCD) {

		this.costCenterCD = costCenterCD;
	}

	/**
	 * Copies only the code of the given model. costCenterID is left unchanged, and null clears the
	 * code.
	 */
	@JsonIgnore
	public void setCostCenter(ModelBase costCenter) {

		if (costCenter != null) {
			setCostCenterCD(costCenter.getCode());
		} else {
			setCostCenterCD(null);
		}
	}

	/**
	 * Clears only the code. costCenterID keeps its value.
	 */
	@JsonIgnore
	public void resetCostCenter() {

		setCostCenterCD(null);
	}

	/**
	 * This method returns a dayValue
	 *
	 * @return the day value
	 */
	public double getDayValue() {

		return dayValue;
	}

	/**
	 * This method assigns a new day value
	 *
	 * @param dayValue
	 */
	public void setDayValue(double dayValue) {

		this.dayValue = dayValue;
	}

	/**
	 * Getter method for start date time
	 *
	 * @return the start dateTime
	 */

	public Date getStartDateTime() {

		return startDateTime;
	}

	/**
	 * Setter method for start date time
	 *
	 * @param startDateTime
	 */
	public void setStartDateTime(Date startDateTime) {

		this.startDateTime = startDateTime;
	}

	/**
	 * Getter method for end date time
	 *
	 * @return the end dateTime
	 */
	public Date getEndDateTime() {

		return endDateTime;
	}

	/**
	 * Setter method for end date time
	 *
	 * @param endDateTime
	 */
	public void setEndDateTime(Date endDateTime) {

		this.endDateTime = endDateTime;
	}

	/**
	 * This method assigns the overrideAbsentTimeSlot
	 *
	 * @param overrideAbsentTimeSlot
	 */
	public void setOverrideAbsentTimeSlot(boolean overrideAbsentTimeSlot) {

		this.overrideAbsentTimeSlot = overrideAbsentTimeSlot;
	}

	/**
	 * This method return wether override absentTimeSlot must be complied
	 *
	 * @return boolean if absent slot must be complied
	 */
	public boolean isOverrideAbsentTimeSlot() {

		return overrideAbsentTimeSlot;
	}

	/**
	 * Derived from overrideAbsentTimeSlot and not serialized. The slot is editable only when
	 * override is set.
	 */
	@JsonIgnore
	public boolean isAbsentTimeSlotReadOnly() {

		return !isOverrideAbsentTimeSlot();
	}

	/**
	 * Getter method for employeeID variable
	 *
	 * @return employeeID
	 */
	public int getEmployeeID() {

		return employeeID;
	}

	/**
	 * Setter
	 *
	 * @param employeeID
	 */
	public void setEmployeeID(int employeeID) {

		this.employeeID = employeeID;
	}

	/**
	 * Getter method for planningdate
	 *
	 * @return planningDate
	 */
	public Date getPlanningDate() {

		return planningDate;
	}

	/**
	 * Setter method for planningdate field
	 *
	 * @param planningDate
	 */
	public void setPlanningDate(Date planningDate) {

		this.planningDate = planningDate;
	}

	/**
	 * Getter method for paySetID field
	 *
	 * @return the pay set ID
	 */
	public int getPaySetID() {

		return paySetID;
	}

	/**
	 * Setter method for pay set id
	 *
	 * @param paySetID
	 */
	public void setPaySetID(int paySetID) {

		this.paySetID = paySetID;
	}

	/**
	 * Getter method for shiftSetID field
	 *
	 * @return the shift Set ID
	 */
	public int getShiftSetID() {

		return shiftSetID;
	}

	/**
	 * Setter method for shift set id
	 *
	 * @param shiftSetID
	 */
	public void setShiftSetID(int shiftSetID) {

		this.shiftSetID = shiftSetID;
	}

	/**
	 * Getter method for planning ID
	 *
	 * @return the planning ID
	 */
	public int getPlanningID() {

		return planningID;
	}

	/**
	 * Setter method for planningID
	 *
	 * @param planningID
	 */
	public void setPlanningID(int planningID) {

		this.planningID = planningID;
	}

	/**
	 * getter method for message
	 *
	 * @return message
	 */
	public String getMessage() {

		return message;
	}

	/**
	 * Setter method for message
	 *
	 * @param message
	 */
	public void setMessage(String message) {

		this.message = message;
	}

	/**
	 * Built from the absentModel object, not from the absentModelCD field, and uses the same "CD -
	 * label" form as AbsentModel.toString. For example, "X1" and "Leave" give "X1 - Leave".
	 * Returns null when no model is attached.
	 */
	@JsonIgnore
	public String getAbsentModelCodeAndRecordLabel() {

		String codeAndRecordLabel = null;

		if (absentModel != null) {
			codeAndRecordLabel = absentModel.getAbsentModelCD() + " - " + absentModel.getRecordLabel();
		}

		return codeAndRecordLabel;
	}

	/**
	 * @return the startTime
	 */
	public int getStartTime() {

		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(int startTime) {

		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public int getEndTime() {

		return endTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(int endTime) {

		this.endTime = endTime;
	}

	/**
	 * Returns true when no absent model is set (-1) or when the absent model
	 * is one of the models that may be updated.
	 */
	@JsonIgnore
	public boolean canUpdate() {

		// -1 means no absent model is chosen, and that case may always be updated.
		if (this.getAbsentModelID() == -1) {
			return true;
		}

		// Matching is by model ID only. A duplicate in the list changes nothing.
		for (AbsentModel abs : absentModels) {
			if (abs.getAbsentModelID() == this.getAbsentModelID())
				return true;
		}

		return false;
	}

	/**
	 * @param absentModels
	 *            the absent models that may be updated
	 */
	@JsonIgnore
	public void setAbsentModelsMayUpdate(List<AbsentModel> absentModels) {

		// Stores the given list as is, without copying it. Later changes to that list affect
		// canUpdate.
		this.absentModels = absentModels;
	}

}
