/*
 * Holds one employee's planning and time-recording data for a single day and serves as a filter
 * object for it. Every public setter except setEdited also raises the edited flag, so callers can
 * see whether anything was assigned since the flag was last cleared. The JSON-ignored getters read
 * codes and appearance IDs out of the nested day model, aggregate model, cost center, calculation
 * status and employee, falling back to 0, null or an empty name when the object is absent.
 * mergeClockings rebuilds the clockings list into start/end pairs from a time-ordered sequence of
 * clocking events and clocking requests. sortAbsences and sortTimeslots put whole-day or AM/PM
 * entries first and the rest in start order.
 */
package be.dratara.framework.client.model;

import be.dratara.framework.client.Filter;
import be.dratara.framework.client.enumerators.datalayer.CRUD;
import be.dratara.framework.client.enumerators.planning.AbsentTypes;
import be.dratara.framework.client.enumerators.planning.LockTypes;
import be.dratara.framework.client.model.general.Remark;
import be.dratara.framework.client.model.personnel.ErrorHistory;
import be.dratara.framework.client.model.personnel.RequestAbsentDetail;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;
import be.dratara.framework.client.model.personnel.RequestShiftTypeDetail;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.planning.Absent;
import be.dratara.framework.client.model.planning.AggregateModel;
import be.dratara.framework.client.model.planning.DayModel;
import be.dratara.framework.client.model.planning.PersonnelMatrixPlanning;
import be.dratara.framework.client.model.timerecording.CalculationStatus;
import be.dratara.framework.client.model.timerecording.ClockingTime;
import be.dratara.framework.client.model.timerecording.CostCenter;
import be.dratara.framework.client.model.timerecording.Register;
import be.dratara.gwt.shared.client.gwtspecific.DateHelper;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@GenerateRtti
public class DayDetail extends Filter implements Serializable {
	private static final long serialVersionUID = -224526451572807855L;

	/**
	 * Set to true by every setter below and by setRegister, and cleared only through setEdited;
	 * mergeClockings and the two sort methods replace their lists without touching it.
	 */
	private boolean		edited		= false;

	private int			employeeID;
	private Employee	employee;
	private Date		planningDate;
	private int			planningID;
	private int			lockType;
	private int			aggregateID;
	private int			costCenterID;
	private String		costCenterCD;
	private CostCenter	costCenter;

	private int					calculationStatusID;
	private CalculationStatus	calculationStatus;

	private AggregateModel			aggregateModel;
	private DayModel				dayModel;
	private int						organogramID;
	private int						positionID;
	private ArrayList<ClockingTime>	clockings;
	private ArrayList<Absent>		absences;
	private ArrayList<RequestAbsentDetail>		absentRequests;
	private ArrayList<RequestShiftTypeDetail>	shiftRequests;
	private ArrayList<PersonnelMatrixPlanning>	timeSlots;
	private ArrayList<Register>			registers;
	private ArrayList<Remark>			remarks;
	private ArrayList<RequestClockingDetail>	clockingRequests;
	private ArrayList<ErrorHistory>				errors;
	private int					crudLevel;
	private ModelBase			am;
	private ModelBase			pm;
	private ModelBase			info;
	private boolean				hasRemarks;
	private boolean				inEmployment;
	private boolean				hasAbsenceHours;
	private int					lockLevel;

	public int getLockType() {
		return lockType;
	}

	public void setLockType(int lockType) {
		edited = true;
		this.lockType = lockType;
	}

	@JsonIgnore
	public LockTypes getLockTypeEnum() {
		return LockTypes.fromValue(lockType);
	}

	@JsonIgnore
	public void setLockTypeEnum(LockTypes lockType) {
		this.edited = true;
		this.lockType = lockType.getValue();
	}

	public int getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(int employeeID) {
		edited = true;
		this.employeeID = employeeID;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		edited = true;
		this.employee = employee;
	}

	public Date getPlanningDate() {
		return planningDate;
	}

