/*
 * Extends the Application object with a single DateRange that any component of the process can
 * read or replace; it is null until first set.
 */
package be.dratara.android;

import android.app.Application;

import be.dratara.framework.client.businessLayer.DateRange;

public class EmprovaApplication extends Application {

    private DateRange backStackDateRange;
    public DateRange getBackStackDateRange() {
        return this.backStackDateRange;
    }
    public void setBackStackDateRange(DateRange backStackDateRange) {
        this.backStackDateRange = backStackDateRange;
    }
}
