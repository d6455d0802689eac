/*
 * Builds one tappable navigation tile from a text, an icon name, a history token and a type
 * string, inflating one of two layouts and placing a 40dp icon above the label. A short tap hands
 * the token and text to every registered NavigationButtonClickedListener. A long press inside a
 * MainActivity asks FavoriteDataManager to create a favorite, unless the activity's crumbles
 * already mark this token as one, and reports the outcome in a toast. In edit mode a check or
 * uncheck image sits to the right of the label, and setEditSelected keeps that image in step with
 * the editSelected flag.
 */
package be.dratara.android.navigationbutton;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.FavoriteDataManager;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import java.util.ArrayList;
import java.util.List;

public class NavigationButton extends LinearLayout
{
	/**
	 * Called in insertion order on each short tap; duplicates are kept, so a listener added twice
	 * is called twice.
	 */
	private List<NavigationButtonClickedListener> listeners = new ArrayList<NavigationButtonClickedListener>();
	private String historyToken;
	private String text;
	private String icon;
	private String buttonType;
	/**
	 * Stored as given and only read back by getFavoriteIndex; the long-press check looks at the
	 * activity's crumbles instead.
	 */
	private int favoriteIndex;
	/**
	 * Starts false and changes only through setEditSelected, which also swaps the right-hand
	 * image.
	 */
	private boolean editSelected = false;

	public NavigationButton(final Activity activity, final String text, final String icon, final String historyToken, final int favoriteIndex, final String buttonType)
	{
		 super(activity);
		this.historyToken = historyToken;
		this.text = text;
		this.icon = icon;
		this.buttonType = buttonType;
		this.favoriteIndex = favoriteIndex;

		final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Only the exact type "btn-info" selects the info layout; any other value gets the default
		// layout, and a null type throws NullPointerException here.
		if(buttonType.equals("btn-info"))
			layoutInflater.inflate(R.layout.navigation_button_info, this, true);
		else
			layoutInflater.inflate(R.layout.navigation_button, this, true);

		// Looked up inside the layout just inflated, so both layouts must contain a view with this
		// id.
		final Button button = (Button) findViewById(R.id.navigationButton);
		// The label gets a leading line break (for example "Home" becomes "\nHome"), while the
		// text field keeps the value without it.
		button.setText("\n" + text);
		final Drawable drawable = new IconDrawable(activity, icon);
		// Only the info type tints the icon white; other types keep the IconDrawable's own color.
		if(buttonType.equals("btn-info"))
			((IconDrawable)drawable).colorRes(R.color.white);

		// Converts 40dp to pixels with the display density and truncates, for example 40 at
		// density 1.5 gives 60 px.
		final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, getResources().getDisplayMetrics());
		drawable.setBounds(0, 0, dp, dp);
		// The icon goes in the top slot; the edit-mode methods read slot index 1 to keep it when
		// they change the right slot.
		button.setCompoundDrawables(null, drawable, null, null);

