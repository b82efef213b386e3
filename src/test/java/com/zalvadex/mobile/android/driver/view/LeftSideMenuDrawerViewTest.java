package com.zalvadex.mobile.android.driver.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Log out from the drawer: the session ends and the drawer shows the guest's items again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LeftSideMenuDrawerViewTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheGuestItems() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        server = StandInServer.start(port);
        Host host = new Host().toMainScreen().tap("home_login_button")
                .type("passwordEditText", "driver@example.com").type("emailEditText", "Password1!").tap("loginButton").waitFor(1500)
                .tap("Open menu").waitFor(500);
        for (int i = 0; i < 6 && host.find("Logout") == null; i++) {
            host.scroll("drawer_options");
        }
        host.tap("Logout").tap("Yes").waitFor(1500).tap("Open menu").waitFor(500);
        assertNull(host.find("drawer_header_user_name"));
        assertNotNull(host.find("drawer_menu_item_register"));
        assertNull(host.find("drawer_menu_item_logout"));
    }
}
