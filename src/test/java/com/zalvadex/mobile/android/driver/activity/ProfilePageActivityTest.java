package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Job 30: the driver's profile, saved on the stand-in; a missing billing address gets the app's own message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfilePageActivityTest {

    @Test
    public void editsTheProfileAndShowsItAgainAfterReopening() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, ProfilePageActivity.class), -1).waitFor(1500);
            assertEquals("Dana", text(host, "activity_profile_first_name_text"));
            host.type("activity_profile_last_name_text", "Rijder");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(500);
            assertEquals(host.app.getString(R.string.validation_address_required),
                    String.valueOf(((TextView) host.find("activity_profile_billing_address_1_text")).getError()));

            host.type("activity_profile_billing_address_1_text", "Keizersgracht 1");
            host.type("activity_profile_billing_zip_code_text", "1015 CJ");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1500);
            host.back().start(new Intent(host.app, ProfilePageActivity.class), -1).waitFor(1500);
            assertEquals("Rijder", text(host, "activity_profile_last_name_text"));
            assertEquals("Keizersgracht 1", text(host, "activity_profile_billing_address_1_text"));
        }
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
