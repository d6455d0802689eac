/*
 * Base fragment that lets callers ask for the host activity or the root view before either exists.
 * getAvailableActivity and getAvailableView run the callback at once when the object is present.
 * Otherwise they park it in a single field that onAttach or onViewCreated fires and then clears.
 * Each onAttach overload also initializes the Font Awesome icon modules.
 */
package be.dratara.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import be.dratara.android.R;
import be.dratara.android.util.Log;
import be.dratara.android.util.fontawesome.Iconify;
import be.dratara.android.views.DateRangeNavigator;
import be.dratara.framework.client.businessLayer.DateRange;

public class BaseFragment extends Fragment {

	/**
	 * Holds at most one pending request; a second call before attachment replaces the first, which
	 * is then never run.
	 */
	private ActivityEnabledListener activityEnabledListener;
	private ViewEnabledListener viewEnabledListener;

	/**
	 * Both the Activity and Context overloads run the same steps. The listener is cleared after
	 * firing, so it runs at most once even if both overloads are called.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		Iconify.initializeAllFontAwesomeModules();

		if (activityEnabledListener != null) {
			// Assumes the host is a FragmentActivity; any other host makes this cast throw
			// ClassCastException.
			FragmentActivity eventListenerActivity = (FragmentActivity) activity;
			Log.warning("BaseFragment:onAttach using activity callback Activity", eventListenerActivity);
			activityEnabledListener.onActivityEnabled(eventListenerActivity);
			activityEnabledListener = null;
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		Iconify.initializeAllFontAwesomeModules();

		if (activityEnabledListener != null) {
			FragmentActivity eventListenerActivity = (FragmentActivity) context;
			Log.warning("BaseFragment:onAttach using activity callback Context", eventListenerActivity);
			activityEnabledListener.onActivityEnabled(eventListenerActivity);
			activityEnabledListener = null;
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (viewEnabledListener != null) {
			android.util.Log.w("Emprova", "BaseFragment:onViewCreated using view callback");
			viewEnabledListener.onViewEnabled(view);
			viewEnabledListener = null;
		}	
	}

	public void getAvailableActivity(ActivityEnabledListener activityEnabledListener) {
		if (getActivity() == null) {
			this.activityEnabledListener = activityEnabledListener;
		} else {
		    activityEnabledListener.onActivityEnabled(getActivity());
		}
	}

	/**
	 * Same pattern as getAvailableActivity, but the parked callback is fired from onViewCreated
	 * with the new root view.
	 */
	public void getAvailableView(ViewEnabledListener viewEnabledListener) {
		if (getView() == null) {
			this.viewEnabledListener = viewEnabledListener;
		} else {
			viewEnabledListener.onViewEnabled(getView());
		}
	}

	/**
	 * Expects the layout to hold a view with id dateRangeNavigator. setDateRange runs right away,
	 * while setActivity may run later, during onAttach, if the fragment is not attached yet.
	 */
	public DateRangeNavigator initDateRangeNavigator(View view, DateRange dateRange) {
		DateRangeNavigator rangeNavigator = (DateRangeNavigator) view.findViewById(R.id.dateRangeNavigator);

		//hand the activity to the navigator as soon as it is available
		getAvailableActivity(fragmentActivity -> rangeNavigator.setActivity(fragmentActivity));

		//init start/end dates
		rangeNavigator.setDateRange(dateRange);
		return rangeNavigator;
	}
}
