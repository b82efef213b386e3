package com.zalvadex.mobile.android.driver.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Job 10: with the device's position, the home page shows the nearest site (site mode) and its sockets' state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePageNearestStationTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homeShowsNearestSiteWithItsSockets() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = StandInServer.start(port);
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        Host host = new Host().toMainScreen().waitFor(1500);

        assertEquals("Centraal Parking", ((TextView) host.find("site_item_station_caption")).getText().toString());
        assertEquals("4/4", ((TextView) host.find("site_socket_item_count")).getText().toString()); // all four free
        assertNotNull(host.find("Stationsplein 10, Amsterdam, Netherlands"));
    }
}
