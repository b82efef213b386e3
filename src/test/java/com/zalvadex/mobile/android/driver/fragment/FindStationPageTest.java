package com.zalvadex.mobile.android.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Job 11: the map (stand-in view) and the list show the sites inside the shown bounds, around the device. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FindStationPageTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
        System.clearProperty("host.position");
    }

    @Test
    public void mapAndListShowTheSitesInBounds() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = StandInServer.start(port);
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        System.setProperty("host.position", "52.3786,4.9003"); // standing at Centraal Parking
        Host host = new Host().toMainScreen().waitFor(1000);

        host.tap("Find stations map").waitFor(2500);

        assertNotNull(host.find("•")); // the site's marker on the map
        assertEquals("Centraal Parking", ((TextView) host.find("site_item_station_caption")).getText().toString());
        assertNull(host.find("Museumplein")); // 2 km away: outside the shown bounds
    }
}
