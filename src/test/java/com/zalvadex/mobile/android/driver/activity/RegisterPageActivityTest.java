/*
 * Walks the registration wizard from its drawer item through the plan, details, address and card
 * pages with chained Host calls, each waitFor naming the view the next step needs. The first test
 * hits a taken e-mail on the details page, corrects it, finishes, and activates with the code read
 * from the mail the server recorded. The second adds a page before the plan and registers the
 * chosen e-mail on the server between filling the card and Finish, so the app must send the driver
 * back to the details step.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import stubs.host.Host;

/**
 * Register from the drawer through the wizard's steps the stand-in's configuration asks for (plan, details, address, card):
 * an e-mail already in use shows the app's message; the account is created, its mailed activation code activates it and logs it in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterPageActivityTest {

    @Test
    public void newDriverRegistersActivatesAndIsLoggedIn() throws Exception {
        try (DemoDriver driver = DemoDriver.guest()) {
            Host host = driver.drawerItem("drawer_menu_item_register")
                    .waitFor("view_billing_plan_name", 5000).tap("wizard_next_button").waitFor("fragment_register_customer_first_name_text", 3000)
                    .type("fragment_register_customer_first_name_text", "Rae").type("fragment_register_customer_last_name_text", "Rider")
                    .type("fragment_register_customer_email_text", "driver@example.com").type("fragment_register_customer_mobile_phone_text", "612345678")
                    .type("fragment_register_customer_password_text", "Rider5&pass").type("fragment_register_customer_retype_password_text", "Rider5&pass")
                    .tap("fragment_register_customer_agreement").tap("wizard_next_button").waitFor(1500);
            // The message lives in the toast's own view, so it is read through its toast_text
            // child.
            assertEquals("This e-mail address is already in use",
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
            // The details page stays open after the refusal, so only the e-mail is retyped before
            // Next moves on to the address page.
            host.type("fragment_register_customer_email_text", "rae@example.com").tap("wizard_next_button").waitFor("fragment_register_payment_address", 3000)
                    .type("fragment_register_payment_address", "Damrak 1").type("fragment_register_payment_city", "Amsterdam")
                    .type("fragment_register_payment_zipcode", "1012 LG").tap("wizard_next_button").waitFor("card_number_edit_text", 3000)
                    .type("fragment_register_payment_nameoncard_text", "Rae Rider").type("card_number_edit_text", "4242424242424242")
                    .type("expiry_date_edit_text", "1230").type("cvc_edit_text", "123").type("postal_code_edit_text", "10121")
                    .tap("wizard_next_button").waitFor("fragment_activation_activation_code_text", 5000);
            List<String> mail = driver.server.mailTo("rae@example.com");
            // Only the activation mail went to the new address, so index 0 is that mail.
            assertEquals(1, mail.size());
            // The greedy .* drops everything up to the last ": " on the line, leaving the code to
            // type; activating also logs the driver in, which the drawer header then shows.
            host.type("fragment_activation_activation_code_text", mail.get(0).replaceFirst(".*: ", ""))
                    .tap("fragment_activation_activate_button").waitFor(2000).tap("Open menu").waitFor(500);
            assertEquals("Rae Rider", ((TextView) host.find("drawer_header_user_name")).getText().toString());
        }
    }

    @Test
    public void anEmailTakenBeforeFinishLeadsBackToTheDetailsPastThePromoPage() throws Exception {
        // The extra configuration entry adds a page before the plan, hence one more Next tap
        // before view_billing_plan_name appears.
        try (DemoDriver driver = DemoDriver.guest(new String[] {"APP_SERVER", "showPromoTextBeforeSignup", "true"})) {
            // Unlike the first test, the e-mail is still free when the details page's Next is
            // tapped, so the wizard reaches the card page with every field filled.
            Host host = driver.drawerItem("drawer_menu_item_register").waitFor(3000).tap("wizard_next_button")
                    .waitFor("view_billing_plan_name", 5000).tap("wizard_next_button").waitFor("fragment_register_customer_first_name_text", 3000)
                    .type("fragment_register_customer_first_name_text", "Ida").type("fragment_register_customer_last_name_text", "Iris")
                    .type("fragment_register_customer_email_text", "ida@example.com").type("fragment_register_customer_mobile_phone_text", "612345678")
                    .type("fragment_register_customer_password_text", "Rider5&pass").type("fragment_register_customer_retype_password_text", "Rider5&pass")
                    .tap("fragment_register_customer_agreement").tap("wizard_next_button").waitFor("fragment_register_payment_address", 3000)
                    .type("fragment_register_payment_address", "Damrak 1").type("fragment_register_payment_city", "Amsterdam")
                    .type("fragment_register_payment_zipcode", "1012 LG").tap("wizard_next_button").waitFor("card_number_edit_text", 3000)
                    .type("fragment_register_payment_nameoncard_text", "Ida Iris").type("card_number_edit_text", "4242424242424242")
                    .type("expiry_date_edit_text", "1230").type("cvc_edit_text", "123").type("postal_code_edit_text", "10121");
            // The same e-mail is registered elsewhere before Finish.
            HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + driver.port + "/apiServer/public/registerCustomer"))
                    .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString("{\"billingPlanCode\":\"PAYG\",\"customerDetailDto\":"
                            + "{\"email\":\"ida@example.com\",\"userPassword\":\"Newbie4%pass\",\"firstName\":\"Ida\",\"lastName\":\"Other\"}}")).build(),
                    HttpResponse.BodyHandlers.ofString());
            // Finish now submits an e-mail that the server took in the meantime.
            host.tap("wizard_next_button").waitFor(2000);
            // The details page's title shows again: the wizard went back past the promo page
            // rather than restarting at it.
            assertNotNull(host.find("Your details"));
        }
    }
}
