package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import java.math.BigDecimal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** From "Account" the driver swaps the pay-as-you-go plan for the prepaid one, then tops up the wallet and sees the new balance. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AvailableBillingPlanSubscriptionActivityTest {

    @Test
    public void swapThePlanThenTopUp() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Account").waitFor("contract_slider_plan", 5000).waitFor(500);
            host.tap("activity_account_swap_button").waitFor("save_menu_button", 5000);
            // The other plan is offered; Save asks to confirm the swap, which books its monthly fee.
            assertEquals("MBR", text(host, "view_billing_plan_name"));
            host.tap("save_menu_button").waitFor("md_buttonDefaultPositive", 3000).tap("md_buttonDefaultPositive");
            host.waitFor("activity_account_top_up_button", 5000).waitFor(500);
            assertEquals("MBR", text(host, "titled_text_cell_value", "contract_slider_plan"));
            BigDecimal before = balance(host);
            host.tap("activity_account_top_up_button").waitFor("input", 2000).type("input", "5");
            // Below the operator's minimum, the app keeps the top-up action off.
            assertFalse(host.find("md_buttonDefaultPositive").isEnabled());
            host.type("input", "25").tap("md_buttonDefaultPositive").waitFor(500).tap("md_buttonDefaultPositive").waitFor(3000);
            assertEquals(before.add(BigDecimal.valueOf(25)), balance(host));
        }
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static String text(Host host, String id, String parent) {
        return ((TextView) host.find(parent).findViewById(host.app.getResources().getIdentifier(id, "id", host.app.getPackageName()))).getText().toString();
    }

    private static BigDecimal balance(Host host) {
        return new BigDecimal(text(host, "activity_account_account_balance_text").replaceAll("[^0-9.-]", ""));
    }
}
