/*
 * Runs a favourite station through its whole cycle in the UI. The test searches for a station,
 * opens it, marks it favourite through the station page's menu and goes back. It then opens
 * Favorites from the drawer and deletes the entry, each step waiting for the view the next one
 * needs.
 */
package com.zalvadex.mobile.android.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A station added to favourites on its page is listed on the Favorite page and can be removed there. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavoritePageFragmentTest {

    @Test
    public void addsListsAndRemovesAFavouriteStation() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.type("home_search_view", "CP-01").waitFor("CP-01 - Centraal Parking", 5000);
            host.tap("CP-01 - Centraal Parking").waitFor("activity_station_menu_favorite", 5000);
            // The favourite action is a menu item, so it is clicked through Robolectric's shadow
            // of the top activity instead of by tapping a view.
            shadowOf(host.top()).clickMenuItem(R.id.activity_station_menu_favorite);
            host.waitFor(1000).back();
            driver.drawerItem("Favorites").waitFor("station_item_station_caption", 3000);
            assertEquals("Centraal Parking (CP-01)", ((TextView) host.find("station_item_station_caption")).getText().toString());

            // button1 is the dialog's positive button, which confirms the delete.
            host.tap("favorite_station_item_delete_container").tap("button1").waitFor(1500);
            assertNull(host.find("station_item_station_caption"));
        }
    }
}
