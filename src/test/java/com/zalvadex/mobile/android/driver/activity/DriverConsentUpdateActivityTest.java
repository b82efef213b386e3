package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Re-approve consents: a driver whom the server asks to accept new terms gets the consent page after logging in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DriverConsentUpdateActivityTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void acceptingTheTermsSavesThemAndOpensTheApp() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        server = StandInServer.start(port);
        Host host = new Host().toMainScreen().tap("home_login_button")
                .type("passwordEditText", "consent@example.com").type("emailEditText", "Password1!").tap("loginButton").waitFor(2000);
        assertTrue(host.top() instanceof DriverConsentUpdateActivity);
        assertNull(host.find("Save")); // the terms are required: no saving before they are accepted
        host.tap("driver_consent_agreement").tap("Save").waitFor(2000);
        assertTrue(host.top() instanceof MainActivity);
        host.tap("Open menu").waitFor(500);
        assertEquals("Casey Consent", ((TextView) host.find("drawer_header_user_name")).getText().toString());
    }
}
