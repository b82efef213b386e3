package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvadex.mobile.android.core.utils.DateExtensionsKt;
import com.zalvadex.mobile.android.driver.view.usagegraph.UsageGraphViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The charge history's default range (the whole calendar month of the given day) and the bars of its chart. */
public class ChargeHistoryRangeTest {

    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        return new GregorianCalendar(year, month, day, hour, minute, second).getTime();
    }

    @Test
    public void monthRangeRunsFromTheFirstInstantToTheEndOfTheLastDay() {
        Date mid = at(2024, Calendar.FEBRUARY, 17, 13, 45, 10);
        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0), DateExtensionsKt.getStartOfMonth(mid));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals(new Date(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59).getTime() + 999), DateExtensionsKt.getEndOfMonth(mid));
    }

    @Test
    public void monthRangeOfTheLastDayStaysInThatMonth() {
        Date last = at(2023, Calendar.DECEMBER, 31, 23, 59, 59);
        assertEquals(at(2023, Calendar.DECEMBER, 1, 0, 0, 0), DateExtensionsKt.getStartOfMonth(last));
        assertEquals(new Date(at(2023, Calendar.DECEMBER, 31, 23, 59, 59).getTime() + 999), DateExtensionsKt.getEndOfMonth(last));
    }

    /** A charge that starts at midnight, where one day's bar ends and the next begins, counts in the day it starts. */
    @Test
    public void chargeStartingAtMidnightCountsInTheDayItStarts() {
        Date monday = at(2024, Calendar.MARCH, 4, 0, 0, 0), tuesday = at(2024, Calendar.MARCH, 5, 0, 0, 0);
        UsageGraphViewModel.Group mondayBar = new UsageGraphViewModel.Group("Mon", monday, tuesday);
        UsageGraphViewModel.Group tuesdayBar = new UsageGraphViewModel.Group("Tue", tuesday, at(2024, Calendar.MARCH, 6, 0, 0, 0));
        assertFalse(mondayBar.inGroup(tuesday));
        assertTrue(tuesdayBar.inGroup(tuesday));
    }
}
