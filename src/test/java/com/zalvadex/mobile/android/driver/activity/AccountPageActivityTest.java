/*
 * Robolectric test that opens the account page from the navigation drawer and checks two of its
 * texts. The DemoDriver sits in try-with-resources, so it is closed even when an assertion fails.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A logged-in driver opens "Account" from the drawer and sees the billing account's wallet and the server's top-up range. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountPageActivityTest {

    @Test
    public void walletAndTopUpRangeAreShown() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Account").waitFor("activity_account_top_up_range", 5000).waitFor(500);
            // Only the leading euro sign is asserted, so any balance amount passes.
            assertTrue(((TextView) host.find("activity_account_account_balance_text")).getText().toString().startsWith("\u20ac"));
            // The range text must match exactly, both bounds included, so a changed server range
            // or a reworded string fails here.
            assertEquals("Enter an amount between \u20ac10 and \u20ac200.", ((TextView) host.find("activity_account_top_up_range")).getText().toString());
        }
    }
}
