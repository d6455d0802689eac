/*
 * Supplies NavDrawerItem entries to a list view, inflating drawer_list_item rows or reusing
 * recycled ones. Each row is styled as a header, as the home entry (an item with an empty title)
 * or as a plain item, and then gets its icon and title. The home entry shows the login name from
 * the "Login" secure preferences instead of its own empty title.
 */
package be.dratara.android.activities.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.fontawesome.widget.IconTextView;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;
	
	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {		
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the item id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view still carries another row's styling, so each branch below sets the
		// background, caps and icon color again rather than relying on the layout's defaults.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}

		// Header takes precedence: a header with an empty title is still styled as a header,
		// though its text below is the login name.
		if (navDrawerItems.get(position).isHeader()){
			convertView.setBackground(convertView.getResources().getDrawable(R.drawable.list_selector_caption));
			IconTextView tv = (IconTextView) convertView.findViewById(R.id.icon);
			tv.setTextColor(convertView.getResources().getColor(R.color.list_item_title_caption));
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setAllCaps(true);
		} else if (navDrawerItems.get(position).getTitle().equals("")) {
			convertView.setBackground(convertView.getResources().getDrawable(R.drawable.list_selector_home));
			IconTextView tv = (IconTextView) convertView.findViewById(R.id.icon);
			tv.setTextColor(convertView.getResources().getColor(R.color.list_item_title_home));
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setAllCaps(false);
		} else {
			convertView.setBackground(null);
			TextView tv = (TextView) convertView.findViewById(R.id.title);
			tv.setAllCaps(false);
			IconTextView tv2 = (IconTextView) convertView.findViewById(R.id.icon);
			tv2.setTextColor(convertView.getResources().getColor(R.color.black));
		}

		IconTextView imgIcon = (IconTextView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

		// The icon name is wrapped in braces, so an item with icon "fa-home" gets the text
		// "{fa-home}".
		imgIcon.setText("{" + navDrawerItems.get(position).getIcon() + "}");
		if(navDrawerItems.get(position).getTitle().equals("")) {
			// The store name and key must match those used where the login name is saved. With
			// nothing saved, the title is empty.
			SecurePreferences securePreferences = new SecurePreferences(context, "Login", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
			String loginName = securePreferences.getString("loginname", "");
			txtTitle.setText(loginName);
		} else {
			txtTitle.setText(navDrawerItems.get(position).getTitle());
		}
		
		return convertView;
	}

}
