package be.dratara.framework.client.model.portal;

import com.github.nmorel.gwtjackson.client.ObjectMapper;
import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class to get an instance of the @link{Mapper} which knows how to map @link{CustomerSetting} from and to JSON
 */
public final class CustomerSettingMapper {

    /**
     * Mapper object to map List<@link{CustomerSetting} objects to JSON and vice versa
     */
	public static final ListMapper LISTMAPPER = GWT.create( ListMapper.class );
	
	/**
	 * Mapper object
	 */
	public static final Mapper MAPPER = GWT.create( Mapper.class );
	
	/**
	 * Interface that will generate all the code to serialize and deserialize a @link{CustomerSetting} object.
	 */
	public interface Mapper extends ObjectMapper<CustomerSetting> {}
	
	/**
	 * Interface that will generate all the code to serialize and deserialize a List of @link{CustomerSetting} object.
	 */
	public interface ListMapper extends ObjectMapper<List<CustomerSetting>> {}
	
	/**
     * Hide the default constructor
     */
    private CustomerSettingMapper() {}
}