	/**
	 * Returns 0 when no planning date is set; otherwise the week number comes from DateHelper
	 * applied to the date's epoch milliseconds.
	 */
	@JsonIgnore
	public int getPlanningDateWeek(){
		if(planningDate == null)
			return 0;
		return DateHelper.getWeekNumber(planningDate.getTime());
	}

	public void setPlanningDate(Date planningDate) {
		edited = true;
		this.planningDate = planningDate;
	}

	public int getPlanningID() {
		return planningID;
	}

	public void setPlanningID(int planningID) {
		edited = true;
		this.planningID = planningID;
	}

	/**
	 * No separate ID field exists: the ID is read from the attached day model, so it is 0 whenever
	 * no day model is set.
	 */
	public int getDayModelID() {
		return dayModel == null ? 0 : dayModel.getDayModelID();
	}

	/**
	 * Only forwards the ID to an attached day model; with none attached it just marks the object
	 * edited and the value is lost.
	 */
	public void setDayModelID(int dayModelID) {
		edited = true;
		if (dayModel != null) {
			dayModel.setDayModelID(dayModelID);
		}
	}

	public DayModel getDayModel() {
		return dayModel;
	}

	/**
	 * Writes the model's own ID back into it, or with a null model calls setDayModelID(0), which
	 * changes nothing because there is no model left to update.
	 */
	public void setDayModel(DayModel dayModel) {
		edited = true;
		this.dayModel = dayModel;
		if(dayModel != null) {
			this.setDayModelID(dayModel.getDayModelID());
		} else {
			this.setDayModelID(0);
		}
	}

	/**
	 * aggregateID is stored on its own and is not derived from or synced with aggregateModel,
	 * unlike the calculation status ID.
	 */
	public int getAggregateID() {
		return aggregateID;
	}

	public void setAggregateID(int aggregateID) {
		edited = true;
		this.aggregateID = aggregateID;
	}

	public AggregateModel getAggregateModel() {
		return aggregateModel;
	}

	public void setAggregateModel(AggregateModel aggregateModel) {
		edited = true;
		this.aggregateModel = aggregateModel;
	}

	public int getCostCenterID() {
		return costCenterID;
	}

	public void setCostCenterID(int costCenterID) {
		edited = true;
		this.costCenterID = costCenterID;
	}

	public String getCostCenterCD() {
		return costCenterCD;
	}

	public void setCostCenterCD(String costCenterCD) {
		edited = true;
		this.costCenterCD = costCenterCD;
	}

	/**
	 * The costCenter object and the costCenterCD field are independent: getCostCenterCD returns
	 * the field, while getCostCenterObjectCD reads the code from this object.
	 */
	public CostCenter getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(CostCenter costCenter) {
		edited = true;
		this.costCenter = costCenter;
	}

	public int getCalculationStatusID() {
		return calculationStatusID;
	}

	public void setCalculationStatusID(int calculationStatusID) {
		edited = true;
		this.calculationStatusID = calculationStatusID;
	}

	public CalculationStatus getCalculationStatus() {
		return calculationStatus;
	}

	/**
	 * Keeps calculationStatusID in step with the object: a status with ID 7 stores 7, and null
	 * stores 0.
	 */
	public void setCalculationStatus(CalculationStatus calculationStatus) {
		edited = true;
		this.calculationStatus = calculationStatus;
		if(calculationStatus != null) {
			this.setCalculationStatusID(calculationStatus.getCalculationStatusID());
		} else {
			this.setCalculationStatusID(0);
		}
	}

	/**
	 * Both reset methods go through their setters, so they also mark the object edited and zero
	 * the related ID.
	 */
	public void resetCalculationStatus(){
		setCalculationStatus(null);
	}

	public void resetDayModel(){
		setDayModel(null);
	}

	public int getOrganogramID() {
		return organogramID;
	}

	public void setOrganogramID(int organogramID) {
		edited = true;
		this.organogramID = organogramID;
	}

	public int getPositionID() {
		return positionID;
	}

	public void setPositionID(int positionID) {
		edited = true;
		this.positionID = positionID;
	}

	public ArrayList<ClockingTime> getClockings() {
		return clockings;
	}

	public void setClockings(ArrayList<ClockingTime> clockings) {
		edited = true;
		this.clockings = clockings;
	}

