package com.zalvadex.mobile.android.driver.mvvm.feature.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** The provider's name, the app's version, its terms as the stand-in links them, and a page of prices. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutPageActivityTest {

    @Test
    public void showsTheProviderTheVersionAndTheTerms() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, AboutPageActivity.class), -1).waitFor(500);
            // Read at run time, so the expected line, which names the same year on both sides of
            // the dash, matches whenever the test runs.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            assertNotNull(host.find("© " + year + "–" + year + " Zalvadex Demo Network"));
            assertNotNull(host.find("Version 1.0"));
            host.find(host.app.getString(R.string.about_terms)).performClick(); // the button that says so
            Intent terms = shadowOf(host.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, terms.getAction());
            // Any port is accepted, since the pattern only fixes the host and the path.
            assertTrue(terms.getDataString(), terms.getDataString().matches("http://127.0.0.1:[0-9]+/apiServer/public/pages/terms"));

            host.back().start(WebInfoPageActivity.getPriceMoreDetailsIntent(host.app, "<p>0.35 EUR/kWh</p>"), -1);
            assertEquals(host.app.getString(R.string.pricing_details_page_title), host.top().getTitle().toString());
            WebView page = (WebView) host.find("activity_info_web_view");
            assertEquals("<p>0.35 EUR/kWh</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        }
    }

    @Test
    public void aBlankTermsLinkWithoutAPortalOpensNothing() throws Exception {
        // The override sets the terms link to a single space, which counts as blank.
        try (DemoDriver driver = new DemoDriver(new String[] {"APP_SERVER", "defaultTermsAndConditionsMobileLink", " "})) {
            Host host = driver.host.start(new Intent(driver.host.app, AboutPageActivity.class), -1).waitFor(500);
            while (shadowOf(host.app).getNextStartedActivity() != null) ; // what the start asked for
            host.find(host.app.getString(R.string.about_terms)).performClick();
            assertNull(shadowOf(host.app).getNextStartedActivity()); // no view of an empty address
        }
    }
}
