/*
 * Opens the support dialog from the drawer and reads the first phone number it shows. It then taps
 * that number by its text and checks that the newest outside intent is ACTION_DIAL with data
 * "tel:" followed by the same number.
 */
package com.zalvadex.mobile.android.driver.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.zalvadex.mobile.android.driver.DemoDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** "Call support" in the drawer hands the service provider's number to the dialer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CallSupportDialogTest {

    @Test
    public void handsTheProvidersNumberToTheDialer() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Call support").waitFor("dialog_call_support_phone1", 2000);
            String number = String.valueOf(((android.widget.TextView) host.find("dialog_call_support_phone1")).getText());
            host.tap(number); // a finger on the number: its row dials it
            // host.outside collects the intents handed to other apps, and the dial intent from the
            // tap is expected to be the most recent one.
            Intent dial = host.outside.get(host.outside.size() - 1);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + number, String.valueOf(dial.getData()));
        }
    }
}
