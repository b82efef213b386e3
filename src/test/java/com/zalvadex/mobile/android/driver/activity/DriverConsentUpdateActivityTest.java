package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Re-approve consents: a driver whom the server asks to accept new terms gets the consent page after logging in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DriverConsentUpdateActivityTest {

    @Test
    public void acceptingTheTermsSavesThemAndOpensTheApp() throws Exception {
        try (DemoDriver driver = DemoDriver.guest()) {
            Host host = driver.host.tap("home_login_button")
                    .type("passwordEditText", "consent@example.com").type("emailEditText", "Password1!").tap("loginButton").waitFor(2000);
            assertTrue(host.top() instanceof DriverConsentUpdateActivity);
            assertNull(host.find("Save")); // the terms are required: no saving before they are accepted
            host.tap("driver_consent_agreement").tap("Save").waitFor(2000);
            assertTrue(host.top() instanceof MainActivity);
            host.tap("Open menu").waitFor(500);
            assertEquals("Casey Consent", ((TextView) host.find("drawer_header_user_name")).getText().toString());
        }
    }
}
