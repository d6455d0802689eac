/*
 * Callback through which the date picker dialog reports the date the user picked.
 */
package be.dratara.android.views;

import java.util.Date;
import java.util.EventListener;

public interface DatePickedListener extends EventListener {

    public void onDatePicked(Date date);
}
