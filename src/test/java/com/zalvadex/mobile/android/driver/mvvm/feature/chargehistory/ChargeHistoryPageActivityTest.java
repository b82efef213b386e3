package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import java.net.ServerSocket;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Job 23: a logged-in driver opens "Usage history" from the drawer and sees the totals of this month's charges. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChargeHistoryPageActivityTest {

    private StandInServer server;
    private Host host;

    @Before
    public void logIn() throws Exception {
        // A device's spinner reports a selection only when it changes (until the host sets this itself).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        server = StandInServer.start(port);
        host = new Host().toMainScreen().tap("home_login_button").type("passwordEditText", "driver@example.com")
                .type("emailEditText", "Password1!").tap("loginButton").waitFor(2000);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void thisMonthsChargesAreSummedUp() {
        host.tap("Open menu").waitFor(500);
        for (int i = 0; i < 8 && host.find("Usage history") == null; i++) {
            host.scroll("drawer_options");
        }
        host.tap("Usage history").waitFor(2500);
        // The demo account's charges: 95 minutes 9 days ago and 40 minutes 2 days ago (and one 35 days ago).
        LocalDate today = LocalDate.now();
        int minutes = 0;
        for (int[] charge : new int[][] {{35, 52}, {9, 95}, {2, 40}}) {
            if (today.minusDays(charge[0]).getMonth() == today.getMonth()) {
                minutes += charge[1];
            }
        }
        assertEquals(String.format("%02d:%02d:00", minutes / 60, minutes % 60), ((TextView) host.find("total_duration_tv")).getText().toString());
    }
}
