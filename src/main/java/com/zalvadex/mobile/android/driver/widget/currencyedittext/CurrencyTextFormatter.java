/*
 * Formats typed digits as a currency amount, treating the digits as minor units. The format uses
 * countryLocale's currency style but shows the currency of currencyLocale, and for CHF the symbol
 * is replaced with the enum's HTML form.
 */
package com.zalvadex.mobile.android.driver.widget.currencyedittext;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class CurrencyTextFormatter {
    static final int MAX_RAW_INPUT_LENGTH = 15;

    private CurrencyTextFormatter() {
    }

    public static String formatText(Context context, String val, Locale countryLocale, Locale currencyLocale, boolean removeFractionDigits) {
        int currencyFractionDigits = Currency.getInstance(countryLocale).getDefaultFractionDigits();
        // The divisor is 10 to the power of the country currency's fraction digits, so two digits
        // give 100 and input 1234 shows as 12.34.
        double divisor = (int) Math.pow(10.0D, (double) currencyFractionDigits);
        Currency currency = Currency.getInstance(currencyLocale);
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(countryLocale);
        format.setCurrency(currency);
        if (removeFractionDigits) {
            format.setMaximumFractionDigits(0);
            format.setMinimumFractionDigits(0);
        }

        String isoCode = currency.getCurrencyCode();
        com.zalvadex.mobile.core.model.api.enums.Currency CHF = com.zalvadex.mobile.core.model.api.enums.Currency.CHF;
        if (isoCode.equals(CHF.getIsoCode())) {
            String currencyAsHtml = CHF.getCurrencyAsHtml();
            DecimalFormatSymbols dfs = format.getDecimalFormatSymbols();
            dfs.setCurrencySymbol(currencyAsHtml);
            format.setDecimalFormatSymbols(dfs);
        }

        // Non-digits are dropped, and an empty result counts as 0. Fifteen or more digits throw
        // IllegalArgumentException. With removeFractionDigits the digits are used whole, so 1234
        // shows with no decimals.
        String digitsOnly = val.replaceAll("[^0-9]", "");
        if (digitsOnly.length()<MAX_RAW_INPUT_LENGTH) {
            Double ret = Double.valueOf(digitsOnly.equals("") ? "0" : digitsOnly) / (removeFractionDigits ? 1.0D : divisor);
            return format.format(ret);
        } else {
            throw new IllegalArgumentException("Invalid amount of digits found (either zero or too many) in argument val");
        }
    }
}