	public ArrayList<Absent> getAbsences() {
		return absences;
	}

	public void setAbsences(ArrayList<Absent> absences) {
		edited = true;
		this.absences = absences;
	}

	public ArrayList<RequestAbsentDetail> getAbsentRequests() {
		return absentRequests;
	}

	public void setAbsentRequests(ArrayList<RequestAbsentDetail> absentRequests) {
		edited = true;
		this.absentRequests = absentRequests;
	}

	public ArrayList<RequestShiftTypeDetail> getShiftRequests() {
		return shiftRequests;
	}

	public void setShiftRequests(ArrayList<RequestShiftTypeDetail> shiftRequests) {
		edited = true;
		this.shiftRequests = shiftRequests;
	}

	public ArrayList<PersonnelMatrixPlanning> getTimeSlots() {
		return timeSlots;
	}

	public void setTimeSlots(ArrayList<PersonnelMatrixPlanning> timeSlots) {
		edited = true;
		this.timeSlots = timeSlots;
	}

	public ArrayList<Register> getRegisters() {
		return registers;
	}

	public void setRegisters(ArrayList<Register> registers) {
		edited = true;
		this.registers = registers;
	}

	/**
	 * Updates the minutes of the first register whose code equals registerCD, or appends a new
	 * register with that code when none matches; a null registerCD never matches an existing entry
	 * and so is appended.
	 */
	@JsonIgnore
	public void setRegister(int min, String registerCD) {
	    // The list is created on demand, so a first call on a day with no registers yields a
	    // one-element list.
	    if(registers == null)
	        registers = new ArrayList<Register>();
		boolean empty = true;
		for (Register r : registers) {
			if (r.getRegisterCD().equals(registerCD)) {
				r.setNumMinutes(min);
				empty = false;
				edited = true;
				break;
			}
		}
		if (empty) {
			Register r = new Register();
			r.setRegisterCD(registerCD);
			r.setNumMinutes(min);
			registers.add(r);
			edited = true;
		}
	}

	public ArrayList<Remark> getRemarks() {
		return remarks;
	}

	public void setRemarks(ArrayList<Remark> remarks) {
		edited = true;
		this.remarks = remarks;
	}

	public ArrayList<RequestClockingDetail> getClockingRequests() {
		return clockingRequests;
	}

	public void setClockingRequests(ArrayList<RequestClockingDetail> clockingRequests) {
		edited = true;
		this.clockingRequests = clockingRequests;
	}

	public ArrayList<ErrorHistory> getErrors() {
		return errors;
	}

	public void setErrors(ArrayList<ErrorHistory> errors) {
		edited = true;
		this.errors = errors;
	}

	public int getCrudLevel() {
		return crudLevel;
	}

	public void setCrudLevel(int crudLevel) {
		edited = true;
		this.crudLevel = crudLevel;
	}

	@JsonIgnore
	public void setCrudLevelEnum(CRUD crudLevel) {
		edited = true;
		this.crudLevel = crudLevel.getValue();
	}

	public ModelBase getAm() {
		return am;
	}

	public void setAm(ModelBase am) {
		edited = true;
		this.am = am;
	}

	public ModelBase getPm() {
		return pm;
	}

	public void setPm(ModelBase pm) {
		edited = true;
		this.pm = pm;
	}

	public ModelBase getInfo() {
		return info;
	}

	public void setInfo(ModelBase info) {
		edited = true;
		this.info = info;
	}

	public boolean isHasRemarks() {
		return hasRemarks;
	}

	public void setHasRemarks(boolean hasRemarks) {
		edited = true;
		this.hasRemarks = hasRemarks;
	}

	public boolean isInEmployment() {
		return inEmployment;
	}

	public void setInEmployment(boolean inEmployment) {
		edited = true;
		this.inEmployment = inEmployment;
	}

	public int getLockLevel() {
		return lockLevel;
	}

	public void setLockLevel(int lockLevel) {
		edited = true;
		this.lockLevel = lockLevel;
	}

