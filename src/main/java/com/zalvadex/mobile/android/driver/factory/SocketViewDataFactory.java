/*
 * Produces the price label for a charging socket and decides whether prices may be shown.
 * buildPriceText checks for free of charge first, then for a flat fix price. Otherwise it joins
 * the transaction fee, one time-based rate and the kWh rate with " + ", with the free starting
 * time optionally placed in front. buildDailyPriceText sends a daily pricing model down the same
 * path unless a utility-rate markup is present. isPriceVisible combines a force flag, the login
 * state and a configuration switch.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.station.BillingStationSocketDailyPricingModelDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.stripe.android.link.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SocketViewDataFactory {

    /**
     * Returns exactly one of three results: the free label, the flat price alone, or the combined
     * rate text. A positive fix price hides every other component.
     */
    public static String buildPriceText(Context context, Currency currency, BigDecimal fixPrice, BigDecimal transactionFee, BigDecimal hourlyPrice, BigDecimal minutePrice, BigDecimal kwhPrice, Integer freeMinutes) {

        if (SocketViewDataFactory.isFreeOfCharge(fixPrice, transactionFee, hourlyPrice, minutePrice, kwhPrice)) {
            return context.getResources().getString(R.string.price_free);
        }
        else if (ObjUtil.isPositive(fixPrice)) {
            String priceString = CurrencyUtils.formatPriceWithSuffix(context, fixPrice, currency, context.getString(com.zalvadex.mobile.android.esb.driver.R.string.price_postfix_flat));

            return priceString;
        }
        else {

            List<String> prices = new ArrayList<String>();
            if (ObjUtil.isPositive(transactionFee)) {
                prices.add(CurrencyUtils.formatPrice(context, transactionFee, currency, true));
            }

            // The hourly rate takes priority over the per-minute rate, so the two are never listed
            // together.
            if (ObjUtil.isPositive(hourlyPrice)) {
                prices.add(CurrencyUtils.formatPriceWithUnit(context, hourlyPrice, currency, true, context.getString(com.zalvadex.mobile.android.esb.driver
                        .R.string.price_postfix_hour)));
            }
            else if (ObjUtil.isPositive(minutePrice)) {
                prices.add(CurrencyUtils.formatPriceWithUnit(context, minutePrice, currency, true, context.getString(com.zalvadex.mobile.android.esb.driver
                        .R.string.price_postfix_minute)));
            }

            if (ObjUtil.isPositive(kwhPrice)) {
                prices.add(CurrencyUtils.formatPriceWithUnit(context, kwhPrice, currency, true, context.getString(com.zalvadex.mobile.android.esb.driver.R
                        .string.price_postfix_kwh)));
            }

            StringBuilder text = new StringBuilder();
            // The separator goes only between items, so a single component has no " + " and an
            // empty list gives an empty string.
            for (ListIterator<String> iterator = prices.listIterator(); iterator.hasNext(); ) {
                text.append(iterator.next());
                if (iterator.hasNext()) {
                    text.append(" + ");
                }
            }

            String priceString = text.toString();
            // Free time is written in front of the rates, with a leading space. For example, 30
            // free minutes gives " 30 <minute suffix> <free suffix> + <rates>".
            if (ObjUtil.isPositive(freeMinutes)) {

                String minuteText;
                if (freeMinutes < 60) {
                    minuteText = context.getResources().getString(com.zalvadex.mobile.android.esb.driver.R.string.price_postfix_minute);
                    minuteText = freeMinutes + " " + minuteText;
                } else {
                    // Example: 90 minutes gives 1.5 hours. The plural form is chosen for the
                    // truncated count 1, while the number prints with at most one decimal as
                    // "1.5"; 100 minutes prints as "1.7".
                    float hours = (float)freeMinutes / 60.0f;
                    minuteText = context.getResources().getQuantityString(com.zalvadex.mobile.android.esb.driver.R.plurals.price_postfix_hour_plural, (int)hours);

                    DecimalFormat nf = new DecimalFormat();
                    nf.setMaximumFractionDigits(1);
                    nf.setMinimumFractionDigits(0);
                    String hoursString = nf.format(hours);
                    minuteText = String.format("%s %s", hoursString, minuteText);
                }

                priceString = String.format(" %s %s + %s", minuteText, context.getResources().getString(com.zalvadex.mobile.android.esb.driver.R.string.price_postfix_free), priceString);
            }
            return priceString;
        }
    }

    public static String buildDailyPriceText(Context context, BillingStationSocketDailyPricingModelDto billingStationSocketPricingModelDto) {

        // Any non-null markup on the utility rate gives the variable-rate label, whatever the
        // other price fields hold.
        if (billingStationSocketPricingModelDto.getAddedCostToUtilityRate() != null) {
            return context.getString(com.zalvadex.mobile.android.esb.driver.R.string.variable_rate);
        }
        else {
            return buildPriceText(context, billingStationSocketPricingModelDto.getCurrency(), billingStationSocketPricingModelDto.getFixPrice(), billingStationSocketPricingModelDto
                    .getTransactionFee
                            (), billingStationSocketPricingModelDto.getHourlyPrice(), billingStationSocketPricingModelDto.getMinutePrice(), billingStationSocketPricingModelDto
                    .getKwhPrice(), billingStationSocketPricingModelDto.getFirstPeriodFreeTime());
        }

    }

    /**
     * True only when every amount is null or zero; one non-zero component makes it false.
     */
    public static boolean isFreeOfCharge(BigDecimal fixPrice, BigDecimal transactionFee, BigDecimal hourlyPrice, BigDecimal minutePrice, BigDecimal kwhPrice) {

           return  (fixPrice == null || ObjUtil.isZero(fixPrice))  &&
                   (transactionFee == null || ObjUtil.isZero(transactionFee)) &&
                   (hourlyPrice == null || ObjUtil.isZero(hourlyPrice)) &&
                   (minutePrice == null || ObjUtil.isZero(minutePrice)) &&
                   (kwhPrice == null || ObjUtil.isZero(kwhPrice));
    }


     /**
      * Both services are queried before the flags are combined, so both must be non-null even when
      * force is true.
      */
     public static boolean isPriceVisible(boolean force, AuthenticationService authenticationService,  ConfigurationManager configurationManager) {

         boolean hasUserLogedIn = authenticationService.isLoggedIn();

         boolean hide3rdPartyPricesForOtp = configurationManager.hide3rdPartyPricesForOtp();

         boolean isPriceVisible = force || //Force show price
                 hasUserLogedIn || //User logged in
                 !hide3rdPartyPricesForOtp; //Prices are not hidden for OTP users

         return isPriceVisible;
     }

}
