/*
 * Stand-in for the mvc ImagePicker (the fork used here is not served by Maven Central): opens a
 * chooser to pick an image (request code 234) and decodes the picked image from the result.
 * The boolean and trailing String arguments of the fork are accepted but not used.
 */
package com.mvc.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

public final class ImagePicker {
    private static final int PICK_IMAGE_ID = 234;

    private ImagePicker() {
    }

    public static void pickImage(Fragment fragment, String chooserTitle, boolean unusedFlag, String unusedName) {
        fragment.startActivityForResult(getPickImageIntent(chooserTitle), PICK_IMAGE_ID);
    }

    public static void pickImage(Activity activity, String chooserTitle, boolean unusedFlag, String unusedName) {
        activity.startActivityForResult(getPickImageIntent(chooserTitle), PICK_IMAGE_ID);
    }

    /**
     * @return the picked image, or null when the result is not a successful pick of this picker
     *         or the image cannot be read
     */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data, String unusedName) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Intent getPickImageIntent(String chooserTitle) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        return Intent.createChooser(pick, chooserTitle);
    }
}
