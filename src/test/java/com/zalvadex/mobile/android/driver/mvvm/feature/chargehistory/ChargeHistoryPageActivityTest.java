package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A logged-in driver opens "Usage history" from the drawer (on Week), taps Month, sees this month's range and the totals of its charges and opens a charge's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChargeHistoryPageActivityTest {

    @Test
    public void thisMonthsChargesAreSummedUp() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            driver.drawerItem("Usage history").waitFor("total_duration_tv", 5000).waitFor(1500);
            assertTrue(((RadioButton) driver.host.find("Week")).isChecked());
            // The demo account's charges: 95 minutes at 50 kW 9 days ago and 40 minutes at 11 kW 2 days ago (and one 35 days ago).
            LocalDate today = LocalDate.now();
            int minutes = 0;
            double kwh = 0;
            for (int[] charge : new int[][] {{35, 52, 22}, {9, 95, 50}, {2, 40, 11}}) {
                if (today.minusDays(charge[0]).getMonth() == today.getMonth()) {
                    minutes += charge[1];
                    kwh += charge[1] * charge[2] / 60.0;
                }
            }
            String duration = String.format("%02d:%02d:00", minutes / 60, minutes % 60);
            driver.host.tap("Month").waitFor(duration, 5000);
            java.text.DateFormat shown = DateFormat.getDateFormat(driver.host.app);
            assertEquals(shown.format(Date.from(today.withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant())), dateText(driver, "from_date_container"));
            assertEquals(shown.format(Date.from(today.withDayOfMonth(today.lengthOfMonth()).atStartOfDay(ZoneId.systemDefault()).toInstant())), dateText(driver, "to_date_container"));
            assertEquals(duration, ((TextView) driver.host.find("total_duration_tv")).getText().toString());
            assertEquals(String.format("%.3f %s", kwh, driver.host.app.getString(R.string.common_kwh)),
                    ((TextView) driver.host.find("total_energy_tv")).getText().toString());
            // Below the totals, the first charge of the list: its details open.
            driver.host.scroll("charge_history_list").waitFor("item_transaction_details", 2000).tap("item_transaction_details").waitFor(1500);
            assertTrue(driver.host.top() instanceof ChargingTransactionDetailsActivity);
        }
    }

    /** The date shown under From or To. */
    private static String dateText(DemoDriver driver, String container) {
        return ((TextView) ((ViewGroup) driver.host.find(container)).getChildAt(1)).getText().toString();
    }
}
