/*
 * Checks two rules of the shared model library that the screens depend on. The first is how a
 * balance in minutes is turned into an hours string. The second is how Filter reads a row's
 * columns through named getters and tests them against text filters and exclusion lists.
 */
package be.dratara.framework.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import be.dratara.framework.client.enumerators.ColumnType;
import be.dratara.framework.client.model.log.LogMessage;
import be.dratara.framework.client.model.personnel.BalanceBase;
import be.dratara.gwt.shared.client.gwtspecific.DateTimeFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** Rules of the shared model library that the screens rest on. */
public class ModelRulesTest {

    @Test
    public void hoursLeftFollowTheHourFormat() {
        BalanceBase balance = new BalanceBase();
        balance.setAbsentBalanceType(BalanceBase.BALANCETYPE_HOURS);
        balance.setMinutesLeft(90);
        // With true the hours are decimal: 90 / 60 = 1.5.
        assertEquals("1.5", balance.getHoursLeftAsString(true));
        // With false the value is hours.minutes: 90 minutes is 1 h 30 min. The expected text is
        // 1.3, with the trailing zero dropped.
        assertEquals("1.3", balance.getHoursLeftAsString(false));
        balance.setMinutesLeft(-45);
        // The sign is kept: -45 / 60 = -0.75, and in hours.minutes it becomes 0 h 45 min, written
        // as -0.45.
        assertEquals("-0.75", balance.getHoursLeftAsString(true));
        assertEquals("-0.45", balance.getHoursLeftAsString(false));
    }

    @Test
    public void filterReadsColumnsThroughTheirGetters() {
        LogMessage row = new LogMessage();
        row.setLogMessage("Clocking stored");
        row.setLogLevel(2);

        HashMap<String, String> columns = new HashMap<>();
        // Each column name maps to the name of the getter that Filter calls on the row to read
        // that column.
        columns.put("message", "getLogMessage");
        columns.put("level", "getLogLevel");
        HashMap<String, Class<?>[]> classes = new HashMap<>();
        HashMap<String, Object[]> values = new HashMap<>();
        HashMap<String, ColumnType> types = new HashMap<>();
        HashMap<String, DateTimeFormat> formats = new HashMap<>();
        Filter filter = new Filter();

        HashMap<String, String> text = new HashMap<>();
        text.put("message", " STORED ");
        // " STORED " matches "Clocking stored", so the text filter is expected to trim the filter
        // text and ignore case.
        assertTrue(filter.isValid(row, text, null, columns, classes, values, types, formats, true));
        text.put("message", "refused");
        assertFalse(filter.isValid(row, text, null, columns, classes, values, types, formats, true));

        HashMap<String, List<Object>> excluded = new HashMap<>();
        excluded.put("level", Arrays.<Object>asList(1, 2));
        // The row's level is 2, which is in the excluded list, so the row is filtered out. With
        // only 3 excluded, the row passes.
        assertFalse(filter.isValid(row, null, excluded, columns, classes, values, types, formats, true));
        excluded.put("level", Collections.<Object>singletonList(3));
        assertTrue(filter.isValid(row, null, excluded, columns, classes, values, types, formats, true));
    }
}