	/**
	 * Only absence requests are counted; shift requests and clocking requests do not make this
	 * true.
	 */
	@JsonIgnore
	public boolean hasRequests(){
		return absentRequests != null && absentRequests.size() > 0;
	}
	
	/**
	 * True as soon as one error history entry has status ID 1; a null or empty list gives false.
	 */
	@JsonIgnore
	public boolean hasErrors(){
		if(errors != null){
			for(ErrorHistory eh : errors){
				if(eh.getStatusID() == 1)
					return true;
			}
		}
		return false;
	}

	@JsonIgnore
	public String getDayModelCD() {
		return dayModel == null ? null : dayModel.getDayModelCD();
	}

	/**
	 * Taken from the employee, so it is 0 when no employee is attached.
	 */
	@JsonIgnore
	public int getGroupByID() {
		return employee == null ? 0 : employee.getGroupByID();
	}

	@JsonIgnore
	public int getDayModelAppearanceID() {
		return dayModel == null ? 0 : dayModel.getAppearanceID();
	}

	@JsonIgnore
	public String getCostCenterObjectCD() {
		return costCenter == null ? null : costCenter.getCostCenterCD();
	}

	@JsonIgnore
	public int getCostCenterAppearanceID() {
		return costCenter == null ? 0 : costCenter.getAppearanceID();
	}

	@JsonIgnore
	public String getAggregateModelCD() {
		return aggregateModel == null ? null : aggregateModel.getAggregateModelCD();
	}

	@JsonIgnore
	public int getAggregateModelAppearanceID() {
		return aggregateModel == null ? 0 : aggregateModel.getAppearanceID();
	}

	@JsonIgnore
	public String getCalculationStatusCD() {
		return calculationStatus == null ? null : calculationStatus.getCalculationStatusCD();
	}

	@JsonIgnore
	public int getCalculationStatusAppearanceID() {
		return calculationStatus == null ? 0 : calculationStatus.getAppearanceID();
	}

	/**
	 * Returns the minutes of the first register with the given code, but maps 0 to null, so a
	 * register holding 0 minutes and a missing register look the same to callers.
	 */
	@JsonIgnore
	public Integer getRegisterValue(String registerCD) {
		if (registers != null) {
			for (Register br : registers) {
				if (br.getRegisterCD().equals(registerCD)) {
					int val = br.getNumMinutes();
					return val == 0 ? null : val;
				}
			}
		}
		return null;
	}

	/**
	 * Returns an empty string rather than null when no employee is set, unlike the code getters
	 * below.
	 */
	@JsonIgnore
	public String getEmployeeName() {
		return this.employee == null ? "" : this.employee.getEmployeeName();
	}

	public boolean isHasAbsenceHours() {
		return hasAbsenceHours;
	}

	public void setHasAbsenceHours(boolean hasAbsenceHours) {
		edited = true;
		this.hasAbsenceHours = hasAbsenceHours;
	}

	/**
	 * The only way to clear the flag; every other setter forces it to true.
	 */
	@JsonIgnore
	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	@JsonIgnore
	public boolean isEdited() {
		return edited;
	}

