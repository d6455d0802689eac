/*
 * Provides one shared gwt-jackson mapper for a JSON array of DimonaDeclaration objects.
 */
package be.dratara.framework.client.model.personnel;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

public final class DimonaDeclarationMapper {

    public static final Mapper MAPPER = GWT.create(Mapper.class);

    private DimonaDeclarationMapper() {

    }

    public interface Mapper extends ObjectMapper<List<DimonaDeclaration>> {

    }
}
