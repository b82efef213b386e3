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

/** Job 26: a logged-in driver opens "Account" from the drawer and sees the billing account's wallet and the server's top-up range. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountPageActivityTest {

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

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void walletAndTopUpRangeAreShown() {
        host.tap("Open menu").waitFor(500);
        for (int i = 0; i < 8 && host.find("Account") == null; i++) {
            host.scroll("drawer_options");
        }
        host.tap("Account").waitFor(2000);
        assertTrue(text("activity_account_account_balance_text").startsWith("\u20ac"));
        assertEquals("Enter an amount between \u20ac10 and \u20ac200.", text("activity_account_top_up_range"));
    }
}
