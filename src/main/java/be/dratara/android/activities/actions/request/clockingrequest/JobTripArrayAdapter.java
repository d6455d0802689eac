package be.dratara.android.activities.actions.request.clockingrequest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import be.dratara.framework.client.model.timerecording.JobTrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An {@link android.widget.ArrayAdapter} variant that filters not only on the start
 * of the row but also on the start of every word in the row.
 */
public class JobTripArrayAdapter<T>
		extends BaseAdapter
		implements Filterable {

	/**
	 * Guards mObjects and mOriginalValues, because performFiltering runs on the Filter's worker
	 * thread while add, remove and the other mutators run on the caller's thread.
	 */
	private final Object mLock = new Object();
	private int mResource;
	private int mDropDownResource;
	private int mFieldId = 0;
	private boolean mNotifyOnChange = true;

	private Context mContext;

	/**
	 * Stays null until the first filter pass. After that it holds the full list, and the mutators
	 * write here instead of to mObjects.
	 */
	private ArrayList<T> mOriginalValues;
	/**
	 * Holds the rows shown. Before any filtering this is the caller's list as passed to init, not
	 * a copy. After a filter pass it is the last published result.
	 */
	private List<T> mObjects;
	private LayoutInflater mInflater;

	private JobTripArrayAdapter<T>.ArrayFilter mFilter;

	public JobTripArrayAdapter(final Context context, final int resource)
	{
		this.init(context, resource, 0, new ArrayList<T>());
	}

	public JobTripArrayAdapter(final Context context, final int resource, final int textViewResourceId)
	{
		this.init(context, resource, textViewResourceId, new ArrayList<T>());
	}

	public JobTripArrayAdapter(final Context context, final int resource, final int textViewResourceId, final List<T> objects)
	{
		this.init(context, resource, textViewResourceId, objects);
	}

	public JobTripArrayAdapter(final Context context, final int resource, final int textViewResourceId, final T[] objects)
	{
		// Arrays.asList returns a fixed-size list. Until a filter pass copies it into
		// mOriginalValues, add, insert, remove and clear throw UnsupportedOperationException.
		this.init(context, resource, textViewResourceId, Arrays.asList(objects));
	}

	public JobTripArrayAdapter(final Context context, final int resource, final List<T> objects)
	{
		this.init(context, resource, 0, objects);
	}

	public JobTripArrayAdapter(final Context context, final int resource, final T[] objects)
	{
		this.init(context, resource, 0, Arrays.asList(objects));
	}

	public void add(final T object)
	{
		synchronized (this.mLock)
		{
			if (this.mOriginalValues != null)
			{
				// Once filtering has started, the change reaches the visible rows only after the
				// next filter pass publishes.
				this.mOriginalValues.add(object);
			}
			else
			{
				this.mObjects.add(object);
			}
		}
		if (this.mNotifyOnChange)
		{
			this.notifyDataSetChanged();
		}
	}

	public void addAll(final Collection<? extends T> collection)
	{
		synchronized (this.mLock)
		{
			if (this.mOriginalValues != null)
			{
				this.mOriginalValues.addAll(collection);
			}
			else
			{
				this.mObjects.addAll(collection);
			}
		}
		if (this.mNotifyOnChange)
		{
			this.notifyDataSetChanged();
		}
	}

	public void addAll(final /* vararg */T... items)
	{
		synchronized (this.mLock)
		{
			if (this.mOriginalValues != null)
			{
				Collections.addAll(this.mOriginalValues, items);
			}
			else
			{
				Collections.addAll(this.mObjects, items);
			}
		}
		if (this.mNotifyOnChange)
		{
			this.notifyDataSetChanged();
		}
	}

	public void insert(final T object, final int index)
	{
		synchronized (this.mLock)
		{
			if (this.mOriginalValues != null)
			{
				this.mOriginalValues.add(index, object);
			}
			else
			{
				this.mObjects.add(index, object);
			}
		}
		if (this.mNotifyOnChange)
		{
			this.notifyDataSetChanged();
		}
	}

	public void remove(final T object)
	{
		synchronized (this.mLock)
		{
			if (this.mOriginalValues != null)
			{
				this.mOriginalValues.remove(object);
			}
			else
			{
				this.mObjects.remove(object);
			}
		}
		if (this.mNotifyOnChange)
		{
			this.notifyDataSetChanged();
		}
	}

	public void clear()
	{
		synchronized (this.mLock)
		{
			if (this.mOriginalValues != null)
			{
				this.mOriginalValues.clear();
			}
			else
			{
				this.mObjects.clear();
			}
		}
		if (this.mNotifyOnChange)
		{
			this.notifyDataSetChanged();
		}
	}

	public void sort(final Comparator<? super T> comparator)
	{
		synchronized (this.mLock)
		{
			if (this.mOriginalValues != null)
			{
				Collections.sort(this.mOriginalValues, comparator);
			}
			else
			{
				Collections.sort(this.mObjects, comparator);
			}
		}
		if (this.mNotifyOnChange)
		{
			this.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		// Every notification turns auto-notify back on, so setNotifyOnChange(false) only lasts
		// until the next notifyDataSetChanged.
		this.mNotifyOnChange = true;
	}

	public void setNotifyOnChange(final boolean notifyOnChange)
	{
		this.mNotifyOnChange = notifyOnChange;
	}

	private void init(
			final Context context,
			final int resource,
			final int textViewResourceId,
			final List<T> objects)
	{
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The drop-down uses the same layout as the closed view until setDropDownViewResource is
		// called.
		this.mResource = this.mDropDownResource = resource;
		this.mObjects = objects;
		this.mFieldId = textViewResourceId;
	}

	/**
	 * Returns the context associated with this array adapter. The context is used
	 * to create views from the resource passed to the constructor.
	 *
	 * @return The Context associated with this adapter.
	 */
	public Context getContext()
	{
		return this.mContext;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount()
	{
		return this.mObjects.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public T getItem(final int position)
	{
		return this.mObjects.get(position);
	}

	/**
	 * Returns the position of the specified item in the array.
	 *
	 * @param item The item to retrieve the position of.
	 * @return The position of the specified item.
	 */
	public int getPosition(final T item)
	{
		return this.mObjects.indexOf(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(final int position)
	{
		// Ids are positions, so an item's id changes whenever filtering changes the list.
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		return this.createViewFromResource(position, convertView, parent, this.mResource);
	}

	private View createViewFromResource(final int position, final View convertView, final ViewGroup parent,
			final int resource)
	{
		View view;
		TextView text;

		if (convertView == null)
		{
			view = this.mInflater.inflate(resource, parent, false);
		}
		else
		{
			view = convertView;
		}

		try
		{
			if (this.mFieldId == 0)
			{
				// If no custom field is assigned, assume the whole resource is a TextView
				text = (TextView) view;
			}
			else
			{
				// Otherwise, find the TextView field within the layout
				text = (TextView) view.findViewById(this.mFieldId);
			}
		}
		catch (final ClassCastException e)
		{
			Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView", e);
		}

		final T item = this.getItem(position);
		// Any item that is not a CharSequence is cast to JobTrip, so any other type fails here
		// with ClassCastException. Filtering matches toString(), not this label.
		if (item instanceof CharSequence)
		{
			text.setText((CharSequence) item);
		}
		else
		{
			JobTrip sJobTrip = (JobTrip)item;
			text.setText(sJobTrip.getRecordLabelAndJobTripCD());
		}

		return view;
	}

	/**
	 * <p>Sets the layout resource to create the drop down views.</p>
	 *
	 * @param resource the layout resource defining the drop down views
	 * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	public void setDropDownViewResource(final int resource)
	{
		this.mDropDownResource = resource;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
	{
		return this.createViewFromResource(position, convertView, parent, this.mDropDownResource);
	}

	/**
	 * Creates a new adapter from external resources. The content of the array is
	 * obtained through {@link android.content.res.Resources#getTextArray(int)}.
	 *
	 * @param context The application's environment.
	 * @param textArrayResId The identifier of the array to use as the data source.
	 * @param textViewResId The identifier of the layout used to create views.
	 * @return A JobTripArrayAdapter<CharSequence>.
	 */
	public static JobTripArrayAdapter<CharSequence> createFromResource(
			final Context context,
			final int textArrayResId,
			final int textViewResId)
	{
		final CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
		return new JobTripArrayAdapter<CharSequence>(context, textViewResId, strings);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Filter getFilter() {
		if (this.mFilter == null) {
			// Created lazily and reused, so the snapshot in mOriginalValues is shared by every
			// filter call.
			this.mFilter = new ArrayFilter();
		}
		return this.mFilter;
	}

	/**
	 * <p>An array filter constrains the content of the array adapter with
	 * a prefix. Each item that neither starts with the supplied prefix
	 * nor contains a word starting with it is removed from the list.</p>
	 */
	private class ArrayFilter
			extends Filter {
		@Override
		protected FilterResults performFiltering(final CharSequence prefix) {
			final FilterResults results = new FilterResults();

			// The first filter call snapshots the current rows. From then on, mutators target this
			// snapshot.
			if (JobTripArrayAdapter.this.mOriginalValues == null) {
				synchronized (JobTripArrayAdapter.this.mLock) {
					JobTripArrayAdapter.this.mOriginalValues = new ArrayList<T>(JobTripArrayAdapter.this.mObjects);
				}
			}

			// A null or empty prefix publishes a copy of all rows.
			if (prefix == null || prefix.length() == 0) {
				final ArrayList<T> list;
				synchronized (JobTripArrayAdapter.this.mLock) {
					list = new ArrayList<T>(JobTripArrayAdapter.this.mOriginalValues);
				}
				results.values = list;
				results.count = list.size();
			} else {
				// toLowerCase() uses the default locale, which LanguageHelper changes.
				String prefixString = prefix.toString().toLowerCase();

				final ArrayList<T> values;
				synchronized (JobTripArrayAdapter.this.mLock) {
					// The list is copied under the lock so that the matching loop runs without
					// holding it.
					values = new ArrayList<T>(JobTripArrayAdapter.this.mOriginalValues);
				}

				final int count = values.size();
				final ArrayList<T> newValues = new ArrayList<T>();

				for (int i = 0; i < count; i++) {
					final T value = values.get(i);
					final String valueText = value.toString().toLowerCase();

					// First match against the whole, non-splitted value
					if (valueText.startsWith(prefixString)) {
						newValues.add(value);
					} else {
						// Splits on single spaces, so double spaces give empty words, and those
						// never match a non-empty prefix. Example: with "Trip to Gent" and the
						// prefix "ge", the whole text fails, but the word "gent" matches.
						final String[] words = valueText.split(" ");
						final int wordCount = words.length;

						// Start at index 0, in case valueText starts with space(s)
						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@SuppressWarnings({
				"unchecked", "rawtypes"
		})
		@Override
		protected void publishResults(final CharSequence constraint, final FilterResults results) {
			//noinspection unchecked
			JobTripArrayAdapter.this.mObjects = (List<T>) results.values;
			// With zero matches, the adapter is invalidated instead of just notified.
			if (results.count > 0) {
				JobTripArrayAdapter.this.notifyDataSetChanged();
			} else {
				JobTripArrayAdapter.this.notifyDataSetInvalidated();
			}
		}
	}
}
