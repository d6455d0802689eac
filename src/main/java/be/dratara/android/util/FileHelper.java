/*
 * Holds two file utilities. The first copies a file named by a Uri into a destination File. It
 * treats the Uri's path component as a local filesystem path and opens it with FileInputStream.
 * The second derives a file name from a content, file or other Uri.
 */
package be.dratara.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileHelper {

    private FileHelper() {
    }

    public static void savefile(Uri sourceuri, File destFile) {
        final String sourceFilename = sourceuri.getPath();
        final String destinationFilename = destFile.getAbsolutePath();

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        // IOExceptions are only printed, not rethrown, so a failed copy returns normally and can
        // leave an empty or partial destination.
        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            // false truncates any existing destination instead of appending to it.
            bos = new BufferedOutputStream(new FileOutputStream(destinationFilename, false));
            byte[] buf = new byte[1024];
            int read = bis.read(buf);
            android.util.Log.d("emprova", "bytes = " + read);
            // The copy works in 1 KB chunks until read returns -1, and it writes only the bytes
            // actually read, so the last short chunk is not padded.
            while (read != -1) {
                bos.write(buf, 0, read);
                read = bis.read(buf);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the last path segment of the file. For content Uris that segment comes from the
     * "_data" column of the first row, and the name stays "unknown" when the query returns no
     * rows.
     */
    public static String getFileNameByUri(Context context, Uri uri) {
        String filepath = "unknown";//default fileName
        if (uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    // If the provider has no "_data" column, this throws IllegalArgumentException,
                    // and the finally block still closes the cursor.
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    Uri filePathUri = Uri.parse(cursor.getString(column_index));
                    filepath = filePathUri.getLastPathSegment();
                }
            } finally {
                cursor.close();
            }
        } else if (uri.getScheme().compareTo("file") == 0) {
            filepath = uri.getLastPathSegment();
        } else {
            // For other schemes the name is prefixed, so an http Uri ending in photo.jpg yields
            // "unknown_photo.jpg".
            filepath = "unknown_" + uri.getLastPathSegment();

        }
        return filepath;
    }


}
