/*
 * Maps a Status to a FontAwesome icon and a colour resource, then builds an IconDrawable and puts
 * it on the given ImageView.
 */
package be.dratara.android.util;

import android.widget.ImageView;

import be.dratara.android.R;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.enumerators.Status;

/**
 * Shows the icon of a request or processing status.
 */
public final class StatusImageHelper {

    private StatusImageHelper() {
    }

    /**
     * Pending, approved, denied, cancelled, changed, forwarded and error each have their icon and
     * colour; any other status clears the image.
     */
    public static void setImage(Status status, ImageView imageView) {
        FontAwesomeIcons icon;
        int color;
        // A null status throws NullPointerException here, because switching on a null enum does.
        switch (status) {
            case RequestPending:
                icon = FontAwesomeIcons.fa_clock_o;
                // color holds a colour resource id, not an ARGB value; colorRes resolves it below.
                color = R.color.orange;
                break;
            case RequestApproved:
                icon = FontAwesomeIcons.fa_thumbs_up;
                color = R.color.green;
                break;
            case RequestDenied:
                icon = FontAwesomeIcons.fa_thumbs_down;
                color = R.color.red;
                break;
            case RequestCancel:
                icon = FontAwesomeIcons.fa_ban;
                color = R.color.black;
                break;
            case RequestChanged:
                icon = FontAwesomeIcons.fa_pencil;
                color = R.color.orange;
                break;
            case RequestForward:
                icon = FontAwesomeIcons.fa_share;
                color = R.color.link;
                break;
            case Error:
                icon = FontAwesomeIcons.fa_exclamation_triangle;
                color = R.color.red;
                break;
            default:
                // Clearing stops a reused ImageView from keeping the icon of an earlier status.
                // The return skips the drawing step below, which needs icon and color to be set.
                imageView.setImageDrawable(null);
                return;
        }
        // The drawable uses the view's own context, so it is built against the same resources as
        // the view that shows it.
        imageView.setImageDrawable(new IconDrawable(imageView.getContext(), icon).colorRes(color));
    }
}
