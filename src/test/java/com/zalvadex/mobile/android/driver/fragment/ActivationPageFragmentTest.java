/*
 * Drives the app end to end against the demo server. The test registers an account directly over
 * HTTP, logs in through the UI and expects the activation screen. It then asks for a resend, reads
 * the latest mail the server sent to that address and enters the key from it. Finally it checks
 * that the drawer shows the account's name. The steps depend on each other in this order, and the
 * waits give the app time to answer before the next view is looked up.
 */
package com.zalvadex.mobile.android.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Activate an account: logging in with a registered, not yet active account opens activation; resend mails a new key, which activates. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivationPageFragmentTest {

    @Test
    public void inactiveAccountGoesToActivationAndTheResentKeyActivatesIt() throws Exception {
        try (DemoDriver driver = DemoDriver.guest()) {
            // An account registered on the server and not yet activated (as the registration wizard leaves it).
            HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + driver.port + "/apiServer/public/registerCustomer"))
                    .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString("{\"billingPlanCode\":\"PAYG\",\"customerDetailDto\":"
                            + "{\"email\":\"noa@example.com\",\"userPassword\":\"Newbie4%pass\",\"firstName\":\"Noa\",\"lastName\":\"New\"}}")).build(),
                    HttpResponse.BodyHandlers.ofString());
            Host host = driver.host.tap("home_login_button")
                    .type("passwordEditText", "noa@example.com").type("emailEditText", "Newbie4%pass").tap("loginButton").waitFor(1500);
            assertNotNull(host.find("fragment_activation_activation_code_text"));
            host.tap("fragment_activation_resend_button").waitFor(1000);
            // Two mails are expected, one from registering and one from the resend; the test takes
            // the later one at index 1.
            List<String> mail = driver.server.mailTo("noa@example.com");
            assertEquals(2, mail.size());
            // The greedy pattern removes everything up to the last ": " on the mail's first line,
            // so a text ending in ": KEY" leaves just KEY to type.
            host.type("fragment_activation_activation_code_text", mail.get(1).replaceFirst(".*: ", ""))
                    .tap("fragment_activation_activate_button").waitFor(2000).tap("Open menu").waitFor(500);
            assertEquals("Noa New", ((TextView) host.find("drawer_header_user_name")).getText().toString());
        }
    }
}
