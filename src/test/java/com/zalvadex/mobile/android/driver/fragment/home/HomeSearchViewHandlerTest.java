/*
 * Searches for a place by name, picks it and checks that Find stations shows only sites within
 * that place's bounds. It then finds the place under Favorites, Recent and deletes it, polling
 * until the list drops it.
 */
package com.zalvadex.mobile.android.driver.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A query lists the stand-in's places; the picked one opens Find stations there and is kept as a recent, which can be removed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeSearchViewHandlerTest {

    @Test
    public void pickedPlaceMovesTheSearchThereAndBecomesARecent() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.type("home_search_view", "Dam").waitFor("Dam Square, Amsterdam", 5000);
            host.tap("Dam Square, Amsterdam").waitFor("menu_autocomplete_text", 5000).waitFor(1500);
            assertEquals("Dam Square, Amsterdam", text(host, "menu_autocomplete_text"));
            assertEquals("Centraal Parking", text(host, "site_item_station_caption"));
            assertNull(host.find("Museumplein")); // 2 km south: outside the place's bounds

            host.waitFor(1000);
            driver.drawerItem("Favorites").tap("Recent").waitFor("customer_landmark_item_address", 3000);
            assertEquals("Dam Square, Amsterdam", text(host, "customer_landmark_item_address"));
            host.tap("customer_landmark_item_delete_container").tap("button1");
            // Polls in steps of 100 ms for up to 50 rounds, about five seconds, and stops as soon
            // as the row is gone; the assert after the loop fails if it never goes.
            for (int i = 0; i < 50 && host.find("customer_landmark_item_address") != null; i++) {
                host.waitFor(100); // the stand-in's answer, then the list without it
            }
            assertNull(host.find("customer_landmark_item_address"));
        }
    }

    /**
     * Asserts the view exists, with the id as the failure message, before casting it to a TextView
     * and reading its text.
     */
    private static String text(Host host, String id) {
        assertNotNull(id, host.find(id));
        return ((TextView) host.find(id)).getText().toString();
    }
}
