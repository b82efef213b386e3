/*
 * Drives the smart-charging defaults page end to end through a DemoDriver and its Host. The first
 * test picks the max-power mode, saves it and reopens the page to see the choice loaded back. It
 * then opens socket 301's page, waits for the charging status and sends the activation push, which
 * must open that charge's own preferences page. The second test sends the same push as a guest
 * without a socketId and expects the main activity to stay in front. Each DemoDriver is closed by
 * try-with-resources, so no test sees another's state.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.button.MaterialButton;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The default smart-charging preferences save to the stand-in and load from it; the activation push during a charge opens that charge's preferences. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmartChargingDefaultPageActivityTest {

    @Test
    public void defaultsSaveAndLoadThenPushOpensSocketPage() throws Exception {
        try (DemoDriver d = new DemoDriver()) {
            Host host = d.host;
            // With null for all three extras the page edits the defaults; the push later opens the
            // same activity for socket 301 instead.
            host.start(SmartChargingDefaultPageActivity.Companion.createIntent(host.app, null, null, null), -1).waitFor(2000);
            host.tap("mode_max_power").tap("save_menu_button").waitFor(2000);
            assertTrue(d.toasts().contains(host.app.getString(R.string.smart_charging_success)));
            // Reopening reads the saved mode back, so the checked button proves the save persisted
            // and the load reads it.
            host.start(SmartChargingDefaultPageActivity.Companion.createIntent(host.app, null, null, null), -1).waitFor(2000);
            assertTrue(((MaterialButton) host.find("mode_max_power")).isChecked());
            // back() closes the defaults page before the page of station 201, socket 301 opens;
            // the push below names that same socket id.
            host.back().start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
            // The status must read charging before the push, since the prompt is for a running
            // charge.
            StationSocketPageActivityTest.swipe(host);
            StationSocketPageActivityTest.assertStatus(host, R.string.socketPageView_SocketStatus_CHARGING);
            // The extras after the body are key=value pairs, and socketId=301 matches the socket
            // opened above.
            host.push("SMART_CHARGING_ACTIVATION_PROMPT", "body", "socketId=301", "txToken=tx1", "uuidToken=uu1").waitFor(2000);
            assertEquals(host.app.getString(R.string.smart_charging_active_title), ((AppCompatActivity) host.top()).getSupportActionBar().getTitle());
            assertNull(host.find("smart_charging_info")); // the defaults' hint is not on a socket's page
            assertTrue(((MaterialButton) host.find("mode_max_power")).isChecked()); // the running charge's own mode
        }
    }

    @Test
    public void aPromptWithoutItsSocketOpensNothing() throws Exception {
        try (DemoDriver d = DemoDriver.guest()) {
            Host host = d.host;
            // There is no socketId pair here, so the push names no socket page and the main
            // activity, where the guest starts, stays on top.
            host.push("SMART_CHARGING_ACTIVATION_PROMPT", "body", "txToken=tx1", "uuidToken=uu1").waitFor(1000);
            assertEquals(MainActivity.class, host.top().getClass());
        }
    }
}