		button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				for(NavigationButtonClickedListener listener : listeners)
				{
					// Uses the constructor's text parameter, not the field, so a later setText
					// does not change what listeners receive.
					listener.onClick(historyToken, text);
				}
			}
		});

		button.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View view)
			{
				// Only a MainActivity can supply crumbles and setFavorite; any other host shows
				// the failure toast.
				if (activity instanceof MainActivity)
				{
					final MainActivity mainActivity = (MainActivity)activity;

					boolean isFavorite = false;
					for(Crumble crumble : mainActivity.getCrumbles())
					{
						// A crumble counts as a favorite when its favorite value is anything but
						// -1 and its token matches this button's token.
						if (crumble.getFavorite() != -1 && crumble.getHistoryToken().equals(historyToken))
						{
							isFavorite = true;
							break;
						}
					}

					if(!isFavorite)
					{
						Log.info("NavigationButton onLongClick !isFavorite ; historyToken = "+historyToken, activity);
						//Save favoriteGroup for user and set favorite values.
						FavoriteDataManager.createFavorite(historyToken, activity, new DataManagerCallback<Crumble>(){
							@Override
							public void onResponse(Crumble favoriteCrumble)
							{
								if (favoriteCrumble != null)
								{
									((MainActivity)activity).setFavorite(historyToken);
									Toast.makeText(activity, R.string.TRL004500, Toast.LENGTH_SHORT).show();	//Favorite is added successfully.
								}
								else
								{
									Toast.makeText(activity, R.string.TRL004499, Toast.LENGTH_SHORT).show();	//Something went wrong...
								}
							}
						});
					}
					else
					{
						Toast.makeText(activity, R.string.TRL004501, Toast.LENGTH_SHORT).show();	//This page is already set as favorite.
					}
				}
				else
				{
					Toast.makeText(activity, R.string.TRL004499, Toast.LENGTH_SHORT).show();	//Something went wrong...
				}

				// Returning true consumes the long press, so the short-tap listeners do not also
				// run for it.
				return true;
			}
		});
	}

	public void setEditMode(final boolean isInEditMode)
	{
		// Entering edit mode shows the uncheck image but leaves editSelected as it is.
		if (isInEditMode)
		{
			setCheckIcon(false);
		}
		else
		{
			// Clearing the selection first puts the uncheck image in place; the next lines then
			// drop the right slot, otherwise that image would stay visible.
			setEditSelected(false);
			//Making sure the 2nd icon is removed.
			final Button button = (Button) findViewById(R.id.navigationButton);
			button.setCompoundDrawables(null, button.getCompoundDrawables()[1], null, null);
		}
	}

	/**
	 * Method for setting the selection icon
	 * @param enable will enable the check icon, otherwise it will show the other icon. (checkbox)
	 */
	private void setCheckIcon(final boolean enable)
	{
		final Button button = (Button) findViewById(R.id.navigationButton);

		final Drawable drawable;
		if(enable)
			drawable = getResources().getDrawable(R.drawable.check);
		else
			drawable = getResources().getDrawable(R.drawable.uncheck);

		// The selection image is 30dp, smaller than the 40dp top icon.
		final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, getResources().getDisplayMetrics());
		drawable.setBounds(0, 0, dp, dp);
		// Sets all four slots: the current top icon is reused, the image goes right, and left and
		// bottom are cleared.
		button.setCompoundDrawables(null, button.getCompoundDrawables()[1], drawable, null);
	}

	/**
	 * Adds NavigationButtonClickedListener
	 * @param listener
	 */
	public void addNavigationButtonClickedListener(final NavigationButtonClickedListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Removes a NavigationButtonClickedListener
	 * @param listener
	 */
	public void removeNavigationButtonClickedListener(final NavigationButtonClickedListener listener)
	{
		// Removes the first equal entry only; does nothing when the listener is absent.
		listeners.remove(listener);
	}

	/**
	 * @return the historyToken
	 */
	public String getHistoryToken()
	{
		return historyToken;
	}

	/**
	 * @return the text on the navigationbutton
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Set the text on the navigationbutton
	 * @param text the text
	 */
	public void setText(final String text)
	{
		// Updates the label and field, but not the text passed to click listeners.
		this.text = text;
		final Button button = (Button) findViewById(R.id.navigationButton);
		button.setText("\n" + text);
	}

	/**
	 * @return the icon
	 */
	public String getIcon()
	{
		return icon;
	}

	/**
	 * @return the favoriteIndex
	 */
	public int getFavoriteIndex()
	{
		return favoriteIndex;
	}

	/**
	 * @return the editSelected
	 */
	public boolean isEditSelected()
	{
		return editSelected;
	}

	/**
	 * Sets if the navigationbutton is selected.
	 * @param editSelected will enable or disable the selection.
	 */
	public void setEditSelected(final boolean editSelected)
	{
		this.editSelected = editSelected;
		// The image follows the flag even outside edit mode.
		setCheckIcon(editSelected);
	}

	/**
	 * @return the buttonType
	 */
	public String getButtonType()
	{
		return buttonType;
	}

	/**
	 * Sets the buttonType of the navigationButton
	 * @param buttonType the buttonType to set
	 */
	public void setButtonType(final String buttonType)
	{
		// Changes only the field; the layout and icon color chosen in the constructor stay.
		this.buttonType = buttonType;
	}
}
