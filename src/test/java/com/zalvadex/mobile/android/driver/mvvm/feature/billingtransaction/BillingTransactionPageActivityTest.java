package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import stubs.host.Host;

/** A logged-in driver opens the billing transactions from the drawer, sees a transaction's line items and saves its invoice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BillingTransactionPageActivityTest {

    @Test
    public void lineItemsAndInvoiceOfTheNewestTransaction() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Transactions and invoices").waitFor("payment_details_button", 5000);
            host.tap("payment_details_button").waitFor("view_transaction_details_line_name", 3000);
            // The newest transaction is the last seeded charge's energy fee: one line item with the transaction's amount.
            assertEquals(host.app.getString(R.string.billing_product_type_ENERGY_FEE), ((TextView) host.find("view_transaction_details_line_name")).getText().toString());
            String invoice = ((TextView) host.find("invoice_text_button")).getText().toString();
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

    @Test
    public void aDeclinedPaymentShowsItsReason() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("Transactions and invoices").waitFor("payment_details_button", 5000);
            // The seeded DC charge of 9 days ago, which the wallet did not cover and the card's issuer declined: the list
            // starts at the 1st of the month, so the driver picks a From date a month back.
            Calendar from = Calendar.getInstance();
            from.add(Calendar.DATE, -30);
            host.tap("from_date_container");
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker()
                    .updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE));
            host.tap(host.app.getString(R.string.common_ok));
            String failed = host.app.getString(R.string.billing_transaction_pay_status_failed) + ": ";
            String reason = " - " + host.app.getString(R.string.billing_error_code_INSUFFICIENT_FUNDS);
            boolean shown = false;
            for (int i = 0; i < 40 && !shown; i++) {
                host.waitFor(250).scroll("billing_transaction_list");
                for (View v : host.visibleViews()) {
                    String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
                    shown |= text.startsWith(failed) && text.endsWith(reason);
                }
            }
            assertTrue(shown);
        }
    }
}
