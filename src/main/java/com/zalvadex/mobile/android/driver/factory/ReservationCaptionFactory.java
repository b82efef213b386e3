/*
 * Builds the localized text for a reservation: a stay-period caption, a readable duration, and
 * HTML fragments that describe the reservation, no-show and cancellation fees. Every method is
 * static and keeps no state. Prices go through CurrencyUtils.formatPrice and dates through
 * DateUtil, then into string resources. The append methods write into a StringBuilder the caller
 * owns, and each one that writes starts with two line breaks and a bold headline, so several can
 * be chained into one HTML block.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

public class ReservationCaptionFactory {

    /**
     * The start caption and the until caption, which also carries the formatted cost, are joined
     * with no separator, so any spacing has to come from the string resources.
     */
    public static String formatStayPeriod(Context context, Date beginTime, Date endTime, BigDecimal cost, Currency currency) {
        String resOnly;
        String resUntill;
        String strCost = CurrencyUtils.formatPrice(context, cost, currency, true);

        resOnly = context.getString(R.string.item_reservation_start_desc, DateUtil.formatDateTime(context, beginTime));
        resUntill = context.getString(R.string.item_reservation_until_desc, DateUtil.formatDateTime(context, endTime), strCost);

        return resOnly + resUntill;
    }


    /**
     * Turns a duration in minutes into days, hours and minutes. Example: 75 gives hours 1.25 and
     * minutes 15, so the hours are cut to 1 and the result is the singular hour text for "1"
     * followed by the minutes text for "15". A zero or negative duration gives an empty string.
     */
    public static String formatDuration(Context context, int duration, boolean includeDays) {

        // Integer division, so 1530 minutes gives 1 day. When includeDays is false the days stay
        // inside the hour count, so 1500 gives 25 hours.
        int nDays = duration / 60 / 24;
        float hours = (float) duration / 60;
        int minutes = duration % 60;

        StringBuilder stringBuilder = new StringBuilder();

        if (nDays > 0 && includeDays) {
            if (nDays > 1) {
                stringBuilder.append(context.getString(R.string.common_duration_days, String.valueOf(nDays)));
            } else {
                stringBuilder.append(context.getString(R.string.common_duration_day, String.valueOf(nDays)));
            }

            stringBuilder.append(" ");

            // Takes the whole days out of the fractional hours: 1530 minutes is 25.5 hours, which
            // leaves 1.5.
            hours = hours - 24 * nDays;
        }

        // minutes are only listed separately when the hours were cut down to whole hours
        boolean hoursRounded;
        if (hours >= 1) {
            // Exactly half an hour stays as a fraction instead of separate minutes, so 90 minutes
            // prints "1.5" with the plural hours text and no minutes part.
            if (minutes == 30) {
                hoursRounded = false;
            } else {
                hours = (int) hours;
                hoursRounded = true;
            }

            DecimalFormat format = new DecimalFormat();
            format.setMaximumFractionDigits(2);

            double dHours = hours;
            String strHours = format.format(dHours);

            // Compares the possibly fractional value, so 1.5 takes the plural text and exactly 1
            // takes the singular.
            if (hours > 1) {
                stringBuilder.append(context.getString(R.string.common_duration_hours, strHours));
            } else {
                stringBuilder.append(context.getString(R.string.common_duration_hour, strHours));
            }

            stringBuilder.append(" ");
        } else {
            // Below one hour no hour text is written, so the minutes (for example 45) are the only
            // part.
            hoursRounded = true;
        }

        if (minutes > 0 && hoursRounded) {

            DecimalFormat format = new DecimalFormat();
            format.setMaximumFractionDigits(2);

            String strMins = format.format((double) minutes);

            if (minutes > 1) {
                stringBuilder.append(context.getString(R.string.common_duration_mins, strMins));
            } else {
                stringBuilder.append(context.getString(R.string.common_duration_min, strMins));
            }

        }

        // A trailing space remains when days or hours are the last part written.
        return stringBuilder.toString();
    }

    /**
     * The no-show headline is always written; the explanation line depends on how the two fees
     * compare.
     */
    public static void appendNoShowFee(StringBuilder htmlBuilder, Context context, Currency currency, BigDecimal reservationFee, BigDecimal noShowFeeAmount) {

        htmlBuilder.append("<br>");
        htmlBuilder.append("<br>");

        htmlBuilder.append(String.format("<b>%s</b>", context.getString(R.string.item_reservation_dialog_no_show_desc, CurrencyUtils.formatPrice(context, noShowFeeAmount, currency, true))));


        // The fees are compared as floats, and if either amount fails isNonZero the generic
        // explanation is used. Example: a reservation fee of 5 and a no-show fee of 12 give an
        // explanation that shows 5 and the difference 7, which BigDecimal subtract computes
        // exactly.
        boolean isNoShowBiggerThanResFee = ObjUtil.isNonZero(noShowFeeAmount) && ObjUtil.isNonZero(reservationFee) && (noShowFeeAmount.floatValue() > reservationFee.floatValue());
        if (isNoShowBiggerThanResFee) {
            htmlBuilder.append("<br>");
            htmlBuilder.append(context.getString(R.string.item_reservation_no_show_desc_explanation, CurrencyUtils.formatPrice(context, reservationFee, currency, true),
                    CurrencyUtils.formatPrice(context, noShowFeeAmount.subtract(reservationFee), currency, true)));
        } else {
            htmlBuilder.append("<br>");
            htmlBuilder.append(context.getString(R.string.item_reservation_dialog_no_show_desc_explanation));
        }

    }

    /**
     * Nothing at all is written when the cancellation fee fails isNonZero.
     */
    public static void appendCancellationFee(StringBuilder htmlBuilder, Context context, Currency currency, BigDecimal cancellationFee) {

        if (ObjUtil.isNonZero(cancellationFee)) {
            htmlBuilder.append("<br>");
            htmlBuilder.append("<br>");

            htmlBuilder.append(String.format("<b>%s</b>", context.getString(R.string
                    .item_reservation_dialog_cancellation_fee_desc_suffix, CurrencyUtils.formatPrice(context, cancellationFee, currency, true))));
            htmlBuilder.append("<br>");
            htmlBuilder.append(context.getString(R.string.item_reservation_dialog_cancellation_fee_desc_explanation));
        }

    }


    /**
     * Unlike the cancellation fee, the headline is written even for a zero fee; only the
     * explanation line is skipped.
     */
    public static void appendReservationFee(StringBuilder htmlBuilder, Context context, Currency currency, BigDecimal reservationFee) {

        htmlBuilder.append("<br>");
        htmlBuilder.append("<br>");

        htmlBuilder.append(String.format("<b>%s</b>", context.getString(R.string.item_reservation_reservation_fee_desc, CurrencyUtils.formatPrice(context, reservationFee, currency, true))));

        if (ObjUtil.isNonZero(reservationFee)) {
            htmlBuilder.append("<br>");
            htmlBuilder.append(context.getString(R.string.item_reservation_reservation_fee_desc_explanation));
        }

    }

}
