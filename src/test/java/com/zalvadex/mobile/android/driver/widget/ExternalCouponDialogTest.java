/*
 * Starts a charge at socket 307 of station 204 and waits up to ten seconds for the coupon WebView.
 * It then reads the last URL the view was asked to load through Robolectric's WebView shadow.
 */
package com.zalvadex.mobile.android.driver.widget;

import static com.zalvadex.mobile.android.driver.activity.StationSocketPageActivityTest.swipe;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

/** External coupons: charging at a station of a property with coupons shows the property's coupon page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExternalCouponDialogTest {

    @Test
    public void chargeAtPropertyShowsItsCouponPage() throws Exception {
        try (DemoDriver d = new DemoDriver()) {
            d.host.start(StationSocketPageActivity.makeIntent(d.host.app, 204L, 307L, false), -1).waitFor(2000);
            swipe(d.host);
            WebView page = (WebView) d.host.waitFor("external_coupon_web_view", 10000).find("external_coupon_web_view");
            String url = Shadows.shadowOf(page).getLastLoadedUrl();
            // Only the end of the URL is compared, so the scheme, host and port the app prefixes
            // are left out of the check.
            assertTrue(url, url.endsWith("/apiServer/public/externalCoupons/page?property=7001&country=nl"));
        }
    }
}
