/*
 * Callback that receives the new DateRange after DateRangeNavigator steps it or a date is picked.
 */
package be.dratara.android.views;

import be.dratara.framework.client.businessLayer.DateRange;

import java.util.EventListener;

public interface DateRangeNavigotorListener extends EventListener{

    public void onDateRangePicked(DateRange dateRange);

}
