/*
 * Robolectric tests for the statements page, both run with a server setting that turns off
 * invoices with transactions. Each test touches a row of the statement list, and Host.answer then
 * replies as the document picker would. One test saves into a cache file and checks that the PDF
 * belongs to the chosen month. The other cancels and checks that the progress text is gone.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** Where the operator uses monthly statements rather than invoices, the driver lists the months and saves one month's statement. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyStatementsPageActivityTest {

    @Test
    public void aMonthsStatementIsSaved() throws Exception {
        try (DemoDriver driver = new DemoDriver(new String[] {"APP_SERVER", "showInvoicesWithTransactions", "false"})) {
            Host host = driver.drawerItem("My statements").waitFor("statement_item_cell_text", 5000);
            // The running month first, then each month with account activity, newest first ("December, 2026 - ...").
            RecyclerView list = (RecyclerView) host.find("activity_my_statements_list");
            // Row 2 is used next, which needs at least three rows laid out; getChildAt returns
            // null for a row that is not attached, and the helper then throws.
            assertEquals("Current month", text(list, 0));
            String month = text(list, 2);
            driver.touch(month);
            host.waitFor(2000);
            // The device's document picker answers with the file the user chose.
            File chosen = new File(host.app.getCacheDir(), "statement.pdf");
            host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
            host.waitFor(2000);
            assertNull(host.find("Loading…")); // the progress ends with the download
            // ISO-8859-1 maps each byte to one char, so binary PDF content survives the conversion
            // and its header and text can be searched as plain strings.
            String pdf = new String(Files.readAllBytes(chosen.toPath()), StandardCharsets.ISO_8859_1);
            // The month is parsed from the row text before " - "; "December, 2026 - ..." gives
            // 2026 and 12, so the PDF must contain "(Statement 2026-12)".
            YearMonth ym = YearMonth.parse(month.substring(0, month.indexOf(" - ")), DateTimeFormatter.ofPattern("MMMM, yyyy", Locale.ENGLISH));
            assertTrue(pdf.startsWith("%PDF") && pdf.contains(String.format("(Statement %d-%02d)", ym.getYear(), ym.getMonthValue())));
        }
    }

    @Test
    public void cancellingTheSaveDialogEndsTheProgress() throws Exception {
        try (DemoDriver driver = new DemoDriver(new String[] {"APP_SERVER", "showInvoicesWithTransactions", "false"})) {
            Host host = driver.drawerItem("My statements").waitFor("statement_item_cell_text", 5000);
            // Row 0, the running month, is enough here, since only the cancel path is checked.
            driver.touch(text((RecyclerView) host.find("activity_my_statements_list"), 0));
            host.waitFor(2000);
            // A cancel result with no data must still end the progress shown while the save was
            // pending.
            host.answer(Activity.RESULT_CANCELED, null); // the user backs out of the save dialog
            host.waitFor(1000);
            assertNull(host.find("Loading…"));
        }
    }

    /**
     * Reads the text cell of the child at that index. Child indexes count only attached rows, so
     * they match list positions while the top of the list is showing.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.statement_item_cell_text)).getText().toString();
    }
}
