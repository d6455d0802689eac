package be.dratara.android;

import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.db.SyncHelper;
import be.dratara.android.util.AppearancesHelper;
import be.dratara.android.util.BackStackHelper;

import java.util.ArrayList;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * Runs the stand-in server (stubs/server) on a free port for one test, seeded afresh, with the
 * app's portal setting pointed at it.
 */
public class StandIn extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // The app leaves some database cursors to the garbage collector; keep the output readable.
        dalvik.system.CloseGuard.setEnabled(false);
        // Each test is a new app process: the app's singletons and caches start empty.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "isSyncingLogs", false);
        ReflectionHelpers.setStaticField(SyncHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(SyncHelper.class, "isSyncing", false);
        ReflectionHelpers.setStaticField(BackStackHelper.class, "backStack", new ArrayList<>());
        ReflectionHelpers.setStaticField(AppearancesHelper.class, "appearances", null);
        server = StandInServer.start(0);
        System.setProperty("portal.url", server.url());
        AppDriver.serverBusy = server::busy;
    }

    @Override
    protected void after() {
        server.stop();
        AppDriver.serverBusy = () -> false;
        System.clearProperty("portal.url");
    }
}
