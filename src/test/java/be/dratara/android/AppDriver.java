package be.dratara.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as the device would under Robolectric: starts the activity that the package
 * manager names as launcher, lets the main looper run while the app waits for its server, and
 * follows the activities it starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the launcher activity of the manifest, or the activity the intent names. */
    public static Activity launch(Intent intent) {
        Intent launch = intent != null ? intent
                : RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launch);
    }

    /** Follows every activity the given one starts, and the ones those start, to the last. */
    public static Activity follow(Activity activity) {
        Activity current = activity;
        for (int i = 0; i < 20; i++) {
            settle(300);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return current;
            }
            current = start(next);
        }
        return current;
    }

    /** Lets the main looper run for the given time, so that the server's answers arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of the activity's window, one view a line. */
    public static String visibleViews(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        append(activity.getWindow().getDecorView(), out, 1);
        return out.toString();
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void append(View view, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            out.append(new String(new char[depth]).replace('\0', ' ')).append(view.getClass().getSimpleName())
                    .append(id.isEmpty() ? "" : " #" + id).append(": ").append(text)
                    .append(hint != null && text.length() == 0 ? " (" + hint + ")" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                append(((ViewGroup) view).getChildAt(i), out, depth + 1);
            }
        }
    }
}
