package be.dratara.android;

import org.junit.rules.ExternalResource;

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
