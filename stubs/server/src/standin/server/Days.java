/*
 * Stand-in server (see StandInServer): builds an employee's day from the stored state: the day
 * model of the week plan, the planned time slots, and the clockings accepted that day.
 */
package standin.server;

import be.dratara.framework.client.enumerators.planning.TimeSlotContextTypes;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.planning.DayModel;
import be.dratara.framework.client.model.planning.PersonnelMatrixPlanning;
import be.dratara.framework.client.model.timerecording.ClockingTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class Days {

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

    /** The employee's day: day model, planning and time clockings. */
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
        Requests.addToDay(store, detail);
        return detail;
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
