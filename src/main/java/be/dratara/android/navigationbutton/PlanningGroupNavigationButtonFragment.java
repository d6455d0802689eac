package be.dratara.android.navigationbutton;

import android.app.Activity;
import android.view.View;

import be.dratara.android.R;
import be.dratara.android.activities.main.PlanningGroupNavigationButtonFragmentLoadedCallback;
import be.dratara.android.fragments.ViewEnabledListener;
import be.dratara.android.datamanager.WorkBooksDataManager;
import be.dratara.android.util.GpsProgressDialog;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.gwt.shared.client.datamanager.DataManagerCallback;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Builds a NavigationButtonFragment for the planning groups, refreshing its workbook crumbles on
 * pull.
 */
public final class PlanningGroupNavigationButtonFragment
{
	private PlanningGroupNavigationButtonFragment()
	{
	}
	
	/**
	 * Creates a new instance of a NavigationButtonFragment
	 * @param clickedHistoryToken current historyToken
	 * @param incomingCrumbles list of crumbles so we can build the navigation
	 * @param activity
	 * @param callback
	 */
	public static void newInstance(final String clickedHistoryToken, final List<Crumble> incomingCrumbles, final Activity activity, final PlanningGroupNavigationButtonFragmentLoadedCallback callback)
	{
		cleanUpCrumbles(clickedHistoryToken, incomingCrumbles, activity, new DataManagerCallback<Crumble[]>()
		{
			@Override
			public void onResponse(final Crumble[] cleaninUpCrumbles)
			{
				final NavigationButtonFragment navigationButtonsFragment = NavigationButtonFragment.newInstance(clickedHistoryToken, cleaninUpCrumbles, activity);
				
				// Create PullToRefreshLayout
				navigationButtonsFragment.getAvailableView(new ViewEnabledListener()
				{
					@Override
					public void onViewEnabled(final View view)
					{
						final PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshPull);
						ActionBarPullToRefresh.from(activity)
							.allChildrenArePullable()
							.listener(new OnRefreshListener() 
							{
								//Do work to refresh the list here.
								@Override 
								public void onRefreshStarted(final View view)
								{
									// Its historyToken is the parent whose children become the
									// refreshed buttons.
									final Crumble currentPlanningGroupCrumble = new Crumble();
									currentPlanningGroupCrumble.setHistoryToken("startpage-overviews-overviewspergroup-planning");

									// The array is copied into a new ArrayList because removing
									// from a list backed by an array throws.
									cleanUpCrumbles(clickedHistoryToken, Lists.newArrayList(cleaninUpCrumbles), activity, new DataManagerCallback<Crumble[]>()
									{
										@Override
										public void onResponse(final Crumble[] finalCleaningUpCrumbles)
										{
											navigationButtonsFragment.setCrumbles(currentPlanningGroupCrumble, finalCleaningUpCrumbles, activity);

											//Set the Refreshing State to "Done" after doing the work.
											pullToRefreshLayout.setRefreshComplete();
										}
									});
								}
							})
							.setup(pullToRefreshLayout);
					}
				});
				
				// Called without waiting for the view, so the pull layout is set up later.
				callback.onLoaded(navigationButtonsFragment);
			}
		});
	}
	
	/**
	 * Cleans up the crumbles and adds new ones to it.
	 * Step 1 removes the crumbles whose parent is the clicked historyToken.
	 * Step 2 call the function getWorkBooks in WorkBooksDataManager. It will add this list to the current crumbles.
	 * @param clickedHistoryToken
	 * @param currentCrumbles
	 * @param activity
	 * @param callback
	 */
	private static void cleanUpCrumbles(final String clickedHistoryToken, final List<Crumble> currentCrumbles, final Activity activity, final DataManagerCallback<Crumble[]> callback)
	{					
		//We first check that all crumbles whose parent is the clicked navigationButtonHistoryToken 
		//are removed. Except for our static crumble. (createTemplate)
		for (int i = currentCrumbles.size() - 1; i >= 0; i--)
		{
			if (clickedHistoryToken.equals(currentCrumbles.get(i).getParentHistoryToken()) && 
					!currentCrumbles.get(i).getHistoryToken().equals("startpage-overviews-overviewspergroup-planning-createtemplate"))
			{
				currentCrumbles.remove(i);
			}
		}
		
		WorkBooksDataManager.getWorkBooks(activity, true, new DataManagerCallback<Crumble[]>()
		{
			@Override
			public void onResponse(final Crumble[] workBooks)
			{
				GpsProgressDialog.hideProgressDialog();

				// The fetched workbooks are appended after the kept crumbles; workBooks must not
				// be null.
				currentCrumbles.addAll(Arrays.asList(workBooks));
				callback.onResponse(currentCrumbles.toArray(new Crumble[currentCrumbles.size()]));
			}
		});
	}
}
