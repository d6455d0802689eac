/*
 * Keeps a bounded, static, app-wide history of navigation entries for back navigation. Pushing
 * adds to the end and trims the oldest entries. Popping drops the current entry and hands back the
 * one before it, which stays on the stack as the new top. Its date range is also copied into the
 * application object.
 */
package be.dratara.android.util;

import android.support.v4.app.FragmentActivity;

import be.dratara.android.EmprovaApplication;
import be.dratara.framework.client.businessLayer.DateRange;

import java.util.ArrayList;
import java.util.List;

public final class BackStackHelper {

    /**
     * For example, pushing a 12th item drops the oldest one, so the size stays at 11.
     */
    private static final int BACKSTACK_SIZE = 11;

    /**
     * Shared by every caller through static methods, with no locking.
     */
    private static List<BackStackItem> backStack = new ArrayList<>();

    private BackStackHelper(){}

    public static void pushOnBackStack(BackStackItem uriToPush, FragmentActivity activity){

        Log.info("BackStackHelper::pushOnBackStack " + uriToPush.getTitle(), activity);

        backStack.add(uriToPush);

        // Do not allow more than x backstackitems
        while(backStack.size() > BACKSTACK_SIZE)
            backStack.remove(backStack.get(0));

        Log.info("BackStackHelper::pushOnBackStack items on stack : " + backStack.size(), activity);

    }

    public static int getBackStackSize() {
        return backStack.size();
    }

    public static BackStackItem pop(FragmentActivity activity){

        Log.info("BackStackHelper::pop\n" + backStackToString(), activity);

        // With zero or one item there is no previous entry, so null is returned and the stack is
        // left as it is.
        if(backStack.size() > 1){

            // Return the second to last item, and delete the last one.
            BackStackItem retVal = backStack.get(backStack.size() - 2);

            ((EmprovaApplication) activity.getApplication()).setBackStackDateRange(retVal.getDateRange());

            // The returned entry is not removed, so a later push after this pop sits on top of it.
            backStack.remove(backStack.size() - 1);
            return retVal;

        }

        return null;

    }

    private static String backStackToString() {

        StringBuffer buffer = new StringBuffer();

        for(int i = 0 ; i < backStack.size() ; i++){
            buffer.append(i + 1).append(". ").append(backStack.get(i).getTitle()).append("\n");
        }

        return buffer.toString();

    }

    /**
     * Updates only the current top entry, so the date range travels back with it when a later pop
     * returns to it. An empty stack is ignored.
     */
    public static void setDateRange(DateRange dateRange){

        if(backStack.size() > 0) {
            backStack.get(backStack.size() - 1).setDateRange(dateRange);
        }

    }

}
