/*
 * Spinner adapter that shows each DateViewTypes entry as its translated label, looked up with
 * TranslationHelper from the entry's translation key. The closed spinner gets a new black 15sp
 * TextView on every call, and convertView is not reused; drop-down rows are inflated from
 * spinner_layout.
 */
package be.dratara.android.activities.settings.filter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.DateViewTypes;

import java.util.List;

public class DateViewTypesAdapter extends ArrayAdapter<DateViewTypes> {

    private Context context;
    /**
     * The same list handed to the superclass; getCount, getItem and the labels all read this
     * reference.
     */
    private List<DateViewTypes> myObjs;

    public DateViewTypesAdapter(Context context, int textViewResourceId, List<DateViewTypes> objs) {
        super(context, textViewResourceId, objs);
        this.context = context;
        this.myObjs = objs;
    }

    public int getCount() {
        return myObjs.size();
    }

    public DateViewTypes getItem(int i)
    {
        return myObjs.get(i);
    }

    public long getItemId(int i)
    {
        // The item's position doubles as its id.
        return (long)i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = new TextView(context);
        v.setTextColor(context.getResources().getColor(R.color.black));
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        v.setText(getText(position));
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflatrer = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView v = (TextView)inflatrer.inflate(R.layout.spinner_layout, null);
        v.setText(getText(position));
        return v;
    }

    private String getText(int position) {
        return TranslationHelper.getTranslation(context, myObjs.get(position).getTranslationKey());
    }

}
