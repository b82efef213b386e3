package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Job 28: a card ordered from the list, activated with its printed number (another is refused), suspended, then filtered out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardPageActivityTest {

    @Test
    public void ordersActivatesSuspendsAndFiltersACard() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, CardsPageActivity.class), -1).waitFor(1500);
            host.tap("add_menu_button").waitFor(1500).tap("activity_card_order_button").waitFor("ORDERED", 3000);
            RecyclerView list = (RecyclerView) host.find("activity_cards_list"); // sorted by status: ACTIVE, ORDERED
            String number = ((TextView) list.getChildAt(1).findViewById(R.id.card_item_cell_visible_number)).getText().toString();

            driver.touch("ORDERED");
            host.tap("activity_card_activate_button").type("dialog_input", "NL-ZDN-000000").tap("dialog_positive").waitFor(1000);
            host.tap("activity_card_activate_button").type("dialog_input", number).tap("dialog_positive").waitFor(1500);
            assertTrue(driver.toasts().contains(host.app.getString(R.string.activity_card_not_match)));
            assertNull(host.find("ORDERED"));

            driver.touch(number);
            host.tap("activity_card_suspend_button").tap(host.app.getString(R.string.activity_card_dialog_report_suspend_action)).waitFor("SUSPENDED", 3000);
            assertNotNull(host.find("SUSPENDED"));
            host.tap("filter_menu_button").tap("cards_filter_suspended_hide");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1500);
            assertNull(host.find("SUSPENDED"));
        }
    }
}
