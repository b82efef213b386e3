/*
 * Sets up a guest on the forgot-password form before each test and closes the driver afterwards.
 * One test requests a reset mail, opens its link as an intent, sets a mismatched and then a
 * matching password, and logs in with it; the other checks that a malformed address gets the
 * validation message.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Forgot password from the login page, then the e-mailed reset link: the new password logs in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResetPasswordActivityTest {

    private DemoDriver driver;
    private Host host;

    @Before
    public void openForgotPassword() throws Exception {
        driver = DemoDriver.guest();
        // home_login_button opens the login page, and its subtitleText opens the forgot-password
        // form that both tests start on.
        host = driver.host.tap("home_login_button").tap("subtitleText");
    }

    @After
    public void stop() {
        // Closing here ends the driver even when an assertion in the test failed.
        driver.close();
    }

    @Test
    public void resetLinkSetsTheNewPasswordThatThenLogsIn() {
        // OK dismisses the dialog shown once the request has answered.
        host.type("forgot_password_email", "driver@example.com").tap("forgot_password_confirm").waitFor(1500).tap("OK");
        List<String> mail = driver.server.mailTo("driver@example.com");
        // The greedy .* strips everything up to the last "link: " on the line, leaving the reset
        // URL.
        String link = mail.get(mail.size() - 1).replaceFirst(".*link: ", "");
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        open.setComponent(open.resolveActivity(host.app.getPackageManager())); // as the system opens the link
        host.start(open, -1);
        assertTrue(host.top() instanceof ResetPasswordActivity);
        // The confirmation lacks the final character, so the reset is refused with the field's
        // error.
        host.type("activity_reset_password_password", "Changed2#pass").type("activity_reset_password_password_confirm", "Changed2#pas")
                .tap("activity_reset_password_btn_reset");
        assertEquals(host.app.getString(R.string.validation_password_confirm_not_match),
                String.valueOf(((EditText) host.find("activity_reset_password_password_confirm")).getError()));
        host.type("activity_reset_password_password_confirm", "Changed2#pass")
                .tap("activity_reset_password_btn_reset").waitFor(1500);
        // Logging in with the new password and finding the seed account's name proves the reset
        // took effect.
        host.type("passwordEditText", "driver@example.com").type("emailEditText", "Changed2#pass").tap("loginButton").waitFor(1500)
                .tap("Open menu").waitFor(500);
        assertEquals("Dana Driver", ((TextView) host.find("drawer_header_user_name")).getText().toString());
    }

    @Test
    public void malformedEmailShowsTheValidationMessage() {
        // An address with no @ is refused by the field's validation.
        host.type("forgot_password_email", "driver.example.com").tap("forgot_password_confirm").waitFor(300);
        assertEquals(host.app.getString(R.string.validation_email_invalid), String.valueOf(((EditText) host.find("forgot_password_email")).getError()));
    }
}
