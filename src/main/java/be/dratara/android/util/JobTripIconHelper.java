/*
 * Sets an IconTextView to a resource colour and to the job trip's icon name in braces, using the
 * default name when the trip is null.
 */
package be.dratara.android.util;

import android.content.Context;

import be.dratara.android.util.fontawesome.widget.IconTextView;
import be.dratara.framework.client.model.timerecording.JobTrip;

public final class JobTripIconHelper {

    private JobTripIconHelper() {
        //not called
    }

    public static void displayJobTripIcon(Context context, JobTrip jobTrip, String unFilledUpDefault, int color, IconTextView jobTripFontAwesome) {
        jobTripFontAwesome.setTextColor(context.getResources().getColor(color));

        // The default is written first and overwritten only when a trip is present, so the view
        // never keeps an earlier icon.
        jobTripFontAwesome.setText("{" + unFilledUpDefault + "}");

        if (jobTrip != null) {
            jobTripFontAwesome.setText("{" + jobTrip.getFontAwesome() + "}");
        }
    }
}
