/*
 * Lays out NavigationButtons in a TableLayout grid. The buttons come either from a Crumble array,
 * as the children of the crumble whose token matches the fragment's token, or from parallel arrays
 * of tokens, texts, icons, favorite values and types. Both factories write every argument key,
 * filling the unused source with null, and onCreate and onActivityCreated read the keys back to
 * pick the source. Buttons are rebuilt against the current activity with this fragment as click
 * listener and kept in navigationButtons, which layout, edit mode and getNavigationButtons all
 * read. Outside edit mode a tap navigates through MainActivity; in edit mode it toggles the tapped
 * button's selection.
 */
package be.dratara.android.navigationbutton;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.fragments.ActivityEnabledListener;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.ViewEnabledListener;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.ColumnHelper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.useraccount.Crumble;

import java.util.ArrayList;
import java.util.List;

public class NavigationButtonFragment extends BaseFragment implements NavigationButtonClickedListener
{
	/**
	 * Token of the parent crumble; buttons are made from the crumbles whose parent token equals
	 * it.
	 */
	private String historyToken;
	/**
	 * Null when the array-based factory was used, which makes onActivityCreated fall back to
	 * navigationButtons.
	 */
	private Crumble[] crumbles = null;
	/**
	 * Assigned only inside initializeListeners' callback and null before that, so each reader
	 * checks for null.
	 */
	private NavigationButton[] navigationButtons;
	private boolean isInEditMode = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		//override for keeping the config change
		super.onConfigurationChanged(newConfig);
		if (navigationButtons != null)
		{
			// Lays the existing buttons out again so the grid follows the new configuration.
			initNavigationButtonFragment(navigationButtons);
		}
	}

	public static NavigationButtonFragment newInstance(final String historyToken, final Crumble[] crumbles, final Activity activity)
	{
		final NavigationButtonFragment navigationButtonFragment = new NavigationButtonFragment();
		// The 7 is only a capacity hint; six keys are written.
		final Bundle args = new Bundle(7);
		args.putString("historyToken", historyToken);
		BundleHelper.putObject(args, crumbles, "crumbles", activity);
		// The null entries keep the same keys present whichever factory was used.
		BundleHelper.putObject(args, null, "navigationButtonsHistoryTokens", activity);
		BundleHelper.putObject(args, null, "navigationButtonsTexts", activity);
		BundleHelper.putObject(args, null, "navigationButtonsIcons", activity);
		BundleHelper.putObject(args, null, "navigationButtonsFavorites", activity);
		BundleHelper.putObject(args, null, "navigationButtonsTypes", activity);
		navigationButtonFragment.setArguments(args);

		return navigationButtonFragment;
	}

	/**
	 * Each array must be at least as long as the token array, since onCreate indexes all of them
	 * by the token index; a shorter one throws ArrayIndexOutOfBoundsException.
	 */
	public static NavigationButtonFragment newInstance(final String[] navigationButtonsHistoryTokens, final String[] navigationButtonsTexts, final String[] navigationButtonsIcons, final int[] navigationButtonsFavorites, final String[] types, final Activity activity)
	{
		final NavigationButtonFragment navigationButtonFragment = new NavigationButtonFragment();
		final Bundle args = new Bundle(7);
		args.putString("historyToken", null);
		BundleHelper.putObject(args, null, "crumbles", activity);
		BundleHelper.putObject(args, navigationButtonsHistoryTokens, "navigationButtonsHistoryTokens", activity);
		BundleHelper.putObject(args, navigationButtonsTexts, "navigationButtonsTexts", activity);
		BundleHelper.putObject(args, navigationButtonsIcons, "navigationButtonsIcons", activity);
		BundleHelper.putObject(args, navigationButtonsFavorites, "navigationButtonsFavorites", activity);
		BundleHelper.putObject(args, types, "navigationButtonsTypes", activity);
		navigationButtonFragment.setArguments(args);

		return navigationButtonFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.info("NavigationButtonFragment::onCreate", this);

		getAvailableActivity(new ActivityEnabledListener()
		{
			@Override
			public void onActivityEnabled(final FragmentActivity activity)
			{
				// On the crumble path this only stores fields; the buttons are created later in
				// onActivityCreated.
				historyToken = getArguments().getString("historyToken");
				crumbles = BundleHelper.getObject(getArguments(), "crumbles", Crumble[].class, activity);

				final String[] navigationButtonsHistoryTokens = BundleHelper.getObject(getArguments(), "navigationButtonsHistoryTokens", String[].class, activity);
				final String[] navigationButtonsTypes = BundleHelper.getObject(getArguments(), "navigationButtonsTypes", String[].class, activity);
				final String[] navigationButtonsTexts = BundleHelper.getObject(getArguments(), "navigationButtonsTexts", String[].class, activity);
				final String[] navigationButtonsIcons = BundleHelper.getObject(getArguments(), "navigationButtonsIcons", String[].class, activity);
				final int[] navigationButtonsFavorites = BundleHelper.getObject(getArguments(), "navigationButtonsFavorites", int[].class, activity);

				// On the array path, temporary buttons are built here and then copied by
				// initializeListeners.
				if(navigationButtonsHistoryTokens != null)
				{
					final NavigationButton[] localNavigationButtons = new NavigationButton[navigationButtonsHistoryTokens.length];
					for(int i = 0; i < navigationButtonsHistoryTokens.length; i++) 
					{
						localNavigationButtons[i] = new NavigationButton(activity, navigationButtonsTexts[i], navigationButtonsIcons[i], navigationButtonsHistoryTokens[i], navigationButtonsFavorites[i], navigationButtonsTypes[i]);
					}
					initializeListeners(localNavigationButtons);
				}
			}
		});
	}

	/**
	 * Null input does nothing and leaves navigationButtons as it was.
	 */
	private void initializeListeners(final NavigationButton[] buttons)
	{
		if (buttons != null)
		{
			//Reinitialize the button listeners.
			getAvailableActivity(new ActivityEnabledListener()
			{
				@Override
				public void onActivityEnabled(final FragmentActivity activity)
				{
					// Replaces the field with copies built for the current activity, each carrying
					// over text, icon, token, favorite index and type.
					navigationButtons = new NavigationButton[buttons.length];

					for(int i = 0; i < buttons.length; i++) 
					{
						navigationButtons[i] = new NavigationButton(activity, buttons[i].getText(), buttons[i].getIcon(), buttons[i].getHistoryToken(), buttons[i].getFavoriteIndex(), buttons[i].getButtonType());
						navigationButtons[i].addNavigationButtonClickedListener(NavigationButtonFragment.this);
					}
				}
			});
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		Log.info("NavigationButtonFragment::onCreateView", this);

		return inflater.inflate(R.layout.fragment_navigationbuttons, container, false);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Log.info("NavigationButtonFragment::onActivityCreated", this);

		// if crumbles exists, take it as real navigationButtons
		if(crumbles != null)
		{
			getAvailableActivity(new ActivityEnabledListener()
			{
				@Override
				public void onActivityEnabled(final FragmentActivity activity)
				{
					// Only the first crumble with a matching non-null token is used; with no match
					// no buttons are laid out.
					for(final Crumble crumble : crumbles)
					{
						if(crumble.getHistoryToken() != null && crumble.getHistoryToken().equals(historyToken))
						{
							final NavigationButton[] localNavigationButtons = createNavigationButtons(crumble, crumbles, activity);
							initNavigationButtonFragment(localNavigationButtons);

							break;
						}
					}
				}
			});
		}
		else if (navigationButtons != null)
		{
			initNavigationButtonFragment(navigationButtons);
		}
	}

	/**
	 * Initialize the NavigationButtonFragment by giving the fragment NavigationButtons. These navigationbuttons will 
	 * add themselfs to make the desired layout.
	 * @param localNavigationButtons navigationButtons for the fragment
	 */
	private void initNavigationButtonFragment(final NavigationButton[] localNavigationButtons)
	{
		Log.info("NavigationButtonFragment::initNavigationButtonFragment", this);

		initializeListeners(localNavigationButtons);
		Log.info("NavigationButtonFragment::initNavigationButtonFragment listeners initialized", this);

		getAvailableView(new ViewEnabledListener()
		{
			@Override
			public void onViewEnabled(final View view)
			{
				getAvailableActivity(new ActivityEnabledListener()
				{
					@Override
					public void onActivityEnabled(final FragmentActivity activity)
					{
						Log.info("NavigationButtonFragment::initNavigationButtonFragment got available view", NavigationButtonFragment.this);

						final TableLayout tableLayout = (TableLayout) view.findViewById(R.id.navigationButtonLayout);
						// Clearing first stops a repeated layout from stacking duplicate rows.
						tableLayout.removeAllViews();

						final int columnCount = ColumnHelper.getColumnCount(NavigationButtonFragment.this, activity);
						Log.info("NavigationButtonFragment::initNavigationButtonFragment go add navigationbuttons", NavigationButtonFragment.this);
						
						TableRow tableRow = null;
						for(int i = 0; i < navigationButtons.length; i++)
						{
							// A new row starts at each multiple of columnCount; for example, with
							// 3 columns and 7 buttons, rows start at 0, 3 and 6, giving rows of 3,
							// 3 and 1.
							if (i % columnCount == 0)
							{
								tableRow = new TableRow(activity);
								tableLayout.addView(tableRow);
							}
							tableRow.addView(navigationButtons[i]);
						}

						Log.info("NavigationButtonFragment::initNavigationButtonFragment navigationbuttons added success", NavigationButtonFragment.this);
					}
				});
			}
		});
	}

	/**
	 * Keeps the input order and returns an empty array when no crumble is a child of myCrumble.
	 */
	private NavigationButton[] createNavigationButtons(final Crumble myCrumble, final Crumble[] crumbles, final Activity activity)
	{
		final List<NavigationButton> localNavigationButtons = new ArrayList<NavigationButton>();                    

		for(final Crumble crumble : crumbles)
		{
			// just take those whos parentHistoryToken equals to the historyToken
			if(crumble.getParentHistoryToken() != null && crumble.getParentHistoryToken().equals(myCrumble.getHistoryToken()))
			{
				final NavigationButton navigationButton = new NavigationButton(activity, crumble.getText(), crumble.getIcon(), crumble.getHistoryToken(), crumble.getFavorite(), crumble.getButtonType());
				navigationButton.addNavigationButtonClickedListener(NavigationButtonFragment.this);
				localNavigationButtons.add(navigationButton);
			}
		}

		return localNavigationButtons.toArray(new NavigationButton[localNavigationButtons.size()]);
	}

	@Override
	public void onClick(final String historyToken, final String text)
	{
		// isInEditMode decides whether a tap navigates or toggles selection.
		if(!isInEditMode)
		{
			getAvailableActivity(new ActivityEnabledListener()
			{
				@Override
				public void onActivityEnabled(final FragmentActivity activity)
				{
					((MainActivity) activity).navigate(historyToken);
				}
			});
		}
		else
		{
			if (navigationButtons != null)
			{
				for(NavigationButton button : navigationButtons)
				{
					// Every button with this token is toggled, not only the first.
					if(button.getHistoryToken().equals(historyToken))
					{
						boolean editSelected = button.isEditSelected();
						button.setEditSelected(!editSelected);
					}
				}
			}
		}
	}

	/**
	 * Set the navigationButtons in editmode or not.
	 * @param isInEditMode if true, the buttons will be in edit mode.
	 */
	public void setEditMode(final boolean isInEditMode)
	{
		// The flag is set before the buttons change, so taps from now on follow the new mode.
		this.isInEditMode = isInEditMode;

		if (navigationButtons != null)
		{
			for(NavigationButton navigationButton : navigationButtons)
			{
				navigationButton.setEditMode(isInEditMode);
			}
		}
	}

	/**
	 * @return the current navigationButtons
	 */
	public NavigationButton[] getNavigationButtons()
	{
		Log.info("NavigationButtonFragment::getNavigationButtons", this);

		// Returns the field itself, so callers see the same button objects the grid shows.
		return this.navigationButtons;
	}

	/**
	 * Set a new set of Crumbles for NavigationButtons of the NavigationButtonFragment to be created.
	 * @param myCrumble the parent Crumble whose children become the NavigationButtons
	 * @param crumbles the Crumble[] from which the NavigationButtons are created
	 * @param activity
	 */
	public void setCrumbles(final Crumble myCrumble, final Crumble[] crumbles, final Activity activity)
	{
		// Replaces the buttons without changing the historyToken or crumbles fields.
		final NavigationButton[] localNavigationButtons = createNavigationButtons(myCrumble, crumbles, activity);
		initNavigationButtonFragment(localNavigationButtons);
	}
}
