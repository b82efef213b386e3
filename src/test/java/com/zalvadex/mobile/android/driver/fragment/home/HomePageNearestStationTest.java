package com.zalvadex.mobile.android.driver.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** With the device's position, the home page shows the nearest site (site mode) and its sockets' state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePageNearestStationTest {

    @Test
    public void homeShowsNearestSiteWithItsSockets() throws Exception {
        try (DemoDriver driver = DemoDriver.guest()) {
            Host host = driver.host.waitFor(1500);

            assertEquals("Centraal Parking", ((TextView) host.find("site_item_station_caption")).getText().toString());
            assertEquals("4/4", ((TextView) host.find("site_socket_item_count")).getText().toString()); // all four free
            assertNotNull(host.find("Stationsplein 10, Amsterdam, Netherlands"));
            // 1185 m from the device, under a mile in the host's en-US locale: feet
            assertEquals("3886", ((TextView) host.find("site_item_station_distance")).getText().toString());
            assertEquals("ft", ((TextView) host.find("site_item_station_distance_unit")).getText().toString());
        }
    }
}
