/*
 * Chooses a grid column count from the device type and the fragment's orientation. Tablets get
 * more columns, and landscape gets one more column than portrait.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.content.res.Configuration;

import be.dratara.android.fragments.BaseFragment;

public final class ColumnHelper {

    private ColumnHelper(){}

    public static int getColumnCount(BaseFragment fragment, Activity activity){

        int orientation = fragment.getResources().getConfiguration().orientation;

        // Any orientation that is not landscape, including undefined, counts as portrait.
        boolean portrait = orientation != Configuration.ORIENTATION_LANDSCAPE;

        DetectDeviceType.DeviceType deviceType = DetectDeviceType.getDeviceType(activity);

        switch (deviceType) {
            case PHONE:
                return portrait ? 1 : 2;
            case SMALL_TABLET:
                return portrait ? 2 : 3;
            // Every device type other than PHONE and SMALL_TABLET gets the widest layout.
            default:
                return portrait ? 3 : 4;
        }

    }

}
