/*
 * Starts the app against a StandInServer on a free local port and checks what the splash does with
 * its answer. serve picks the port, writes the address into the app's server setting and starts
 * the server, keeping it in a field so stop can shut it down after each test. Tests then change
 * the minimum-version setting or stop the server before launching a new Host. They assert on the
 * main screen, the update dialog or the retry message.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvadex.mobile.android.driver.activity.MainActivity;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** The start: the splash fetches the initial data from the server and checks the app's version against it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    private StandInServer server;

    private StandInServer serve() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed at once so the
        // server can bind that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The setting is written before any Host is created, so the app reads this address when it
        // launches.
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        return server = StandInServer.start(port);
    }

    @After
    public void stop() {
        // server is null when a test never started one or has already stopped it.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        serve();
        Host host = new Host().toMainScreen();
        assertTrue(host.top() instanceof MainActivity);
        assertNotNull(host.find("drawer_layout"));
        assertNotNull(host.find("home_search_view")); // the home page
    }

    @Test
    public void minimumVersionAboveTheAppsAsksForAnUpdate() throws Exception {
        // 2.0.0 is above the app's own version, so the splash shows the update dialog, and tapping
        // Exit leaves no activity on top.
        serve().setting("APP_SERVER", "minRequiredAppVersionAndroid", "2.0.0");
        Host host = new Host().launch().waitFor("Update required", 20000);
        assertNotNull(host.find("Update required"));
        host.tap("Exit");
        assertNull(host.top());
    }

    @Test
    public void wildcardMinimumVersionLetsTheAppStart() throws Exception {
        // The x parts act as wildcards, so the version check passes and the main screen opens.
        serve().setting("APP_SERVER", "minRequiredAppVersionAndroid", "6.x.x");
        assertTrue(new Host().toMainScreen().top() instanceof MainActivity);
    }

    @Test
    public void unreachableServerShowsTheRetryDialog() throws Exception {
        serve().stop(); // the address stays in the settings, nothing answers there
        // Cleared so stop does not stop the server a second time.
        server = null;
        String message = "The server cannot be reached. Check your connection.";
        Host host = new Host().launch().waitFor(message, 30000); // the app tries four times, five seconds apart
        assertTrue(host.top() instanceof SplashActivity);
        assertNotNull(host.find(message));
    }
}
