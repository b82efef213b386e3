package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.driver.core.event.service.InRadiusServiceEvent;
import com.zalvadex.mobile.driver.core.model.InRadiusServiceEventType;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/**
 * The queue of a full site (the seed data's guests charge at both sockets of Arena Fast Hub), leaving it, its
 * offer by web socket on the open status page when a guest stops, and the charge there that uses the entry; a site with a
 * free socket has no queue and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QueueActivityTest {

    @After
    public void clear() {
        System.clearProperty("host.position");
    }

    @Test
    public void joinTheQueueOfAFullSiteLeaveItJoinAgainAndChargeAtTheOfferedSocket() throws Exception {
        System.setProperty("host.position", "52.3144,4.9419"); // at Arena Fast Hub
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host;
            host.tap("Station map").waitFor("•", 3000);
            host.tap("•").waitFor("Join the queue", 3000);
            host.tap("Join the queue").waitFor("queue_socket_btn", 3000);
            host.tap("queue_socket_btn").waitFor("queue_status_description_1", 3000);
            assertEquals("Drivers in the queue: 1", text(host, "queue_status_description_1"));
            host.tap("Leave queue").waitFor(2000); // leaves the queue: the site's page again
            host.tap("Join the queue").waitFor("queue_socket_btn", 3000);
            host.tap("queue_socket_btn").waitFor("queue_status_description_1", 3000);
            assertEquals("Drivers in the queue: 1", text(host, "queue_status_description_1"));

            // a guest stops charging there: the socket is held for the driver, and the open status page shows the offer
            String server = ((ZalvadexApplication) host.app).configModule.getSystemServiceLocator().getApiService().getApiServerUrl();
            HttpURLConnection stop = (HttpURLConnection) new URL(server + "/apiServer/public/oneTimePaymentStopCharge").openConnection();
            stop.setDoOutput(true);
            try (OutputStream out = stop.getOutputStream()) {
                out.write("uuid=guest-309".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, stop.getResponseCode());
            host.waitFor("accept_btn", 20000).waitFor(1000);
            assertEquals(host.app.getString(R.string.queue_success_accept), text(host, "accept_btn"));
            assertEquals("AH-HPC1", text(host, "charger_name")); // the offered station
            assertNull(host.find("queue_error_text"));

            // accepted: the socket's page, where the charge starts; the entry is used, so the drawer drops "Queue status"
            host.tap("accept_btn").waitFor("swipe_view", 3000).waitFor(2000);
            StationSocketPageActivityTest.swipe(host);
            StationSocketPageActivityTest.assertStatus(host, R.string.socketPageView_SocketStatus_CHARGING);
            host.back().waitFor(1000); // the map page under it reloads under "Loading…", which a back doesn't close
            for (int i = 0; i < 100 && host.find(host.app.getString(R.string.common_loading)) != null; i++) {
                host.waitFor(100);
            }
            host.back();
            assertNull(drawer(host, "Queue status").find("Queue status"));
            host.back();

            // a site with a free socket has no queue: the app's message
            host.start(QueueActivity.Companion.getIntent(host.app, 101L, "Centraal Parking", QueueActivity.SCREEN_JOIN), -1)
                    .waitFor("queue_error_text", 3000);
            assertEquals(host.app.getString(R.string.queue_error_no_chargers), text(host, "queue_error_text"));
        }
    }

    @Test
    public void aSiteErrorOfTheSitePagesServiceLeavesTheOpenJoinScreen() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host;
            host.start(QueueActivity.Companion.getIntent(host.app, 104L, "Arena Fast Hub", QueueActivity.SCREEN_JOIN), -1)
                    .waitFor("queue_socket_btn", 3000);
            // the site page's own service (under the queue page) fails to fetch its site
            ((ZalvadexApplication) host.app).configModule.getSystemServiceLocator().getEventService().publish(new InRadiusServiceEvent(
                    FindStationOrSiteSelectionPageActivity.class.getName(), InRadiusServiceEventType.SITE_STATUS_ERROR));
            host.waitFor(1000);
            assertNull(host.find("queue_error_text"));
            assertEquals("Join the queue at Arena Fast Hub", text(host, "queue_join_title"));
        }
    }

    /** Opens the drawer and scrolls it until the item shows or the list ends. */
    private static Host drawer(Host host, String item) {
        if (host.find("Open menu") != null) {
            host.tap("Open menu").waitFor(800);
        }
        for (int i = 0; i < 8 && host.find(item) == null; i++) {
            host.scroll("drawer_options");
        }
        return host;
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
