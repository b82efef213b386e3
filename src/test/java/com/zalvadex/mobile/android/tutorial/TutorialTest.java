/*
 * Picks a free port, points the app's server setting at it, starts StandInServer there and
 * launches the app from scratch. The tutorial is swiped to its last page and closed with Start
 * onto MainActivity. It is then reopened from the drawer's tips item, skipped to its last page and
 * closed again, and back leaves no activity on top.
 */
package com.zalvadex.mobile.android.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** The tutorial: shown on the first start and from the drawer's tips item, and closed onto the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TutorialTest {

    private StandInServer server;

    @After
    public void stop() {
        // Runs after the test whether or not an assertion failed, so the server stops each time.
        server.stop();
    }

    @Test
    public void firstStartAndTipsItemShowTheTutorialThatClosesOntoTheMainScreen() throws Exception {
        int port;
        // Port 0 makes the operating system pick a free port. The probe socket is closed before
        // StandInServer.start binds that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        server = StandInServer.start(port);
        Host host = new Host().launch().waitFor("tutor_action", 20000);
        // Two swipes take the pager from the first page to the last, which is checked next.
        host.swipe("syncer_layout").waitFor(500).swipe("syncer_layout").waitFor(500);
        assertNotNull(host.find("Pay and follow")); // the last page
        host.tap("Start").waitFor(500);
        assertTrue(host.top() instanceof MainActivity);

        host.tap("Open menu").waitFor(800).scroll("drawer_options").tap("Tips and tricks").waitFor(500);
        assertTrue(host.top() instanceof TutorialActivity);
        host.tap("Skip").waitFor(500);
        assertNotNull(host.find("Pay and follow")); // both pagers on the last page
        host.tap("Start").waitFor(500);
        assertTrue(host.top() instanceof MainActivity);
        host.back();
        assertEquals(null, host.top());
    }
}
