/*
 * Robolectric test of one card's life on the cards page, run in a single DemoDriver session so
 * each step sees the state the previous one left on the demo server. The ordered card is found by
 * its status text. Its printed number is read from the last mail the server sent, and that number
 * then picks out the same card for suspending. Status strings come from the app's resources, so
 * lookups by text follow the current translation.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A card ordered from the list at its contract price, activated with its printed number (another is refused), suspended, then filtered out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardPageActivityTest {

    @Test
    public void ordersActivatesSuspendsAndFiltersACard() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, CardsPageActivity.class), -1).waitFor(1500);
            String ordered = host.app.getString(R.string.card_status_ORDERED), suspended = host.app.getString(R.string.card_status_SUSPENDED);
            host.tap("add_menu_button").waitFor(1500);
            assertEquals("€5.00", ((TextView) host.find("activity_card_cost_text")).getText().toString()); // the contract's card price, as billed
            host.tap("activity_card_agree_switch").tap("activity_card_order_button").waitFor(ordered, 3000); // a price: ordered once agreed to
            List<String> mail = driver.server.mailTo("driver@example.com"); // the card's printed number comes with it
            // An empty mail list makes the index -1 and throws here. Otherwise, everything on the
            // marker's line up to and including "printed number: " is removed, and the rest is
            // taken as the number.
            String number = mail.get(mail.size() - 1).replaceFirst(".*printed number: ", "");

            driver.touch(ordered);
            // A wrong number is entered first; the wait lets the refusal show before the right
            // number is tried on the same page.
            host.tap("activity_card_activate_button").type("dialog_input", "NL-ZDN-000000").tap("dialog_positive").waitFor(1000);
            host.tap("activity_card_activate_button").type("dialog_input", number).tap("dialog_positive").waitFor(1500);
            // The toast list still holds the mismatch message from the first attempt. The card no
            // longer showing as ordered proves the second attempt went through.
            assertTrue(driver.toasts().contains(host.app.getString(R.string.activity_card_not_match)));
            assertNull(host.find(ordered));

            driver.touch(number);
            host.tap("activity_card_suspend_button").tap(host.app.getString(R.string.activity_card_dialog_report_suspend_action)).waitFor(suspended, 3000);
            assertNotNull(host.find(suspended));
            host.tap("filter_menu_button").tap("cards_filter_suspended_hide");
            // The filter's save is a menu item, so it is clicked through Robolectric's activity
            // shadow rather than by a view tap.
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1500);
            // With suspended cards hidden, no view with the suspended status text remains.
            assertNull(host.find(suspended));
        }
    }
}
