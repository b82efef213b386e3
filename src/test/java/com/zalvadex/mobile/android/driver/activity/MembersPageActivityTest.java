/*
 * Robolectric test that takes one member through create, edit, resend and delete on the members
 * page in a single session. Each step finds the member's row by its displayed name, so the name
 * saved at one step must match the row text the next step looks for. Mail counts on the demo
 * server for the member's address show when an invitation went out.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** From the drawer, a member added (the stand-in mails the invitation), edited, invited again and deleted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MembersPageActivityTest {

    @Test
    public void addsEditsInvitesAgainAndDeletesAMember() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Members").waitFor(1500);
            shadowOf(host.top()).clickMenuItem(R.id.add_menu_button);
            host.waitFor("member_first_name", 3000).type("member_first_name", "Max").type("member_last_name", "Member")
                    .type("member_email", "max@example.com").type("member_email_confirm", "max@example.org").type("member_phone", "+31612345678");
            // The confirmation address differs in its domain, so this save is refused and the
            // error sits on the confirm field.
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(500);
            assertEquals(host.app.getString(R.string.validation_email_confirm_not_match),
                    String.valueOf(((TextView) host.find("member_email_confirm")).getError()));

            host.type("member_email_confirm", "max@example.com");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            // Waiting for the row text shows the save went through before the mail count is
            // checked.
            host.waitFor("Member, Max", 3000);
            // Exactly one mail after creation; the resend below must raise this to two, so any
            // mail sent by the edit would break that count.
            assertEquals(1, driver.server.mailTo("max@example.com").size());

            driver.touch("Member, Max");
            host.waitFor("member_last_name", 3000).type("member_last_name", "Moore");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            // The row now reads with the new last name.
            host.waitFor("Moore, Max", 3000);

            driver.touch("Moore, Max");
            host.waitFor("member_resend_button", 3000).tap("member_resend_button").waitFor(1500);
            assertEquals(2, driver.server.mailTo("max@example.com").size());

            // Yes confirms the delete dialog; afterwards no view carries the member's name.
            host.tap("member_delete_button").tap("Yes").waitFor(2000);
            assertNull(host.find("Moore, Max"));
        }
    }
}
