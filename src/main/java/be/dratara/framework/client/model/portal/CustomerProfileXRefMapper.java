package be.dratara.framework.client.model.portal;

import com.google.gwt.core.client.GWT;

import java.util.List;

/**
 * Class to get an instance of the @link{Mapper} which knows how to map @link{CustomerProfileXRef} from and to JSON
 */
public final class CustomerProfileXRefMapper {

	/**
	 * Mapper object to map List<@link{CustomerProfileXRef} objects to JSON and vice versa
	 */
	public static final ListMapper LISTMAPPER = GWT.create(ListMapper.class);

	/**
	 * Mapper object
	 */
	public static final Mapper MAPPER = GWT.create(Mapper.class);

	/**
	 * Interface that will generate all the code to serialize and deserialize a
	 * {@link CustomerProfileXRef} object.
	 */
	public interface Mapper extends com.github.nmorel.gwtjackson.client.ObjectMapper<CustomerProfileXRef> {
	}

	/**
	 * Interface that will generate all the code to serialize and deserialize a
	 * List of {@link CustomerProfileXRef} object.
	 */
	public interface ListMapper extends com.github.nmorel.gwtjackson.client.ObjectMapper<List<CustomerProfileXRef>> {
	}

	/**
	 * Hide the default constructor
	 */
	private CustomerProfileXRefMapper() {
	}

}
