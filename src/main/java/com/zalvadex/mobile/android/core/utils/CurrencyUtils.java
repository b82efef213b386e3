/*
 * Formats money amounts for display by picking a locale and currency for a domain Currency value
 * and then adjusting a DecimalFormat per currency. getLocaleFor maps a Currency to a fixed locale,
 * falling back to the device default. usesLocaleFormat decides whether formatPrice lays out
 * numbers with that currency locale or with the device default. formatPrice then applies rounding,
 * fraction digits, and per-currency symbol and sign placement. The other format methods wrap
 * formatPrice or format whole amounts with device-default conventions.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.stripe.android.link.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CurrencyUtils {
    public static final HashMap<Currency, Locale> localeByCurrency = new HashMap<>();

    static {
        localeByCurrency.put(Currency.USD, Locale.US);
        localeByCurrency.put(Currency.EUR, Locale.GERMANY);
        localeByCurrency.put(Currency.GBP, Locale.UK);
        localeByCurrency.put(Currency.NIS, new Locale("he", "IL"));
        localeByCurrency.put(Currency.HUF, new Locale("hu", "HU"));
        localeByCurrency.put(Currency.CZK, new Locale("cs", "CZ"));
        localeByCurrency.put(Currency.RON, new Locale("ro", "RO"));
        localeByCurrency.put(Currency.HRK, new Locale("hr", "HR"));
        localeByCurrency.put(Currency.CLP, new Locale("es", "CL"));
        localeByCurrency.put(Currency.JPY, new Locale("ja", "JP"));
        localeByCurrency.put(Currency.ISK, new Locale("is", "IS"));
        localeByCurrency.put(Currency.BGN, new Locale("bg", "BG"));
        localeByCurrency.put(Currency.CHF, new Locale("fr", "CH"));
        localeByCurrency.put(Currency.CAD, new Locale("en", "CA"));
        localeByCurrency.put(Currency.PLN, new Locale("pl", "PL"));
        localeByCurrency.put(Currency.THB, new Locale("th", "TH"));
    }

    public static Locale getLocaleFor(final Currency currency) {
        Locale defaultLocale = Locale.getDefault();
        // Null or unmapped currencies fall back to the device default locale, which then also
        // decides the java.util.Currency used for the symbol.
        return currency != null && localeByCurrency.containsKey(currency) ? localeByCurrency.get(currency) : defaultLocale;
    }

    public static boolean usesLocaleFormat(Locale defaultLocale, final Currency currency) {

        boolean usesLocaleFormat = true;

        // These currencies always use their mapped locale's number layout. Every other currency
        // uses the device default, except CLP when both the system configuration country and the
        // default locale country are "ES".
        if(currency == Currency.HUF || currency == Currency.ISK || currency == Currency.RON || currency == Currency.HRK || currency == Currency.CZK || currency == Currency.BGN || currency == Currency.PLN ) {
            return true;
        }

        String country = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry();
        boolean isUsingChileSpecialSymbol = currency == Currency.CLP && country.equals("ES") && defaultLocale.getCountry().equals("ES");

        if (isUsingChileSpecialSymbol) {
            usesLocaleFormat = true;
        } else {
            usesLocaleFormat = false;
        }
        return usesLocaleFormat;
    }

    public static String formatPrice(Context context, BigDecimal priceValue, Currency currency, boolean includeFreeText) {

        double amountValue = 0d;
        if (priceValue != null) {
            amountValue = priceValue.doubleValue();
        }

        // With includeFreeText, a null or zero amount returns the localized free text instead of a
        // number.
        if (includeFreeText && amountValue == 0) {
            return context.getString(R.string.price_free);
        }

        Locale defaultLocale = Locale.getDefault();

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(usesLocaleFormat(defaultLocale, currency) ? getLocaleFor(currency) : defaultLocale);

        // The currency always comes from the mapped locale, even when the layout comes from the
        // device default. For example, EUR on a US-locale device uses the US layout with the euro
        // currency.
        java.util.Currency domainCurrency = java.util.Currency.getInstance(getLocaleFor(currency));
        decimalFormat.setCurrency(domainCurrency);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Amounts are rounded half-up to at most three fraction digits, with a minimum of two
        // digits, or zero for CLP, ISK and JPY. So 12.5 prints as 12.50 and 1.2345 as 1.235.
        decimalFormat.setMaximumFractionDigits(3);

        ArrayList<Currency> zeroFractionalDigitsCurrencies = new ArrayList<>();
        zeroFractionalDigitsCurrencies.add(Currency.CLP);
        zeroFractionalDigitsCurrencies.add(Currency.ISK);
        zeroFractionalDigitsCurrencies.add(Currency.JPY);

        int minFractionalDigits = zeroFractionalDigitsCurrencies.contains(currency) ? 0 : 2;
        decimalFormat.setMinimumFractionDigits(minFractionalDigits);

        if (currency == Currency.CHF) {
            String nc = Currency.CHF.getCurrencyAsHtml();
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setCurrencySymbol(nc);
            decimalFormat.setDecimalFormatSymbols(symbols);
        }

        if (currency == Currency.THB) {
            String standardCurrencySymbol = Currency.THB.getSymbol();
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setCurrencySymbol(standardCurrencySymbol);
            decimalFormat.setDecimalFormatSymbols(symbols);
        }

        if(currency == Currency.NIS) {
            // Whatever the negative prefix held (the sign, and a symbol if present) is moved after
            // the existing negative suffix, so negative amounts show these after the digits.
            decimalFormat.setNegativeSuffix(decimalFormat.getNegativePrefix() + decimalFormat.getNegativeSuffix());
            decimalFormat.setNegativePrefix("");
        }

        if(currency == Currency.ISK) {
            String iskCurrencySymbol = Currency.ISK.getIsoCode();
            // The ISO code is used as the symbol unless the system configuration locale equals the
            // mapped ISK locale. Either way, the symbol follows the amount after a space, and
            // negatives get a plain leading minus.
            if (Resources.getSystem().getConfiguration().locale.equals(getLocaleFor(currency))) {
                iskCurrencySymbol = Currency.ISK.getCurrencyAsHtml();
            }
            decimalFormat.setNegativePrefix("-");
            decimalFormat.setNegativeSuffix((" " + iskCurrencySymbol));
            decimalFormat.setPositivePrefix("");
            decimalFormat.setPositiveSuffix(" " + iskCurrencySymbol);
        }

        return decimalFormat.format(amountValue);
    }

    public static String formatPriceWithUnit(Context context, final BigDecimal amount, Currency currency, boolean includeFreeText, String unit) {
        return String.format("%s/%s", formatPrice(context, amount, currency, includeFreeText), unit);
    }

    public static String formatWholeAmount(final BigDecimal amount, Currency currency) {
        double amountValue = 0d;
        if (amount != null) {
            amountValue = amount.doubleValue();
        }
        // Unlike formatPrice, this always uses the device default layout and drops all fraction
        // digits, with DecimalFormat's default half-even rounding, so 2.5 becomes 2.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.getDefault());
        java.util.Currency domainCurrency = java.util.Currency.getInstance(getLocaleFor(currency));
        decimalFormat.setCurrency(domainCurrency);
        decimalFormat.setMaximumFractionDigits(0);
        decimalFormat.setMinimumFractionDigits(0);
        return decimalFormat.format(amountValue);
    }

    public static String formatPriceWithSuffix(Context context, BigDecimal amount, Currency currency, String suffix) {
        // includeFreeText is always true here, so a zero or null amount becomes the free text
        // followed by the suffix.
        return String.format("%s %s", formatPrice(context, amount, currency, true), suffix);
    }
}
