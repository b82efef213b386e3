/*
 * Robolectric tests for the payment methods page, reached from the drawer and waited on until the
 * existing card's masked number is shown. The first test uses the app's own card form: a bad
 * number is refused, and a good one is saved, made the default, and then the old card is deleted.
 * Each change is confirmed in a dialog and checked again by masked number. The second test
 * switches the billing gateway setting and checks that adding a card opens the Adyen drop-in
 * instead.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.adyen.checkout.dropin.ui.DropInActivity;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The driver adds a card through the operator's gateway (the app's own form here), makes it the default and deletes the old one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentMethodsPageActivityTest {

    @Test
    public void addACardMakeItTheDefaultAndDeleteTheOldOne() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Payment methods").waitFor("************4242", 4000);
            host.tap("add_menu_button").waitFor("card_number_edit_text", 3000);
            // A mistyped number (its check digit is wrong) is caught by the card form.
            host.type("activity_payment_method_nameoncard_text", "Dana Driver").type("card_number_edit_text", "5555555555554445")
                    .type("expiry_date_edit_text", "12/30").type("cvc_edit_text", "123").type("postal_code_edit_text", "1011AB");
            host.tap("save_menu_button").waitFor(1000);
            // The refusal is compared with a literal toast text rather than a resource string.
            assertTrue(driver.toasts().contains("Incomplete card number"));
            // Only the number is retyped; the other fields keep their values from the refused
            // attempt.
            host.type("card_number_edit_text", "5555555555554444").tap("save_menu_button").waitFor("************4444", 3000);
            driver.touch("************4444");
            host.waitFor("activity_payment_method_default", 3000).tap("activity_payment_method_default");
            host.waitFor("md_buttonDefaultPositive", 2000).tap("md_buttonDefaultPositive").waitFor(2000);
            // The masked number's parent is taken as the row, so the default marker is looked up
            // in that row only; this relies on the number view being a direct child of the row
            // layout.
            View row = (View) host.find("************4444").getParent();
            assertEquals(View.VISIBLE, row.findViewById(R.id.billing_card_item_default_text).getVisibility());
            driver.touch("************4242");
            host.waitFor("activity_payment_method_delete", 3000).tap("activity_payment_method_delete");
            host.waitFor("md_buttonDefaultPositive", 2000).tap("md_buttonDefaultPositive").waitFor(2000);
            // The old card no longer appears anywhere on the page.
            assertNull(host.find("************4242"));
        }
    }

    @Test
    public void addACardThroughTheOperatorsGatewayOpensItsDropIn() throws Exception {
        // With the gateway set to ADYEN, the add button opens the drop-in rather than the app's
        // card form.
        try (DemoDriver driver = new DemoDriver(new String[] {"INTERNAL_BILLING_SERVER", "internalBillingPaymentGateway", "ADYEN"})) {
            Host host = driver.drawerItem("Payment methods").waitFor("************4242", 4000);
            // Adyen's own drop-in takes the card, offering the payment methods that the backend got for the driver's currency and country.
            host.tap("add_menu_button").waitFor("Credit Card", 5000);
            // The top activity must be the library's drop-in, not one of the app's pages.
            assertTrue(host.top() instanceof DropInActivity);
            assertNotNull(host.find("Credit Card"));
        }
    }
}
