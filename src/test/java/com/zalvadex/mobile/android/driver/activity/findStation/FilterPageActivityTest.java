/*
 * Places the host between two sites through the host.position property, opens the station map as a
 * guest and drives the filter page, then checks which site names the map shows. Each change is
 * followed by Save before the map is read. ultraFast reaches the speed filter's box through its
 * ULTRA_FAST tag.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The access level, plan and speed chosen on the filter page narrow the sites Find stations shows; a filter nothing meets gets the app's hint. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FilterPageActivityTest {

    /**
     * The property outlives the test, so it is cleared even when an assertion fails, keeping later
     * tests at their own position.
     */
    @After
    public void stop() {
        System.clearProperty("host.position");
    }

    @Test
    public void chosenAccessLevelPlanAndSpeedNarrowTheSites() throws Exception {
        System.setProperty("host.position", "52.3813,4.9011"); // between Centraal Parking and Noord Ferry Lot
        // With the zoom setting at 14, both sites show on the first map.
        try (DemoDriver driver = DemoDriver.guest(new String[] {"DRIVER_PORTAL", "currentLocationMapZoomFactorAndroid", "14"})) {
            Host host = driver.host.waitFor(1000).tap("Station map").waitFor("Noord Ferry Lot", 5000);
            assertNotNull(host.find("Centraal Parking"));

            String privateSites = host.app.getString(R.string.station_access_level_PRIVATE);
            host.tap("menu_autocomplete_filter").waitFor(privateSites, 3000).tap(privateSites).tap("Save").waitFor(3000);
            assertNotNull(host.find("Noord Ferry Lot")); // a private site
            assertNull(host.find("Centraal Parking"));

            String hint = host.app.getString(R.string.filter_check_diaolg_title); // the map found nothing
            // With Ultra-fast ticked no nearby site qualifies, so the map's empty result brings
            // the hint and the empty list.
            ultraFast(host.tap("menu_autocomplete_filter").waitFor("PAYG", 3000).tap(privateSites)).tap("Save").waitFor(hint, 5000).waitFor("empty_list_tv", 5000);
            assertNotNull(host.find(hint));
            assertNull(host.find("Centraal Parking")); // 22 kW, and Noord Ferry Lot 7.4 kW

            // The second ultraFast call unticks the box, and PAYG now limits the sites to those
            // taking that plan.
            ultraFast(host.tap("menu_autocomplete_filter").waitFor("PAYG", 3000)).tap("PAYG").tap("Save").waitFor("Centraal Parking", 5000);
            assertNull(host.find("Noord Ferry Lot")); // takes members only
        }
    }

    @Test
    public void aChoiceMadeBeforeThePageResumesIsSaved() throws Exception {
        System.setProperty("host.position", "52.3813,4.9011");
        // With the plan filter hidden, the page must still save the access level picked before the
        // pause.
        try (DemoDriver driver = DemoDriver.guest(new String[] {"DRIVER_PORTAL", "currentLocationMapZoomFactorAndroid", "14"},
                new String[] {"DRIVER_PORTAL", "hidePlanFilterInDPApp", "true"})) {
            Host host = driver.host.waitFor(1000).tap("Station map").waitFor("Noord Ferry Lot", 5000);
            String privateSites = host.app.getString(R.string.station_access_level_PRIVATE);
            host.tap("menu_autocomplete_filter").waitFor(privateSites, 3000).tap(privateSites);
            Activity page = host.top(); // the screen goes off and on again
            // Pausing and resuming the filter page before Save must not drop the unsaved choice.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
            host.tap("Save").waitFor(3000);
            assertNotNull(host.find("Noord Ferry Lot"));
            assertNull(host.find("Centraal Parking"));
        }
    }

    @Test
    public void loggingInClearsTheChosenAccessLevel() throws Exception {
        System.setProperty("host.position", "52.3813,4.9011");
        try (DemoDriver driver = DemoDriver.guest(new String[] {"DRIVER_PORTAL", "currentLocationMapZoomFactorAndroid", "14"})) {
            Host host = driver.host.waitFor(1000).tap("Station map").waitFor("Noord Ferry Lot", 5000);
            String privateSites = host.app.getString(R.string.station_access_level_PRIVATE);
            host.tap("menu_autocomplete_filter").waitFor(privateSites, 3000).tap(privateSites).tap("Save");
            // Save is not followed by a wait, so the map is polled every 250 ms for up to 10 s
            // until Centraal Parking leaves it.
            for (int i = 0; i < 40 && host.find("Centraal Parking") != null; i++) {
                host.waitFor(250);
            }
            assertNull(host.find("Centraal Parking"));

            // Logging in with the seed account resets the filters, so the public site returns to
            // the map.
            host.tap("Open menu").waitFor(800).tap("Log in").waitFor(1500)
                    .type("passwordEditText", "driver@example.com").type("emailEditText", "Password1!").tap("loginButton").waitFor(4000);
            host.tap("Station map").waitFor("Noord Ferry Lot", 5000);
            assertNotNull(host.find("Centraal Parking")); // the filters are back at their defaults
        }
    }

    /** Ticks (or unticks) the Ultra-fast box of the speed filter. */
    private static Host ultraFast(Host host) {
        // Finds the view tagged ULTRA_FAST anywhere in the window, then its cb_socket_compound
        // box; performClick toggles it, so a second call unticks it.
        host.top().getWindow().getDecorView().findViewWithTag("ULTRA_FAST").findViewById(R.id.cb_socket_compound).performClick();
        return host;
    }
}
