/*
 * Turns "yyyy-MM-dd#millis" strings, the form CustomJsonDateSerializer writes, back into local
 * Dates; JsonMapper registers it for Date fields on reads.
 */
package be.dratara.android.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomJsonDateDeserializer extends JsonDeserializer<Date>
{
    @Override
    public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
    {
        try
        {
            // Part 0 is the date and part 1 the milliseconds since that day's midnight. A missing
            // "#" or a non-numeric part throws an exception that escapes, since only
            // ParseException is caught.
            final String[] dateStringParts = jp.getText().split("#");
            final Date tmp1 = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(dateStringParts[0]);
            // These hold, in order, years since 1900, the zero-based month and the day of month,
            // and go back to the Date constructor in that same order.
            final int day = tmp1.getYear();
            final int month = tmp1.getMonth();
            final int year = tmp1.getDate();
            
            // 116 years after 1900 gives local midnight of a fixed January day. Adding "3723500"
            // ms and reading the clock fields yields 1:02:03.
            final Date tmp2 = new Date(116, 0, 1);
            tmp2.setTime(tmp2.getTime() + Integer.parseInt(dateStringParts[1]));
            final int hours = tmp2.getHours();
            final int minutes = tmp2.getMinutes();
            final int seconds = tmp2.getSeconds();
    
            final Date ret = new Date(day, month, year, hours, minutes, seconds);
            // The clock fields drop milliseconds, so they are added back: 3723500 % 1000 = 500.
            final int diff = Integer.parseInt(dateStringParts[1]) % 1000;
            ret.setTime(ret.getTime() + diff);
            return ret;
        }
        catch(final ParseException e)
        {
            return null;
        }
    }
}
