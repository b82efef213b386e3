/*
 * Holds two tests on reservations. One walks the UI from a socket page through reserving, listing
 * and cancelling. The other takes the reservation service from the app's service locator and
 * checks that a fetch started while another is running still reaches its own callback.
 */
package com.zalvadex.mobile.android.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.text;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.ReservationService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Reserve now from the socket page, see the list, cancel. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReservationListFragmentTest {

    @Test
    public void reserveNowListAndCancel() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host;
            // Opens the socket page of station 201 and socket 301 directly, the pair that stands
            // for CP-01's Connector 1 in the demo data, as the list's title below confirms.
            host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
            host.tap("reserve_now_button").waitFor(500).tap("option_reserve_now").waitFor(1500);
            // Accepts the terms, then confirms through two dialogs; the wait lets the reservation
            // reach the server before the socket's status is read.
            host.tap("term_option").tap("button1").tap("md_buttonDefaultPositive").waitFor(3000);
            assertEquals(host.app.getString(R.string.socketPageView_SocketStatus_RESERVED), text(host, "station_socket_item_status_text"));
            host.tap("reserve_now_button").waitFor(500).tap("option_show_reservations").waitFor(2000);
            assertEquals("Centraal Parking (CP-01 - Connector 1)", text(host, "titled_text_cell_value"));
            host.tap("item_reservation_delete_btn").waitFor(500);
            // Confirms the cancel; after it, the list holds no reservation and shows its empty
            // view.
            host.tap("button1").waitFor(2000);
            assertTrue(host.find("fragment_reservation_empty") != null);
        }
    }

    @Test
    public void fetchWhileAnotherRunsCompletesItsCallback() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            ReservationService reservations = ((ZalvadexApplication) driver.host.app).configModule.getApplicationServiceLocator().getReservationService();
            // An array so the lambda can set the flag, which it could not do to a plain local
            // variable.
            boolean[] completed = {false};
            // as when the app comes back to the home page: the resume's fetch runs while the page asks with its callback
            reservations.fetchCustomerReservations();
            // This second call starts while the first is still in flight and is the only one with
            // a callback, so completed turns true only if this overlapping request reaches it.
            reservations.fetchCustomerReservations(new SimpleApiCallback<List<StationReservationDto>>(driver.host.app).noProgress().complete(() -> completed[0] = true));
            driver.host.waitFor(2000);
            assertTrue(completed[0]);
        }
    }
}
