package com.zalvadex.mobile.android.driver.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalvadex.mobile.android.driver.DemoDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Log out from the drawer: the session ends and the drawer shows the guest's items again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LeftSideMenuDrawerViewTest {

    @Test
    public void logoutEndsTheSessionAndShowsTheGuestItems() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Log out").tap("Yes")
                    .waitFor("loginButton", 15000) // the app goes to the log-in page once the server's logout returns
                    .waitFor("Open menu", 15000) // and closes the drawer
                    .tap("Open menu").waitFor("drawer_menu_item_register", 15000);
            assertNull(host.find("drawer_header_user_name"));
            assertNotNull(host.find("drawer_menu_item_register"));
            assertNull(host.find("drawer_menu_item_logout"));
        }
    }
}
