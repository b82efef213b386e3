package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Job 28: a logged-in driver opens "My cards" from the drawer and sees the account's RFID card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardsPageActivityTest {

    private StandInServer server;
    private Host host;

    @Before
    public void logIn() throws Exception {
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
    }

    @Test
    public void theAccountsCardIsListed() {
        host.tap("Open menu").waitFor(500);
        for (int i = 0; i < 8 && host.find("My cards") == null; i++) {
            host.scroll("drawer_options");
        }
        host.tap("My cards").waitFor(2000);
        // The demo account has one active RFID card; its printed number starts with the network's prefix.
        assertEquals("ACTIVE", ((TextView) host.find("card_item_cell_status")).getText().toString());
        assertTrue(((TextView) host.find("card_item_cell_visible_number")).getText().toString().startsWith("NL-ZDN-"));
    }
}
