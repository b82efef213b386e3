/*
 * Drives the app from its home page into the QR scanner and feeds it two scanned strings. One
 * carries no station keys and only raises the invalid-code toast; one with station and socket
 * identity keys opens that socket's page.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The home page's QR button opens the scanner; a code that names no station is refused, a station's code opens its socket page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QRCodeScanPageActivityTest {

    @Test
    public void scannedIdentityKeyOpensTheSocketPage() throws Exception {
        try (DemoDriver d = new DemoDriver()) {
            d.host.tap("Scan QR code").waitFor(500);
            assertTrue(d.host.top() instanceof QRCodeScanPageActivity);

            // A link without stationIdentityKey leaves the scanner open and adds the invalid-code
            // toast.
            d.host.scan("https://example.com/menu?item=3").waitFor(500);
            assertTrue(d.toasts().contains(d.host.app.getString(R.string.qr_code_scan_invalid)));

            d.host.scan("https://zalvadex.example/charge?stationIdentityKey=ZDN-CP01&socketIdentityKey=ZDN-CP01-2").waitFor(3000);
            assertTrue(d.host.top() instanceof StationSocketPageActivity);
            // The seed socket with identity key ZDN-CP01-2 must carry id 302.
            assertEquals(302L, d.host.top().getIntent().getLongExtra("socketId", -1));
        }
    }
}
