/*
 * Robolectric tests for reserving a socket for a later time, started directly on the socket page
 * by its intent rather than through the drawer. Both tests take the same tap path: the Reserve
 * menu, the reserve-later option, the reserve button, then the dialog's positive button. One
 * checks the success toast and the reservation list; the other raises a server setting first and
 * expects a refusal toast.
 */
package com.zalvadex.mobile.android.driver.activity;

import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Reserve by date from the socket page's Reserve menu (the first free slot), then see it in the list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CalendarActivityTest {

    @Test
    public void reserveLaterShowsInList() throws Exception {
        try (DemoDriver d = new DemoDriver()) {
            Host host = d.host;
            host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
            host.tap("reserve_now_button").waitFor(500).tap("option_reserve_later").waitFor("button_reserve", 3000);
            host.tap("button_reserve").waitFor("md_buttonDefaultPositive", 3000).tap("md_buttonDefaultPositive").waitFor(3000);
            // The success message is read from the app's resources, so the check follows any
            // translation of that string.
            assertTrue(d.toasts().contains(host.app.getString(R.string.fragment_reservation_reserved_success)));
            host.tap("reserve_now_button").waitFor(500).tap("option_show_reservations").waitFor("item_reservation_delete_btn", 3000);
            // The text helper is imported from StationSocketPageActivityTest; the expected value
            // is the location name followed by station and connector in parentheses.
            assertEquals("Centraal Parking (CP-01 - Connector 1)", text(host, "titled_text_cell_value"));
        }
    }

    @Test
    public void tooSoonNamesTheMinimumLeadTime() throws Exception {
        try (DemoDriver d = new DemoDriver()) {
            Host host = d.host;
            // the operator asks for 45 minutes ahead after the app read its settings: the first free slot is too soon
            d.server.setting("STATION_SERVER", "minimumLeadTimeBeforeReserveAllowed", "45");
            // From here the steps match reserveLaterShowsInList, and only the lead-time setting
            // differs, so any change in outcome comes from it.
            host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
            host.tap("reserve_now_button").waitFor(500).tap("option_reserve_later").waitFor("button_reserve", 3000);
            host.tap("button_reserve").waitFor("md_buttonDefaultPositive", 3000).tap("md_buttonDefaultPositive").waitFor(3000);
            // Passing the toast list as the assertion message prints every toast seen when the
            // expected one is absent; the 45 in it must match the setting above.
            assertTrue(d.toasts().toString(), d.toasts().contains("A reservation must be made at least 45 mins in advance."));
        }
    }
}
