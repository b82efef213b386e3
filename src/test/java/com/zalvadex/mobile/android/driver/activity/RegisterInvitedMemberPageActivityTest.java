package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import java.net.CookieManager;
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

/** Join as an invited member: the invitation link opens the page, the member sets a password, then activates with the mailed code and is logged in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterInvitedMemberPageActivityTest {

    @Test
    public void invitedMemberRegistersFromTheLinkAndLogsIn() throws Exception {
        try (DemoDriver driver = DemoDriver.guest()) {
            // The account owner invites a member on the server (the members page of the owner's own app does the same).
            String base = "http://127.0.0.1:" + driver.port + "/apiServer/";
            HttpClient owner = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
            owner.send(HttpRequest.newBuilder(URI.create(base + "j_spring_security_check_driver"))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString("j_username=driver%40example.com&j_password=Password1%21")).build(), HttpResponse.BodyHandlers.ofString());
            owner.send(HttpRequest.newBuilder(URI.create(base + "secured/createCustomerMember")).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString("{\"email\":\"mia@example.com\",\"firstName\":\"Mia\",\"lastName\":\"Member\"}")).build(),
                    HttpResponse.BodyHandlers.ofString());
            List<String> mail = driver.server.mailTo("mia@example.com");

            Host host = driver.host;
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(mail.get(mail.size() - 1).replaceFirst(".*link: ", "")));
            open.setComponent(open.resolveActivity(host.app.getPackageManager())); // as the system opens the link
            host.start(open, -1).waitFor(1000);
            assertTrue(host.top() instanceof RegisterInvitedMemberPageActivity);
            assertEquals("mia@example.com", ((EditText) host.find("invited_member_email")).getText().toString());
            host.type("invited_member_password", "Member3$pass").type("invited_member_confirm_password", "Member3$pas").tap("invited_member_register_button");
            assertEquals("The passwords do not match", String.valueOf(((EditText) host.find("invited_member_confirm_password")).getError()));
            host.type("invited_member_confirm_password", "Member3$pass")
                    .tap("invited_member_register_button").waitFor("fragment_activation_activation_code_text", 3000);
            // as after a registration: the member waits for activation with the code mailed, which logs the member in
            mail = driver.server.mailTo("mia@example.com");
            host.type("fragment_activation_activation_code_text", mail.get(mail.size() - 1).replaceFirst(".*activation code: ", ""))
                    .tap("fragment_activation_activate_button").waitFor(2500).tap("Open menu").waitFor(500);
            assertEquals("Mia Member", ((TextView) host.find("drawer_header_user_name")).getText().toString());
        }
    }
}
