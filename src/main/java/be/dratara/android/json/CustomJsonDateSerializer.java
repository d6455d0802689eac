/*
 * Writes each Date as its local date plus the milliseconds since local midnight, joined by "#",
 * the form CustomJsonDateDeserializer reads; JsonMapper.write registers it.
 */
package be.dratara.android.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomJsonDateSerializer extends JsonSerializer<Date>
{
    @Override
    public void serialize(final Date date, final JsonGenerator gen, final SerializerProvider provider) throws IOException, JsonProcessingException
    {
        try
        {
            final String dateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(date);
            final int dateOnlyTimeZoneOffset = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(dateOnly).getTimezoneOffset();
            // getTimezoneOffset returns minutes, so the difference between the instant's offset
            // and midnight's offset is converted to milliseconds. Example: the offset moves from
            // -60 to -120, and 04:00 local is 3 real hours after midnight. The correction is
            // -3600000, so mns becomes 4 hours, the wall-clock time.
            final int offsetCorrection = (date.getTimezoneOffset() - dateOnlyTimeZoneOffset) * 60 * 1000;
            
            final long mns = date.getTime() - new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(dateOnly).getTime() - offsetCorrection;
        
            gen.writeString(dateOnly + "#" + mns);
        }
        catch(final ParseException pe)
        {
            // do nothing || should always be a date in the form yyyy-mm-dd
        }
    }
}
