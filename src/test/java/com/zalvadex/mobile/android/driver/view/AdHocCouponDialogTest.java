/*
 * Opens the coupon dialog from the drawer and submits two codes through apply, which fills the
 * dialog's text field and presses its positive button. The last toast is compared with the app's
 * message: the unknown code gives the coupon-not-found error and the valid one the success text.
 * The drawer entry is tapped again to open the dialog for the second code.
 */
package com.zalvadex.mobile.android.driver.view;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import stubs.host.Host;

/** The drawer's coupon dialog; the stand-in redeems a valid code and refuses an unknown one with the app's message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdHocCouponDialogTest {

    @Test
    public void appliesAValidCodeAndRefusesAnUnknownOne() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Coupon"); // the drawer stays open behind the dialog
            apply(driver, "NOPE10");
            assertEquals(host.app.getString(R.string.error_type_COUPON_NOT_FOUND), last(driver));
            host.tap("Coupon");
            apply(driver, "CHARGE10");
            assertEquals(host.app.getString(R.string.loyalty_coupo_dialog_success), last(driver));
        }
    }

    private static void apply(DemoDriver driver, String code) {
        // The wait lets the dialog show before ShadowDialog returns the most recently shown one.
        driver.host.waitFor(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first visible EditText is taken as the code field, so another EditText ahead of it
        // would get the code instead.
        for (android.view.View v : driver.host.visibleViews()) {
            if (v instanceof EditText) {
                ((EditText) v).setText(code); // the code field (it has no id)
                break;
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait covers the server's answer, which shows up as a toast.
        driver.host.waitFor(1500);
    }

    private static String last(DemoDriver driver) {
        // Throws if no toast was shown, since the index size() - 1 is then -1.
        return driver.toasts().get(driver.toasts().size() - 1);
    }
}
