/*
 * With no server configured, launching the app opens the server settings and closes the launcher,
 * and those settings show the customer ID and PIN code fields; checked under Robolectric.
 */
package be.dratara.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import be.dratara.android.activities.settings.ServerSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void withoutServerTheLauncherOpensServerSettings() {
        // setup runs the launcher through create, start and resume; the next started activity is
        // read from its shadow.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ServerSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The settings screen is built from the launcher's own intent, so it gets the same extras
        // the launcher sent.
        ServerSettingsActivity settings = Robolectric.buildActivity(ServerSettingsActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.customerID).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.pinCode).getVisibility());
    }
}
