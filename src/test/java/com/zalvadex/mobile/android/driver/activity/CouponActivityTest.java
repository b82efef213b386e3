/*
 * Robolectric test that opens the coupon screen directly for a charging coupon and submits two
 * codes on the same activity. Save is a menu item, clicked through the activity's shadow. A
 * refused code shows as an error on the input field. An accepted one sets the activity's result,
 * which CouponActivity.getCoupon reads back.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The socket page's coupon screen; the stand-in checks the code, an unknown one gets the app's error. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CouponActivityTest {

    @Test
    public void returnsAValidCodeAndRefusesAnUnknownOne() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(CouponActivity.getIntent(driver.host.app, CouponType.CHARGING, 1L), -1).waitFor(500);
            Activity coupon = host.top();
            host.type("act_coupon_input", "NOPE10");
            shadowOf(coupon).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1000);
            // String.valueOf turns an absent error into the text "null", so the assertion fails
            // with a readable message rather than a NullPointerException.
            assertEquals(host.app.getString(R.string.error_type_COUPON_NOT_FOUND), String.valueOf(((TextView) host.find("act_coupon_input")).getError()));

            host.type("act_coupon_input", "CHARGE10");
            shadowOf(coupon).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1000);
            // The coupon reference was taken at start, so the result code and intent are read from
            // that same instance after the second save.
            assertEquals(Activity.RESULT_OK, shadowOf(coupon).getResultCode());
            assertEquals("CHARGE10", CouponActivity.getCoupon(shadowOf(coupon).getResultIntent()));
        }
    }
}
