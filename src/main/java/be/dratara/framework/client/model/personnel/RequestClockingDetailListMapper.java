/*
 * Maps a whole JSON array to List<RequestClockingDetail> and back, so callers read every detail in
 * one call.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class RequestClockingDetailListMapper {
    public static final Mapper MAPPER = GWT.create(Mapper.class);

    public interface Mapper extends ObjectMapper<List<RequestClockingDetail>> {

    }


    private RequestClockingDetailListMapper() {
    }
}
