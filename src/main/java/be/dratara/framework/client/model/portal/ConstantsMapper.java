package be.dratara.framework.client.model.portal;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

/**
 * Class to get an instance of the @link{Mapper} which knows how to map @link{Constants} from and to JSON
 */
public final class ConstantsMapper {

    /**
     * Mapper object
     */
	public static final Mapper MAPPER = GWT.create( Mapper.class );
    
    /**
     * Interface that will generate all the code to serialize and deserialize a @link{Constants} object.
     */
    public interface Mapper extends ObjectMapper<Constants> {}
    
    /**
     * Hide the default constructor
     */
    private ConstantsMapper() {}
}
