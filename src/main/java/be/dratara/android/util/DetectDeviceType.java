package be.dratara.android.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Detect whether the current device is a phone or a tablet by calculating the
 * screen size in inches
 *
 */
public final class DetectDeviceType {

	public enum DeviceType {
		PHONE, TABLET, SMALL_TABLET
	}

	/**
	 * Thread-safe 
	 */
	private DetectDeviceType() {
	}

	/**
	 * Computes the physical diagonal from pixels and dpi. Example: 1080x1920 at 420 dpi gives 2.57
	 * by 4.57 inches, about 5.2 inches, so PHONE. Below 6.5 is PHONE, 6.5 to 7.5 inclusive is
	 * SMALL_TABLET, and anything larger is TABLET.
	 */
	public static DeviceType getDeviceType(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		float x = dm.widthPixels / dm.xdpi;
		float y = dm.heightPixels / dm.ydpi;
		double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

		if (screenInches < 6.5) // Less than 6.5 inches, consider as phone
			return DeviceType.PHONE;

		if (screenInches <= 7.5)
			return DeviceType.SMALL_TABLET;

		return DeviceType.TABLET;
	}

}
