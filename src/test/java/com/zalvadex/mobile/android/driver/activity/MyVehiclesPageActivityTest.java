package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;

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

/** Job 29: a logged-in driver opens "My vehicles" from the drawer and sees the account's car with its model from the stand-in's list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyVehiclesPageActivityTest {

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
    public void theAccountsCarIsListed() {
        host.tap("Open menu").waitFor(500);
        for (int i = 0; i < 8 && host.find("My vehicles") == null; i++) {
            host.scroll("drawer_options");
        }
        host.tap("My vehicles").waitFor(2000);
        assertEquals("ZD-123-X", ((TextView) host.find("customer_car_item_cell_license_plate")).getText().toString());
        assertEquals("Volkswagen ID.3", ((TextView) host.find("customer_car_item_cell_name")).getText().toString());
    }
}
