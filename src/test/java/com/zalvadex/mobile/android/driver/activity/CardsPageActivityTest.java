package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A logged-in driver opens "My cards" from the drawer and sees the account's RFID card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardsPageActivityTest {

    @Test
    public void theAccountsCardIsListed() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("My cards").waitFor("card_item_cell_status", 5000).waitFor(500);
            // The demo account has one active RFID card; its printed number starts with the network's prefix.
            assertEquals(host.app.getString(R.string.card_status_ACTIVE), ((TextView) host.find("card_item_cell_status")).getText().toString());
            assertTrue(((TextView) host.find("card_item_cell_visible_number")).getText().toString().startsWith("NL-ZDN-"));
        }
    }
}
