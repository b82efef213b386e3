package com.zalvadex.mobile.android.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.widget.ReservationRibbon;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The map (stand-in view) and the list show the sites inside the shown bounds, around the device. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FindStationPageTest {

    @After
    public void stop() {
        System.clearProperty("host.position");
    }

    @Test
    public void mapAndListShowTheSitesInBounds() throws Exception {
        System.setProperty("host.position", "52.3786,4.9003"); // standing at Centraal Parking
        try (DemoDriver driver = DemoDriver.guest()) {
            Host host = driver.host.waitFor(1000);

            host.tap("Station map").waitFor(2500);

            assertNotNull(host.find("•")); // the site's marker on the map
            android.view.View map = ((android.view.ViewGroup) host.find("map_container")).getChildAt(0);
            assertEquals(host.find("fragment_find_stations_pager").getHeight(), map.getHeight()); // the map fills its page, not a strip
            assertEquals("Centraal Parking", ((TextView) host.find("site_item_station_caption")).getText().toString());
            assertNull(host.find("Museumplein")); // 2 km away: outside the shown bounds
        }
    }

    @Test
    public void stationModeListShowsTheStationsInBounds() throws Exception {
        System.setProperty("host.position", "52.3786,4.9003");
        try (DemoDriver driver = DemoDriver.guest(new String[] {"DRIVER_PORTAL", "mapDisplaySiteMode", "false"})) {
            Host host = driver.host.waitFor(1000);

            host.tap("Station map").waitFor(2500).tap("Station list").waitFor(2500);

            assertNotNull(host.find("CP-01")); // the list asks for the stations of the shown bounds
        }
    }

    /** Reserves CP-01's Connector 1, then opens Centraal Parking's stations: CP-01's row shows the day's ribbon. */
    private static ReservationRibbon ribbonOfAReservedStation(Host host) {
        host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
        host.tap("reserve_now_button").waitFor(500).tap("option_reserve_now").waitFor(1500);
        host.tap("term_option").tap("button1").tap("md_buttonDefaultPositive").waitFor(3000);
        host.tap("dialog_autocharge_negative").back().waitFor(1000);
        host.tap("Station map").waitFor(2500).tap("•").waitFor("reservations_ribbon", 5000);
        return (ReservationRibbon) host.find("reservations_ribbon");
    }

    @Test
    public void reservationRibbonTakesALayoutWithNoWidth() throws Exception {
        System.setProperty("host.position", "52.3786,4.9003");
        try (DemoDriver driver = new DemoDriver()) {
            ReservationRibbon ribbon = ribbonOfAReservedStation(driver.host);

            ribbon.layout(ribbon.getLeft(), ribbon.getTop(), ribbon.getLeft(), ribbon.getBottom()); // its row squeezed to no width
            File shot = File.createTempFile("ribbon", ".png");
            shot.deleteOnExit();
            driver.host.shot(shot.getPath()); // the screen still draws
        }
    }

    @Test
    public void reservationRibbonRedrawsWhenItsReservationsChange() throws Exception {
        System.setProperty("host.position", "52.3786,4.9003");
        try (DemoDriver driver = new DemoDriver()) {
            ReservationRibbon ribbon = ribbonOfAReservedStation(driver.host);

            shadowOf(ribbon).clearWasInvalidated();
            Date now = new Date(), halfAnHourOn = new Date(now.getTime() + 1_800_000);
            ribbon.bind(Collections.singletonList(new ReservationRibbon.ViewModel(now, halfAnHourOn, true))); // another reservation today
            assertTrue(shadowOf(ribbon).wasInvalidated()); // else the shown bars stay the old ones
        }
    }
}
