/*
 * Stand-in server (see StandInServer): builds an employee's day from the stored state: the day
 * model of the week plan, the planned time slots, the clockings accepted that day, the registers
 * and errors computed from them, and the remarks kept for that day.
 */
package standin.server;

import be.dratara.framework.client.enumerators.planning.TimeSlotContextTypes;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.general.Remark;
import be.dratara.framework.client.model.personnel.ErrorHistory;
import be.dratara.framework.client.model.planning.DayModel;
import be.dratara.framework.client.model.planning.PersonnelMatrixPlanning;
import be.dratara.framework.client.model.timerecording.ClockingTime;
import be.dratara.framework.client.model.timerecording.Register;
import be.dratara.framework.client.model.timerecording.RegisterBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class Days {

    /** The registers of a day, by number: planned, worked, and worked less planned minutes. */
    static final String[][] REGISTERS = {{"PLAN", "Planned"}, {"WORK", "Worked"}, {"DIFF", "Difference"}};
    /** The error of a clocking without its pair, and of a planned working day without clockings. */
    static final String UNPAIRED = "UNPAIRED";
    static final String NO_CLOCKING = "NOCLOCKING";

    private Days() {
    }

    /** Local midnight of the day of that date. */
    public static Date midnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Minutes since local midnight. */
    static int minutes(Date date) {
        return (int) ((date.getTime() - midnight(date).getTime()) / 60000);
    }

    static Date at(Date day, int minutes) {
        return new Date(midnight(day).getTime() + minutes * 60000L);
    }

    static boolean sameDay(Date a, Date b) {
        return midnight(a).equals(midnight(b));
    }

    /**
     * The employee's day: day model, planning, time clockings, registers and remarks, what the
     * requests add, and the errors of the whole.
     */
    static DayDetail day(Store store, int employeeID, Date date) {
        Date day = midnight(date);
        DayDetail detail = new DayDetail();
        detail.setEmployeeID(employeeID);
        detail.setEmployee(store.employee(employeeID));
        detail.setPlanningDate(day);
        detail.setInEmployment(true);
        DayModel dayModel = store.plannedDayModel(employeeID, day);
        detail.setDayModel(dayModel);
        detail.setTimeSlots(timeSlots(store, employeeID, day, dayModel));
        detail.setClockings(clockings(store, employeeID, day));
        detail.setRegisters(registers(dayModel, detail.getClockings()));
        detail.setRemarks(remarks(store, employeeID, day));
        detail.setHasRemarks(!detail.getRemarks().isEmpty());
        detail.setAbsences(new ArrayList<>());
        detail.setAbsentRequests(new ArrayList<>());
        detail.setClockingRequests(new ArrayList<>());
        Requests.addToDay(store, detail);
        detail.setErrors(errors(store, detail));
        return detail;
    }

    /** Planned minutes of the day model, minutes between paired clockings, and their difference. */
    static ArrayList<Register> registers(DayModel dayModel, List<ClockingTime> clockings) {
        ArrayList<Register> registers = new ArrayList<>();
        if (dayModel == null && clockings.isEmpty()) {
            return registers;
        }
        int planned = dayModel == null ? 0 : dayModel.getWorkTimeWD();
        int worked = 0;
        for (ClockingTime pair : clockings) {
            if (pair.getEndDateTime() != null) {
                worked += (int) ((pair.getEndDateTime().getTime() - pair.getStartDateTime().getTime()) / 60000);
            }
        }
        int[] minutes = {planned, worked, worked - planned};
        for (int i = 0; i < REGISTERS.length; i++) {
            Register register = new Register();
            register.setRegisterNR(i + 1);
            register.setRegisterCD(REGISTERS[i][0]);
            register.setRegisterName(REGISTERS[i][1]);
            register.setNumMinutes(minutes[i]);
            registers.add(register);
        }
        return registers;
    }

    /** What the registers mean, as the time overview describes them. */
    static List<RegisterBase> registerDefinitions() {
        List<RegisterBase> definitions = new ArrayList<>();
        for (int i = 0; i < REGISTERS.length; i++) {
            RegisterBase definition = new RegisterBase();
            definition.setRegisterNR(i + 1);
            definition.setRegisterCD(REGISTERS[i][0]);
            definition.setRecordLabel(REGISTERS[i][1]);
            definitions.add(definition);
        }
        return definitions;
    }

    /** The remarks kept for the employee (their recordID) on that day (their remarkDT). */
    static ArrayList<Remark> remarks(Store store, int employeeID, Date day) {
        ArrayList<Remark> remarks = new ArrayList<>();
        for (Remark remark : store.remarks) {
            if (remark.getRecordID() == employeeID && sameDay(remark.getRemarkDT(), day)) {
                remarks.add(remark);
            }
        }
        return remarks;
    }

    /**
     * Open errors of a past day: each clocking left without its pair, and no clocking at all on
     * a day the day model plans work and no absence covers.
     */
    static ArrayList<ErrorHistory> errors(Store store, DayDetail detail) {
        ArrayList<ErrorHistory> errors = new ArrayList<>();
        if (!detail.getPlanningDate().before(midnight(new Date()))) {
            return errors;
        }
        for (ClockingTime pair : detail.getClockings()) {
            if (pair.getEndDateTime() == null) {
                errors.add(error(store, detail, UNPAIRED));
            }
        }
        boolean absent = !detail.getAbsences().isEmpty() || !detail.getAbsentRequests().isEmpty();
        if (detail.getClockings().isEmpty() && detail.getDayModel() != null && detail.getDayModel().getWorkTimeWD() > 0 && !absent) {
            errors.add(error(store, detail, NO_CLOCKING));
        }
        return errors;
    }

    private static ErrorHistory error(Store store, DayDetail detail, String code) {
        ErrorHistory error = new ErrorHistory();
        error.setErrorCD(code);
        error.setErrorNM(store.errorFilter(code).getRecordLabel());
        error.setErrorDate(detail.getPlanningDate());
        error.setPersonnelID(detail.getEmployeeID());
        error.setStatusID(1);
        return error;
    }

    /** Work in each part of the day model, with a break between the two parts. */
    static ArrayList<PersonnelMatrixPlanning> timeSlots(Store store, int employeeID, Date day, DayModel dayModel) {
        ArrayList<PersonnelMatrixPlanning> slots = new ArrayList<>();
        if (dayModel == null) {
            return slots;
        }
        Store.Post post = store.posts.get(String.valueOf(employeeID));
        if (dayModel.getFirstDayPartEnd() > dayModel.getFirstDayPartStart()) {
            slots.add(slot(employeeID, day, dayModel.getFirstDayPartStart(), dayModel.getFirstDayPartEnd(), TimeSlotContextTypes.Matrix, post));
        }
        if (dayModel.getSecondDayPartEnd() > dayModel.getSecondDayPartStart()) {
            if (dayModel.getSecondDayPartStart() > dayModel.getFirstDayPartEnd() && !slots.isEmpty()) {
                slots.add(slot(employeeID, day, dayModel.getFirstDayPartEnd(), dayModel.getSecondDayPartStart(), TimeSlotContextTypes.Break, null));
            }
            slots.add(slot(employeeID, day, dayModel.getSecondDayPartStart(), dayModel.getSecondDayPartEnd(), TimeSlotContextTypes.Matrix, post));
        }
        return slots;
    }

    private static PersonnelMatrixPlanning slot(int employeeID, Date day, int start, int end, TimeSlotContextTypes context, Store.Post post) {
        PersonnelMatrixPlanning slot = new PersonnelMatrixPlanning();
        slot.setPersonnelID(employeeID);
        slot.setPlanningDate(day);
        slot.setStartDateTime(at(day, start));
        slot.setEndDateTime(at(day, end));
        slot.setPlanningTime(end - start);
        slot.setTimeSlotContextTypeEnum(context);
        if (post != null) {
            slot.setOrganogram(post.organogram);
            slot.setOrganogramID(post.organogram.getOrganogramID());
            slot.setPosition(post.position);
            slot.setPositionID(post.position.getPositionID());
        }
        return slot;
    }

    /** The employee's time clockings of that day, in order, paired as in and out. */
    static ArrayList<ClockingTime> clockings(Store store, int employeeID, Date day) {
        List<Clocking> clockings = new ArrayList<>();
        for (Store.Punch punch : store.punches) {
            if (punch.employeeID == employeeID && "tim".equals(punch.clocking.getClockingCD()) && sameDay(punch.clocking.getSignaled(), day)) {
                clockings.add(punch.clocking);
            }
        }
        clockings.sort(Comparator.comparing(Clocking::getSignaled));
        ArrayList<ClockingTime> pairs = new ArrayList<>();
        for (Clocking clocking : clockings) {
            ClockingTime last = pairs.isEmpty() ? null : pairs.get(pairs.size() - 1);
            if (last == null || last.getEndDateTime() != null) {
                ClockingTime pair = new ClockingTime();
                pair.setClockingID(pairs.size() + 1);
                // Accepted as clocked: the app marks an original ID of 0 as changed by a request.
                pair.setOriginalInID(pairs.size() + 1);
                pair.setOriginalOutID(pairs.size() + 1);
                pair.setStartDateTime(clocking.getSignaled());
                pair.setJobtripStart(clocking.getJobtrip());
                pair.setCostCenterCD(clocking.getCostCenterCD());
                pair.setMessage(clocking.getRemark());
                pairs.add(pair);
            } else {
                last.setEndDateTime(clocking.getSignaled());
                last.setJobtripEnd(clocking.getJobtrip());
            }
        }
        return pairs;
    }
}