	/**
	 * Turns the mixed event sequence from getClockingData into consecutive start/end pairs: each
	 * event fills the start of the last pair if it is empty, else its end if that is empty, else
	 * opens a new pair. Example: clocking 08:00-12:00 plus a request at 13:00 gives events 08:00,
	 * 12:00, 13:00 and the pairs 08:00-12:00 and 13:00-open, the second flagged as a start
	 * request.
	 */
	@SuppressWarnings("boxing")
	@JsonIgnore
	public void mergeClockings() {
		List<ClockingData> cds = getClockingData();

		// With no clockings and no requests the existing list, possibly null, is left as it is.
		if (cds.size() == 0) {
			return;
		}

		ArrayList<ClockingTime> newLst = new ArrayList<ClockingTime>();

		for (ClockingData data : cds) {
			ClockingTime currentPair = null;
			if (newLst.size() == 0) {
				currentPair = new ClockingTime();
				newLst.add(currentPair);
			} else {
				currentPair = newLst.get(newLst.size() - 1);
			}

			final int NEW_IN = 0;
			final int NEW_OUT = 1;
			boolean newclocking = false;
			// Chooses the side to fill from the last pair's state; a pair with both times set is
			// closed, so a fresh one is appended before filling its start.
			if (currentPair.getStartDateTime() == null) {
				newclocking = true;
			} else if (currentPair.getEndDateTime() == null) {
				newclocking = false;
			} else {
				currentPair = new ClockingTime();
				newLst.add(currentPair);
				newclocking = true;
			}

			switch (newclocking ? NEW_IN : NEW_OUT) {
			case NEW_IN:
				// A request entry indexes into clockingRequests, whose order getClockingData has
				// just fixed by sorting it.
				if (data.isRequest()) {
					if (clockingRequests == null)
						continue;
					RequestClockingDetail rcd = clockingRequests.get(data.getIndex());
					currentPair.setStartDateTime(rcd.getSignaled());
					currentPair.setJobtripIn(rcd.getJobtripID());
					currentPair.setJobtripStart(rcd.getJobtrip());
					currentPair.setIsStartRequest(true);
					currentPair.setCostCenterCD(rcd.getRequestedCostCenterCD());
					currentPair.setOriginalInID(0);
					currentPair.setMessage(rcd.getRemark());
				} else if (data.isStart()) {
					ClockingTime ct = clockings.get(data.getIndex());

					currentPair.setStartDateTime(ct.getStartDateTime());
					currentPair.setDeviceIn(ct.getDeviceIn());
					currentPair.setTerminalStart(ct.getTerminalStart());
					currentPair.setJobtripIn(ct.getJobtripIn());
					currentPair.setJobtripStart(ct.getJobtripStart());

					updateClockingTime(currentPair, ct, ct.getOriginalInID());
				} else {
					ClockingTime ct = clockings.get(data.getIndex());

					currentPair.setStartDateTime(ct.getEndDateTime());
					currentPair.setDeviceIn(ct.getDeviceOut());
					currentPair.setTerminalStart(ct.getTerminalEnd());
					currentPair.setJobtripIn(ct.getJobtripOut());
					currentPair.setJobtripStart(ct.getJobtripEnd());

					updateClockingTime(currentPair, ct, ct.getOriginalOutID());
				}
				break;

			case NEW_OUT:
				// The start side's cost center and message are captured first so the end side only
				// fills them when the start left them null or empty.
				String costCenterCD = currentPair.getCostCenterCD();
				String message = currentPair.getMessage();
				if (data.isRequest()) {
					if (clockingRequests == null)
						continue;
					RequestClockingDetail rcd = clockingRequests.get(data.getIndex());
					currentPair.setEndDateTime(rcd.getSignaled());
					currentPair.setJobtripOut(rcd.getJobtripID());
					currentPair.setJobtripEnd(rcd.getJobtrip());
					currentPair.setIsEndRequest(true);

					if (costCenterCD == null || costCenterCD.isEmpty())
						currentPair.setCostCenterCD(rcd.getRequestedCostCenterCD());

					currentPair.setOriginalOutID(0);
					if (message == null || message.isEmpty())
						currentPair.setMessage(rcd.getRemark());
				} else if (data.isStart()) {
					ClockingTime ct = clockings.get(data.getIndex());
					currentPair.setEndDateTime(ct.getStartDateTime());
					currentPair.setDeviceOut(ct.getDeviceIn());
					currentPair.setTerminalEnd(ct.getTerminalStart());
					currentPair.setJobtripOut(ct.getJobtripIn());
					currentPair.setJobtripEnd(ct.getJobtripStart());

					updateClockingTimeCostCenter(currentPair, costCenterCD, message, ct, ct.getOriginalInID());
				} else {
					ClockingTime ct = clockings.get(data.getIndex());
					currentPair.setEndDateTime(ct.getEndDateTime());
					currentPair.setDeviceOut(ct.getDeviceOut());
					currentPair.setTerminalEnd(ct.getTerminalEnd());
					currentPair.setJobtripOut(ct.getJobtripOut());
					currentPair.setJobtripEnd(ct.getJobtripEnd());

					updateClockingTimeCostCenter(currentPair, costCenterCD, message, ct, ct.getOriginalOutID());
				}
				break;
			}
		}

		// Assigned directly rather than through setClockings, so the edited flag is not raised
		// here.
		this.clockings = newLst;
	}

