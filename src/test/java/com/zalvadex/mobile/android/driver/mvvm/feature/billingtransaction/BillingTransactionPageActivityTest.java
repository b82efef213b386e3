package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Job 24: a logged-in driver opens the billing transactions from the drawer, sees a transaction's line items and saves its invoice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BillingTransactionPageActivityTest {

    private StandInServer server;
    private Host host;

    @Before
    public void logIn() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        server = StandInServer.start(port);
        host = new Host().toMainScreen().tap("home_login_button").type("passwordEditText", "driver@example.com")
                .type("emailEditText", "Password1!").tap("loginButton").waitFor(2000);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void lineItemsAndInvoiceOfTheNewestTransaction() throws Exception {
        host.tap("Open menu").waitFor(500);
        for (int i = 0; i < 8 && host.find("Billing transaction and invoice") == null; i++) {
            host.scroll("drawer_options");
        }
        host.tap("Billing transaction and invoice").waitFor(2000);
        host.tap("payment_details_button").waitFor(1500);
        // The newest transaction is the last seeded charge's energy fee: one line item with the transaction's amount.
        assertEquals("ENERGY_FEE", text("view_transaction_details_line_name"));
        String invoice = text("invoice_text_button");
        host.tap("view_transaction_details_close").tap("invoice_container");
        // The device's document picker answers with the file the user chose.
        File chosen = new File(host.app.getCacheDir(), "invoice.pdf");
        Intent picked = new Intent().setData(Uri.fromFile(chosen));
        shadowOf(host.top()).receiveResult(FileUtils.createPdfIntent("any"), Activity.RESULT_OK, picked);
        host.waitFor(2000);
        String pdf = new String(Files.readAllBytes(chosen.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Invoice " + invoice + ")"));
    }
}
