/*
 * Opens the station page three ways and checks what it shows. A host.position system property
 * places the device for the map test and is cleared after each test. One test taps a site marker
 * and then a station in its list, and checks the title, address, socket, price and peak-time tab.
 * Another sends a SEND_STATION_TO_DEVICE push and compares the opening hours with strings built
 * from the app's day names and the default short time format. The third checks the toast for an
 * unknown station, makes a station busy through a direct HTTP call to the server, subscribes with
 * notify me and sees the stop-notify item after reopening.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The station page, from a site marker on the map and from a push, with its data; "notify me" subscribes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StationPageActivityTest {

    @After
    public void stop() {
        // Cleared so a position set by one test is not seen by the next.
        System.clearProperty("host.position");
    }

    private static String text(Host host, String id) {
        // host.find returns null for a missing id, so a missing view fails here with a
        // NullPointerException.
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void siteMarkerOpensTheStationWithItsDetailsSocketsAndPrices() throws Exception {
        System.setProperty("host.position", "52.3786,4.9003"); // standing at Centraal Parking
        try (DemoDriver d = new DemoDriver()) {
            d.host.tap("Station map").waitFor(2500);
            // The marker is found by its "•" text, and the wait covers loading the list for up to
            // 5 seconds.
            d.host.tap("•").waitFor("station_item_cell_station_view", 5000); // the site's stations
            d.touch("station_item_cell_station_view");
            d.host.waitFor("addres_tv", 5000);

            assertTrue(d.host.top() instanceof StationPageActivity);
            assertEquals("CP-01", d.host.top().getTitle().toString());
            assertEquals("Stationsplein 10, Amsterdam, Netherlands", text(d.host, "addres_tv"));
            assertEquals("Connector 1", text(d.host, "socket_name_tv"));
            assertTrue(text(d.host, "hourly_rate_tv").startsWith("€")); // the driver's plan's price
            assertNotNull(d.host.find("chart_empty_tv")); // the peak-time tab: no charges there yet, so its message instead of the chart
        }
    }

    @Test
    public void detailsShowTheStationsOpeningHours() throws Exception {
        try (DemoDriver d = DemoDriver.guest()) {
            // ZA-01 opens Monday to Friday 07:00-22:00 and Saturday 09:00-18:00 (the stand-in's seed)
            d.host.push("SEND_STATION_TO_DEVICE", "ZA-01", "stationId=204").waitFor("Station details", 5000);
            d.host.tap("Station details").waitFor("opening_hours_tv", 3000);

            // Times are formatted in UTC from an epoch offset, so new Date(7 * hour), that is
            // 25,200,000 ms, prints 07:00 in the default locale's short style. The assertion holds
            // only if the app formats opening hours the same way.
            DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
            time.setTimeZone(TimeZone.getTimeZone("UTC"));
            long hour = 3600_000L;
            // Each line is the day range, a space, the opening time, " - " and the closing time;
            // the weekday line comes first, joined to Saturday's by a newline.
            String weekdays = d.host.app.getString(R.string.day_of_week_short_MONDAY) + "-" + d.host.app.getString(R.string.day_of_week_short_FRIDAY)
                    + " " + time.format(new Date(7 * hour)) + " - " + time.format(new Date(22 * hour));
            String saturday = d.host.app.getString(R.string.day_of_week_short_SATURDAY)
                    + " " + time.format(new Date(9 * hour)) + " - " + time.format(new Date(18 * hour));
            assertEquals(weekdays + "\n" + saturday, text(d.host, "opening_hours_tv"));
        }
    }

    @Test
    public void pushOpensTheStationAndNotifyMeSubscribes() throws Exception {
        try (DemoDriver d = new DemoDriver()) {
            String gone = d.host.app.getString(com.zalvadex.mobile.android.esb.driver.R.string.station_peak_time_page_charger_not_available_anymore);
            d.host.push("SEND_STATION_TO_DEVICE", "A station", "stationId=999"); // no such station
            // Polls at most 50 times at 100 ms, about five seconds, because a toast rather than a
            // view marks the outcome.
            for (int i = 0; i < 50 && !d.toasts().contains(gone); i++) d.host.waitFor(100);
            assertTrue(d.toasts().contains(gone));

            // another driver takes NF-01's only working socket (its other one is faulted): the station is busy
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + android.preference.PreferenceManager.getDefaultSharedPreferences(d.host.app)
                    .getString("api_server_url_pref", "") + "/apiServer/public/approveOneTimePaymentStartCharge").openConnection();
            // setDoOutput lets the connection send the JSON body, which makes HttpURLConnection
            // use POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write("{\"stationSocketId\":311,\"billingCardDto\":{\"cardNumber\":\"4111111111111111\"}}".getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request, and 200 confirms the socket is taken before the
            // station is pushed.
            assertEquals(200, c.getResponseCode());

            d.host.push("SEND_STATION_TO_DEVICE", "NF-01", "stationId=206").waitFor("activity_station_menu_notify", 5000);
            // Yes confirms the dialog, and the wait lets the subscription reach the server before
            // the page closes.
            d.host.tap("activity_station_menu_notify").tap("Yes").waitFor(1500);
            d.host.back();
            // Pushing the station again reopens its page, which now shows the stop item instead of
            // notify.
            d.host.push("SEND_STATION_TO_DEVICE", "NF-01", "stationId=206").waitFor("activity_station_menu_stop_notify", 5000);
            assertNotNull(d.host.find("activity_station_menu_stop_notify")); // the stand-in holds the subscription
        }
    }
}
