package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The socket page of a logged-in driver against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StationSocketPageActivityTest {
    private DemoDriver driver;
    private Host host;

    @Before
    public void start() throws Exception {
        driver = new DemoDriver();
        host = driver.host;
    }

    @After
    public void stop() {
        driver.close();
    }

    /** The driver's finger drags the car along the swipe view to its end. */
    public static void swipe(Host host) {
        // a finger takes the lever to the other end of its track: towards the end to start, back to stop
        host.swipe("swipe_view", host.find("socket_slider_drag_object").getLeft() < host.find("socket_slider_drag_target").getLeft());
    }

    /** The socket's status reads that once the station has answered a start or stop (a moment later; up to 20 s). */
    public static void assertStatus(Host host, int status) {
        String expected = host.app.getString(status);
        for (int i = 0; i < 200 && !expected.equals(text(host, "station_socket_item_status_text")); i++) {
            host.waitFor(100);
        }
        assertEquals(expected, text(host, "station_socket_item_status_text"));
    }

    /**
     * Stops the charge: a swipe before the page has the station's answer to the start is refused with a message, and
     * the driver swipes again.
     */
    public static void swipeToStop(DemoDriver driver) {
        Host host = driver.host;
        String charging = host.app.getString(R.string.socketPageView_SocketStatus_CHARGING);
        String refused = host.app.getString(R.string.socketPageView_cannot_use_feature);
        for (int swipes = 0; swipes < 10 && charging.equals(text(host, "station_socket_item_status_text")); swipes++) {
            int refusals = Collections.frequency(driver.toasts(), refused);
            swipe(host);
            for (int i = 0; i < 200 && charging.equals(text(host, "station_socket_item_status_text"))
                    && Collections.frequency(driver.toasts(), refused) == refusals; i++) {
                host.waitFor(100);
            }
        }
        assertStatus(host, R.string.socketPageView_SocketStatus_AVAILABLE);
    }

    public static String text(Host host, String id) {
        View v = host.find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void startSeeEstimateBoostAndStop() {
        host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
        swipe(host);
        assertStatus(host, R.string.socketPageView_SocketStatus_CHARGING);
        host.waitFor(5000);
        assertTrue(Double.parseDouble(text(host, "socket_estimated_cost_text").substring(1)) > 0); // euros so far
        assertTrue(Double.parseDouble(text(host, "socket_estimated_energy_text")) > 0);
        host.tap("socket_start_charge_now_button").waitFor(2000);
        assertEquals("22 kW", text(host, "socket_estimated_current_text"));
        swipeToStop(driver);
    }

    /** PAYG on a DC socket: its session fee and kWh price; reserved now, a charge starts there and stops from its page. */
    @Test
    public void reserveNowThenStartAndStopOnTheReservedSocket() {
        host.start(StationSocketPageActivity.makeIntent(host.app, 203L, 305L, false), -1).waitFor(2000);
        assertEquals("€0.35 + €0.59/kWh", text(host, "station_socket_item_hourly_rate"));
        host.tap("reserve_now_button").waitFor(500).tap("option_reserve_now").waitFor(1500);
        host.tap("term_option").tap("button1").tap("md_buttonDefaultPositive").waitFor(3000);
        assertEquals(host.app.getString(R.string.socketPageView_SocketStatus_RESERVED), text(host, "station_socket_item_status_text"));
        swipe(host);
        assertStatus(host, R.string.socketPageView_SocketStatus_CHARGING);
        swipeToStop(driver); // back: the stop
    }

    @Test
    public void autoChargeEnrolment() {
        host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 302L, false), -1).waitFor(2000);
        host.tap("auto_charge_button").waitFor(1000);
        host.tap("dialog_autocharge_positive");
        for (int i = 0; i < 100 && host.find("auto_charge_button") != null; i++) { // the enrolment waits for the station: the button hides
            host.waitFor(50);
        }
        host.waitFor("auto_charge_button", 10000).tap("auto_charge_button").waitFor(1000);
        assertEquals(host.app.getString(R.string.charger_socket_auto_charge_dialog_car_message), text(host, "dialog_autocharge_enroll_text"));
    }

    @Test
    public void occupiedSocketRefusesStart() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + driver.port + "/apiServer/public/approveOneTimePaymentStartCharge").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"stationSocketId\":303,\"billingCardDto\":{\"cardNumber\":\"4111111111111111\"}}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        Thread.sleep(3000);
        host.start(StationSocketPageActivity.makeIntent(host.app, 202L, 303L, false), -1).waitFor(2000);
        swipe(host);
        host.waitFor(500);
        assertEquals(host.app.getString(R.string.charger_in_use), text(host, "swipe_lever_text"));
    }
}