	/**
	 * Finishes an end side taken from clocking ct2: clears the end-request flag, records
	 * originalClockingID as the out ID, fills cost center and message only where the start left
	 * them blank, and copies the update permissions, overwriting those set from the start side.
	 */
	private void updateClockingTimeCostCenter(ClockingTime ct, String costCenterCD, String message, ClockingTime ct2, Integer originalClockingID) {
		ct.setIsEndRequest(false);
		if (costCenterCD == null || costCenterCD.isEmpty()) {
			ct.setCostCenterID(ct2.getCostCenterID());
			ct.setCostCenterCD(ct2.getCostCenterCD());
		}
		ct.setOriginalOutID(originalClockingID);
		if (message == null || message.isEmpty())
			ct.setMessage(ct2.getMessage());
		ct.setCanUpdate(ct2.isCanUpdate());
		ct.setCanUpdateCostCenter(ct2.isCanUpdateCostCenter());
	}
	
	/**
	 * Finishes a start side taken from clocking ct2: clears the start-request flag, records the in
	 * ID and copies cost center, message and update permissions unconditionally.
	 */
	private void updateClockingTime(ClockingTime ct, ClockingTime ct2, Integer originalClockingID) {
		ct.setIsStartRequest(false);
		ct.setCostCenterID(ct2.getCostCenterID());
		ct.setCostCenterCD(ct2.getCostCenterCD());
		ct.setOriginalInID(originalClockingID);
		ct.setMessage(ct2.getMessage());
		ct.setCanUpdate(ct2.isCanUpdate());
		ct.setCanUpdateCostCenter(ct2.isCanUpdateCostCenter());
	}

	/**
	 * Builds the event sequence: each clocking contributes a start entry and, when set, an end
	 * entry, in list order; requests are then inserted among them by minute of the day.
	 */
	@JsonIgnore
	private List<ClockingData> getClockingData() {
		List<ClockingData> data = new ArrayList<ClockingData>();

		if (clockings != null) {
			for (int i = 0; i < clockings.size(); i++) {
				ClockingTime ct = clockings.get(i);
				data.add(new ClockingData(ct.getStartDateTime(), false, i, true));

				if (ct.getEndDateTime() != null)
					data.add(new ClockingData(ct.getEndDateTime(), false, i, false));
			}
		}

		if (clockingRequests != null) {
			// sort the requests
			Collections.sort(clockingRequests, new Comparator<RequestClockingDetail>() {
				@Override
				public int compare(RequestClockingDetail o1, RequestClockingDetail o2) {
					return o1.getClockingDT().compareTo(o2.getClockingDT());
				}
			});
			for (int i = 0; i < clockingRequests.size(); i++) {
				boolean handled = false;
				for (int j = 0; j < data.size(); j++) {
					RequestClockingDetail rcd = clockingRequests.get(i);
					// Only hour and minute of the signaled time are compared, using Date's
					// local-time accessors, so dates and seconds are ignored.
					int currentReq = rcd.getSignaled().getHours() * 60 + rcd.getSignaled().getMinutes();
					int mindiff = data.get(j).getSignaled().getHours() * 60 + data.get(j).getSignaled().getMinutes();
					// For the last entry there is no upper neighbour, so any later request fits
					// after it.
					int maxdiff = Integer.MAX_VALUE;
					if (j < data.size() - 1) {
						maxdiff = data.get(j + 1).getSignaled().getHours() * 60 + data.get(j + 1).getSignaled().getMinutes();
					}

					if (currentReq > mindiff && currentReq < maxdiff) {
						// Inserts right after entry j. Example: entries at 08:00 (480) and 12:00
						// (720) with a request at 10:30 (630) give 630 > 480 and 630 < 720, so it
						// goes to position 1.
						data.add(++j, new ClockingData(rcd.getSignaled(), true, i, false));
						handled = true;
						break;
					}
				}

				// A request that fits no gap, such as one earlier than every entry or equal to an
				// entry's minute, is placed at the front; a request at exactly 08:00 against the
				// entries above fails both checks and ends up first.
				if (!handled) {
					ClockingData newCD = new ClockingData(clockingRequests.get(i).getSignaled(), true, i, false);
					data.add(0, newCD);
				}
			}
		}

		return data;
	}

