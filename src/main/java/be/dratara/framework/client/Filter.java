/*
 * Decides whether one row object passes a table's column filters. Each text filter calls the
 * column's getter through reflection and tests whether the rendered value contains the filter
 * text. Each exclusion filter then rejects the row when its getter's integer value is listed.
 * Caller-supplied maps, all keyed by the filter key, give the getter name, argument types and
 * values, column type and date format. Filters combine with AND, and checking stops at the first
 * failure.
 */
package be.dratara.framework.client;

import be.dratara.framework.client.enumerators.ColumnType;
import be.dratara.gwt.shared.client.HourConvertor;
import be.dratara.gwt.shared.client.gwtspecific.DateTimeFormat;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.ixvofen.rtti.client.Rtti;
import com.ixvofen.rtti.client.RttiClass;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Filter
{

	/**
	 * Geeft terug of het object voldoet aan alle filters
	 */
	public boolean isValid(Object object, HashMap<String, String> textFilters, HashMap<String, List<Object>> excludedValueFilters, HashMap<String, String> propertyNamesToColumn, HashMap<String, Class<?>[]> fieldClassesToColumn, HashMap<String, Object[]> fieldValuesToColumn, HashMap<String, ColumnType> propertyNameToColumnType, HashMap<String, DateTimeFormat> propertyNameToDateFormat, final boolean bDecimalSixty)
	{
		// This check runs before object.getClass(), so with no filters even a null object passes.
		if ((textFilters == null || textFilters.size() == 0) && (excludedValueFilters == null || excludedValueFilters.size() == 0))
		{
			return true;
		}

		final RttiClass rttiClass = Rtti.getTypeInfo(object.getClass());

		boolean valid = true;

		if (textFilters != null)
		{
			Iterator<Map.Entry<String, String>> textFilterIterator = textFilters.entrySet().iterator();
			Map.Entry<String, String> filter;

			while (textFilterIterator.hasNext())
			{
				// An exception from a lookup, cast or format is logged and leaves valid at its
				// previous value (true for the first filter), so that filter does not reject the
				// row.
				try
				{
					filter = textFilterIterator.next();

					String methodName = propertyNamesToColumn.get(filter.getKey());
					Class<?>[] fieldClasses = fieldClassesToColumn.get(filter.getKey());
					String filterValue = filter.getValue().trim();

					Object value = rttiClass.getMethod(methodName, fieldClasses).invoke(object, fieldValuesToColumn.get(filter.getKey()));

					if (value == null)
					{
						// A null value matches only a filter that is empty after trimming.
						valid = filterValue.length() == 0;
					}
					else
					{
						if (value instanceof Date)
						{
							DateTimeFormat dateTimeFormat = propertyNameToDateFormat.get(filter.getKey());
							valid = dateTimeFormat.format((Date) value).toLowerCase().contains(filterValue.toLowerCase());
						}
						else if (propertyNameToColumnType.get(filter.getKey()) == ColumnType.MINUTES)
						{
							// The value must be an Integer. The hours are formatted with two
							// fraction digits in the locale's decimal format and matched
							// case-sensitively: a result of 1.5 renders as 1.50 or 1,50, so a
							// filter of 1.5 matches only the first.
							double hourValue = HourConvertor.convertMinutesToHourDecimalSixty(((Integer) value).intValue(), bDecimalSixty);
							valid = NumberFormat.getDecimalFormat().overrideFractionDigits(2).format(hourValue).contains(filterValue);
						}
						else if (propertyNameToColumnType.get(filter.getKey()) == ColumnType.DOUBLE)
						{
							try
							{
								// Text that does not parse makes the row fail instead of being
								// skipped.
								double parsedValue = Double.parseDouble(String.valueOf(value));
								valid = NumberFormat.getDecimalFormat().overrideFractionDigits(2).format(parsedValue).contains(filterValue);
							}
							catch (NumberFormatException e)
							{
								valid = false;
							}
						}
						else
						{
							valid = value.toString().toLowerCase().contains(filterValue.toLowerCase());
						}
					}
				}
				catch (Throwable t)
				{
					GWT.log("Er ging iets mis bij het uitvoeren van de filter: " + t.getMessage(), t);
				}

				if (!valid)
					break;
			}
		}

		// A row already rejected by a text filter never reaches the exclusion checks.
		if (!valid)
		{
			return valid;
		}

		if (excludedValueFilters != null)
		{
			Iterator<Map.Entry<String, List<Object>>> ignoredFilterIterator = excludedValueFilters.entrySet().iterator();
			Map.Entry<String, List<Object>> ignoredFilter;

			while (ignoredFilterIterator.hasNext())
			{
				try
				{
					ignoredFilter = ignoredFilterIterator.next();

					String methodName = propertyNamesToColumn.get(ignoredFilter.getKey());
					
					// Exclusion getters take no arguments, so the class and value maps are not
					// used here.
					Object value = rttiClass.getMethod(methodName).invoke(object);
					
					// The int is boxed back to Integer for contains, which compares with equals,
					// so the list must hold Integers. With [3, 7] a value of 7 rejects the row,
					// but a Long 7 in the list would not.
					valid = !ignoredFilter.getValue().contains(((Integer) value).intValue());
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}

				if (valid) 
				{
					// verder met de volgende filter
				}
				else
				{
					break;
				}
			}
		}

		return valid;
	}

}
