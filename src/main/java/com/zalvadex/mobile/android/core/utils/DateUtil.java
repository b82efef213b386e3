/*
 * Date helpers for day, month and year arithmetic, device-aware time formatting and a
 * preconfigured date picker dialog. Most helpers work on Calendar.getInstance, so results depend
 * on the device's default time zone and locale. getCalendar and isSameDay go through
 * createCalendar with the default zone.
 */
package com.zalvadex.mobile.android.core.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import app.dialogs.DialogClickListener;

import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity;
import com.zalvadex.mobile.android.esb.driver.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static final int defaultOffset = 0;

    private static final TimeZone ZONE_UTC = TimeZone.getTimeZone("UTC");

    /**
     * Subtracts the calendar years, then takes one off if the anniversary has not yet been reached
     * in toDate's year. For example, a start on month 6 day 15 and an end ten years later on month
     * 6 day 14 gives 9, while day 15 gives 10.
     */
    public static int getFullYearsBetween(Date fromDate, Date toDate) {

        Calendar a = Calendar.getInstance();
        a.setTime(fromDate);
        Calendar b = Calendar.getInstance();
        b.setTime(toDate);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }

        return diff;
    }

    /**
     * Sets the hour and minute on today's calendar, keeping the current seconds. It then formats
     * with "HH:mm" or "hh:mm a", following the device 24-hour setting; for example, hour 14 and
     * minute 5 give "14:05" or, in an English locale, "02:05 PM".
     */
    public static String formatTime(Context context, int hour, int minute) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        Date time_ = cal.getTime();
        boolean is24Format = android.text.format.DateFormat.is24HourFormat(context);
        String pattern = (is24Format) ? "HH:mm" : "hh:mm a";
        CharSequence formattedTime = android.text.format.DateFormat.format(pattern, time_);
        String ret = formattedTime.toString();

        return ret;
    }

    /**
     * The time of day of date, in the same 12- or 24-hour form as formatTime.
     */
    public static String formatShortTime(Context context, Date date) {
        String pattern = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
        return android.text.format.DateFormat.format(pattern, date).toString();
    }

    public static Date startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    public static Date endOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Milliseconds are set to 999, so every instant of the same day falls at or before this
        // value.
        cal.set(Calendar.MILLISECOND, 999);

        return cal.getTime();
    }

    /**
     * Builds a themed date picker opened on the given instant's local date, with a cancel button
     * backed by DialogClickListener. The week starts on Monday when monthStartDay is 1 and on
     * Sunday for any other value.
     */
    public static DatePickerDialog createDatePickerDialog(final BindingActivity activity, final long dateInMillis, final int monthStartDay) {
        final Calendar calendar = Calendar.getInstance();
        Date initDate = new Date(dateInMillis);
        calendar.setTime(initDate);

        // The picked date is read back from the dialog's DatePicker, so the listener does nothing.
        final DatePickerDialog.OnDateSetListener dateUpdater = (view, pickedYear, pickedMonth, pickedDay) -> { };
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        DatePickerDialog dpd = new DatePickerDialog(activity,
                R.style.DatePickerDialogTheme, dateUpdater, year, month, day);

        // update spinner to the given date.
        dpd.getDatePicker().updateDate(year, month, day);

        int firstDayOfWeek = (monthStartDay == Integer.valueOf(1)) ? Calendar.MONDAY : Calendar.SUNDAY;
        dpd.getDatePicker().setFirstDayOfWeek(firstDayOfWeek);

        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.common_cancel), new DialogClickListener(2));

        return dpd;
    }

    public static int minutesBetween(Date start, Date end) {
        long dS = start.getTime();
        long dE = end.getTime();
        // Both divisions truncate toward zero, so 119000 ms gives 1 minute and -90000 ms gives -1.
        long secondsBetween = (dE - dS) / 1000;

        return (int) (secondsBetween / 60);
    }

    public static Date startOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    public static DateFormat getDateTimeFormat() {
        Locale defaultLocale = Locale.getDefault();
        Locale he_Locale = new Locale("he", "IL");
        // Only an exact Hebrew-Israel default locale gets the fixed "d.M.yyyy kk:mm" pattern,
        // where kk runs from 1 to 24. Every other locale gets its own medium date with short time.
        if (defaultLocale.equals(he_Locale)) {
            return new SimpleDateFormat("d.M.yyyy kk:mm", new Locale("he", "IL"));
        }

        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        GregorianCalendar cal1 = DateUtil.getCalendar(date1);
        GregorianCalendar cal2 = DateUtil.getCalendar(date2);
        // Day of year and year are compared in the default time zone, so two instants on the same
        // local date match regardless of time of day.
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    public static GregorianCalendar getCalendar(Date date) {
        return createCalendar(date, defaultOffset, TimeZone.getDefault());
    }

    public static String formatDateTime(Context context, Date date) {

        // Shows time, year and a numeric date, following the device's locale conventions.
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /**
     * Truncates to midnight in the given zone, then shifts by incrementDays calendar days, which
     * may be negative. getCalendar passes zero, so no shift happens there.
     */
    public static GregorianCalendar createCalendar(Date day, int incrementDays, TimeZone tz) {
        GregorianCalendar calendar = new GregorianCalendar(tz);
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (incrementDays != 0) {
            calendar.add(GregorianCalendar.DATE, incrementDays);
        }

        return calendar;
    }

}
