package be.dratara.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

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

    /** Tells whether the server is answering a call; set by StandIn. */
    public static java.util.function.BooleanSupplier serverBusy = () -> false;

    /**
     * Lets the main looper run for at least the given time, and on until the app has been quiet
     * for a while: no HTTP call under way and no background task, as when it waits for an answer.
     */
    public static void settle(long millis) {
        long start = System.currentTimeMillis();
        long quietSince = start;
        long clock = start;
        while (true) {
            // The app's clock moves with real time, so its delayed work (and its libraries') runs.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - clock));
            clock = now;
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            if (serverBusy.getAsBoolean() || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || callsUnderWay()) {
                quietSince = now;
            }
            if ((now - start >= millis && now - quietSince >= 300) || now - start > 20000) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the app run until the condition holds; fails after 20 s, showing the screen. */
    public static void until(Activity activity, java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); settle(100)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out; the screen shows\n" + visibleViews(activity));
            }
        }
    }

    /**
     * Whether an HTTP call of the app is under way: android-async-http runs each call on a new
     * pool thread, which is busy (not waiting for work) from its start until the answer is handed
     * to the main looper.
     */
    private static boolean callsUnderWay() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith("pool-") && !waitsForWork(thread.getValue())) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitsForWork(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (frame.getMethodName().equals("getTask")) {
                return true;
            }
        }
        return false;
    }

    /** From the first start: the stand-in customer's number and PIN, then the login screen. */
    public static Activity connect() {
        Activity settings = follow(launch(null));
        type(settings, R.id.customerID, "1001");
        type(settings, R.id.pinCode, "2468");
        click(settings, settings.getString(R.string.label_save));
        return follow(settings);
    }

    /** Logs in on the login screen with user ID and password; the screen the app goes to. */
    public static Activity login(Activity login, String user, String password) {
        type(login, R.id.userId, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.submitButton).performClick();
        Activity next = follow(login);
        settle(1500);
        return next;
    }

    /** Types the text into the activity's view of that id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the activity's visible view that shows this text, as a finger would. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("No visible view shows \"" + text + "\" in\n" + visibleViews(activity));
        }
        view.performClick();
    }

    /** Presses that button (AlertDialog.BUTTON_...) of the dialog shown last. */
    public static void pressDialog(int which) {
        shownDialog().getButton(which).performClick();
        settle(300);
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        android.app.AlertDialog dialog = shownDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The last dialog still showing, progress dialogs left out; or null. */
    private static android.app.AlertDialog shownDialog() {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog && !(dialog instanceof android.app.ProgressDialog)) {
                return (android.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The text of the activity's view of that id, or "" while there is none. */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** Taps the row at that position of the list, as a finger would. */
    public static void clickRow(android.widget.ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle(300);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