	/**
	 * The first whole-day absence found is moved to the front; only without one are AM and PM
	 * entries pulled forward, AM before PM.
	 */
	@JsonIgnore
	public void sortAbsences(){
		if(absences == null)
			return;
		
		ArrayList<Absent> newAbsents = new ArrayList<>();
		
		Absent wholeDayAbsent = null;
		for(Absent absent : absences){
			if(absent.getAbsentTypeEnum() == AbsentTypes.WholeDay){
				wholeDayAbsent = absent;
				break;
			}
		}
		if(wholeDayAbsent != null){
			absences.remove(wholeDayAbsent);
			newAbsents.add(wholeDayAbsent);
		} else {
			Absent am = null;
			Absent pm = null;
			// The switch keeps overwriting, so with several AM or PM entries the last of each in
			// list order is the one moved forward.
			for(Absent absent : absences){
				switch(absent.getAbsentTypeEnum()){
				case AM:
					am = absent;
					break;
				case PM:
					pm = absent;
					break;
				default:
					break;
				}
			}
			if(am != null){
				// Removing from absences mutates the caller's list as well; what remains there is
				// sorted and appended.
				absences.remove(am);
				newAbsents.add(am);
			}
			if(pm != null){
				absences.remove(pm);
				newAbsents.add(pm);
			}
		}
		
		// Ascending by start time via subtraction. Example: remaining start times 600 and 300
		// behind an AM entry give the order AM, 300, 600.
		Collections.sort(absences, new Comparator<Absent>(){
			@Override
			public int compare(Absent a1, Absent a2){
				return a1.getStartTime() - a2.getStartTime();
			}
		});
		
		newAbsents.addAll(absences);
		// The field ends up pointing to a new list, while the old list keeps only the entries that
		// were not pulled forward.
		absences = newAbsents;
	}
	
	/**
	 * Same ordering as sortAbsences, applied to time slots by their time-slot type, with the
	 * remaining slots sorted by start date-time.
	 */
	@JsonIgnore
	public void sortTimeslots(){
		if(timeSlots == null)
			return;
		
		ArrayList<PersonnelMatrixPlanning> newPMPs = new ArrayList<>();
		
		PersonnelMatrixPlanning wholeDayTimeSlot = null;
		for(PersonnelMatrixPlanning pmp : timeSlots){
			if(pmp.getTimeSlotTypeEnum() == AbsentTypes.WholeDay){
				wholeDayTimeSlot = pmp;
				break;
			}
		}
		if(wholeDayTimeSlot != null){
			timeSlots.remove(wholeDayTimeSlot);
			newPMPs.add(wholeDayTimeSlot);
		} else {
			PersonnelMatrixPlanning am = null;
			PersonnelMatrixPlanning pm = null;
			for(PersonnelMatrixPlanning pmp : timeSlots){
				switch(pmp.getTimeSlotTypeEnum()){
				case AM:
					am = pmp;
					break;
				case PM:
					pm = pmp;
					break;
				default:
					break;
				}
			}
			if(am != null){
				timeSlots.remove(am);
				newPMPs.add(am);
			}
			if(pm != null){
				timeSlots.remove(pm);
				newPMPs.add(pm);
			}
		}
		
		// Uses compareTo on the start date-times, so earlier slots come first after the whole-day
		// or AM/PM entries.
		Collections.sort(timeSlots, new Comparator<PersonnelMatrixPlanning>(){

			@Override
			public int compare(PersonnelMatrixPlanning pmp1, PersonnelMatrixPlanning pmp2) {
				return pmp1.getStartDateTime().compareTo(pmp2.getStartDateTime());
			}
			
		});
		
		newPMPs.addAll(timeSlots);
		timeSlots = newPMPs;
	}
}
