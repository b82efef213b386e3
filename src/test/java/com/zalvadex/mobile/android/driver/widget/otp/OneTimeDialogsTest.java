/*
 * Runs the guest flow on socket 301 of station 201 in a fixed order: a personal-details dialog,
 * then an address page, then a card form. Each step waits for a view of the next step before
 * typing into it. A malformed email is submitted first so its error text can be checked, then it
 * is corrected. The test ends once the charge counter shows and the status reads Charging, and
 * then stops the charge.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.swipe;
import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.swipeToStop;
import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A guest gives personal details, address and card (the dummy gateway), starts and stops a charge. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OneTimeDialogsTest {

    @Test
    public void guestPaysStartsAndStops() throws Exception {
        try (DemoDriver driver = DemoDriver.guest()) {
            Host host = driver.host;
            host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
            swipe(host);
            host.waitFor("dialog_otp_person_email", 3000);
            host.type("dialog_otp_person_first_name", "Ann").type("dialog_otp_person_last_name", "Guest").type("dialog_otp_person_email", "ann@example");
            // button1 is the id Android gives an AlertDialog's positive button. The terms box is
            // ticked before submitting, so the email is the only field left under test.
            host.tap("dialog_otp_tc_agree").tap("button1").waitFor(500);
            // getError() is null when no error is set, so this line also fails if the short
            // address were accepted.
            assertEquals(host.app.getString(R.string.validation_email_invalid), ((TextView) host.find("dialog_otp_person_email")).getError().toString());
            host.type("dialog_otp_person_email", "ann@example.com").tap("button1").waitFor("fragment_register_payment_address", 3000);
            host.type("fragment_register_payment_address", "Damrak 1").type("fragment_register_payment_city", "Amsterdam")
                    .type("fragment_register_payment_zipcode", "1012 LG").tap("btn_next").waitFor("card_number_edit_text", 3000);
            // The card fields can only be typed once card_number_edit_text has appeared. The card
            // number goes in as one unspaced string.
            host.type("dialog_one_pay_name", "Ann Guest").type("card_number_edit_text", "4242424242424242")
                    .type("expiry_date_edit_text", "12/30").type("cvc_edit_text", "123").type("postal_code_edit_text", "1012");
            host.tap(host.app.getString(R.string.common_ok)).waitFor("socket_charge_counter_text", 8000);
            assertEquals(host.app.getString(R.string.socketPageView_SocketStatus_CHARGING), text(host, "station_socket_item_status_text"));
            swipeToStop(driver); // a guest's start reads Charging while the station still confirms it
        }
    }
}
