package be.dratara.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: launches the launcher activity, follows
 * where the app goes without input, prints the visible views with their texts and saves the
 * screen as target/start.png.
 */
public final class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            Activity screen = AppDriver.follow(AppDriver.launch(null));
            AppDriver.settle(1000);
            System.out.println(AppDriver.visibleViews(screen));
            AppDriver.savePng(screen, "target/start.png");
            System.out.println("Screen saved as target/start.png");
        }
    }
}
