/*
 * Starts a charge on socket 301 of station 201, stops it with a swipe, and checks the cost and
 * energy shown in the end dialog before sending a four-star rating. It then posts id=201 to
 * findStationById on the driver's local port, checks the reply text for the new rating, and checks
 * that the dialog has closed. The swipe, stop, status and text helpers come from
 * StationSocketPageActivityTest.
 */
package com.zalvadex.mobile.android.driver.widget;

import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.assertStatus;
import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.swipe;
import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.swipeToStop;
import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The stand-in's stop message opens the charge-end dialog; the driver's rating reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChargeEndDialogTest {

    @Test
    public void stopShowsCostAndSendsRating() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host;
            host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
            swipe(host);
            assertStatus(host, R.string.socketPageView_SocketStatus_CHARGING);
            swipeToStop(driver);
            host.waitFor("dialog_end_charge_cost", 5000);
            // substring(1) drops the leading currency sign before parsing, so "€2.50" becomes
            // "2.50", which parses to 2.5 and passes. A sign longer than one character, or a
            // grouping separator, would make parseDouble throw.
            assertTrue(Double.parseDouble(text(host, "dialog_end_charge_cost").substring(1)) > 0); // euros charged
            assertTrue(text(host, "dialog_end_charge_energy").endsWith("kWh"));
            ((RatingBar) host.find("ratingBarCharger")).setRating(4);
            host.tap(host.app.getString(R.string.dialog_end_send_button)).waitFor(1000);
            // The request bypasses the app: it is a plain form-encoded POST sent straight to the
            // server the driver runs.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + driver.port + "/apiServer/public/findStationById").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write("id=201".getBytes(StandardCharsets.UTF_8));
            }
            String station = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The match needs both fields to be adjacent, in this order, with the average written
            // as 4.0. Passing the reply as the assertion message shows the whole JSON when the
            // check fails.
            assertTrue(station, station.contains("\"chargerAverageRating\":4.0,\"chargerVoteCount\":1"));
            assertEquals(null, host.find("dialog_end_charge_cost"));
        }
    }
}
