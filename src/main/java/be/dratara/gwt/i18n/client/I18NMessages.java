package be.dratara.gwt.i18n.client;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translations for the shared model, by translation key. They are read from the resource bundle
 * "I18NMessages" under the key TRL plus the number in six digits; a key without text gives that
 * key. Arguments fill the "%1$s"-style places.
 */
public final class I18NMessages
{

	private I18NMessages()
	{
		super();
	}

	public static String getMessage(final int key, final String... args)
	{
		final String name = String.format("TRL%06d", key);
		String text;
		try
		{
			text = ResourceBundle.getBundle("I18NMessages").getString(name);
		}
		catch (MissingResourceException e)
		{
			text = name;
		}
		return args.length == 0 ? text : String.format(text, (Object[]) args);
	}
}
