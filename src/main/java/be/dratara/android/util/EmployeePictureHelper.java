/*
 * Loads an employee's photo from the server into an ImageView with Picasso, fitted into a square
 * sized from a dp value. When the security keys deny reading that employee's photo, a fixed
 * forbidden drawable is shown instead. The resource passed in serves as both the placeholder and
 * the error image. Any throwable is caught and logged as a warning, so callers never see a
 * failure.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.widget.ImageView;

import be.dratara.android.R;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonClient;

import com.squareup.picasso.Picasso;

public final class EmployeePictureHelper {

    private EmployeePictureHelper() {
    }

    public static void displayEmployeePicture(final Activity activity, int id, int profilePictureResource, ImageView imageView, final int size, boolean invalidateCache) {
        try {
            Log.info("EmployeePictureHelper::showPicture " + id, activity);

            // The same pixel value is sent to the server as maxwidth and used for both resize
            // dimensions, so the image fits in a square of that size.
            final int dpAsPixels = PixelHelper.dpToPx(activity, size);
            // The session token is part of the URL, so the URL Picasso loads and caches must be
            // this exact string for the invalidation below to match.
            String url = JsonClient.getAbsoluteUrl("employees/" + id +
                            "/image?maxwidth=" + dpAsPixels +
                            "&sessionid=" + DatabaseHelper.getInstance(activity).getHttpHeaders().getSessionToken()
                    , activity);

            // Dropping the cached entry before the load makes Picasso fetch the image again
            // instead of showing a stale copy.
            if (invalidateCache) {
                Picasso.with(activity).invalidate(url);
            }

            if (SecurityKeysHelper.isCanReadEmployeePhoto(id, activity)) {
                Picasso.with(activity)
                        .load(url)
                        .placeholder(profilePictureResource)
                        .resize(dpAsPixels, dpAsPixels).centerInside()
                        .error(profilePictureResource)
                        .into(imageView);
            } else {
                Picasso.with(activity)
                        .load(R.drawable.user_forbidden)
                        .resize(dpAsPixels, dpAsPixels).centerInside()
                        .into(imageView);
            }

            Log.info("EmployeePictureHelper::showPicture done", activity);
        } catch (Throwable ex) {
            Log.warning("EmployeePictureHelper::showPicture failed, not showing picture", activity);
        }
    }
}
