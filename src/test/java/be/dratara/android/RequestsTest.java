package be.dratara.android;

import static be.dratara.android.AppDriver.click;
import static be.dratara.android.AppDriver.type;
import static be.dratara.android.RequestDriver.loginAs;
import static be.dratara.android.RequestDriver.next;
import static be.dratara.android.RequestDriver.nextMonday;
import static be.dratara.android.RequestDriver.rows;
import static be.dratara.android.RequestDriver.tap;
import static be.dratara.android.RequestDriver.until;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import be.dratara.android.activities.main.MainActivity;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request wizards J24 to J26 from the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void anAbsenceRequestIsFiledAsPending() {
        MainActivity main = loginAs("anna", "anna2024");
        main.navigate("startpage-actions-postrequests-postrequestabsent");
        until("anna as the employee", () -> ((Spinner) main.findViewById(R.id.employee)).getCount() == 1);
        next(main, R.string.TRL001173);
        tap(rows(main, R.id.absentlist, 2), 0);
        next(main, R.string.TRL001173);
        Calendar monday = nextMonday();
        Calendar tuesday = (Calendar) monday.clone();
        tuesday.add(Calendar.DAY_OF_MONTH, 1);
        ((MaterialCalendarView) main.findViewById(R.id.startDate)).setSelectedDate(monday);
        ((MaterialCalendarView) main.findViewById(R.id.endDate)).setSelectedDate(tuesday);
        next(main, R.string.TRL001173);
        rows(main, R.id.overview, 2);
        next(main, R.string.TRL001173);
        type(main, R.id.remark, "Family visit");
        next(main, R.string.TRL001515);
        until("the request", () -> !standIn.server.store.absentRequests.isEmpty());

        RequestAbsentBase request = standIn.server.store.absentRequests.get(0);
        assertEquals(1, request.getPersonnelID());
        assertEquals(Status.RequestPending, request.getRequestStatusEnum());
        assertEquals(2, request.getDetails().size());
        assertEquals("Family visit", request.getRemarks().get(0).getText());
    }
}
