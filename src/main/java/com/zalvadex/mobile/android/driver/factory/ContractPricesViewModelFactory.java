/*
 * Turns billing tariffs into display strings, one per tariff key. groupPricesByKey sorts the keys
 * and picks one tariff per key by today's weekday. It then decides, from which rate fields are
 * positive, whether first-period, second-period or free text applies, and calls buildPriceText to
 * join the rate parts with " + ". Each result, plus an optional minimum-fee line formatted by a
 * PriceAppender, is stored under the key's localized name in an insertion-ordered map.
 */
package com.zalvadex.mobile.android.driver.factory;

import android.content.Context;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.util.ObjUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import comparator.CarManufacturerComparator;

public class ContractPricesViewModelFactory {
    public final Context context;

    /**
     * Holds a fresh text builder and a currency formatter for one tariff key. The formatter uses
     * the contract currency's locale when CurrencyUtils.usesLocaleFormat says so, and the device
     * locale otherwise. Its currency is always taken from the contract currency's locale.
     */
    public class PriceAppender {

        public final StringBuilder builder = new StringBuilder();

        public final DecimalFormat formatter;

        public PriceAppender(Currency contractCurrency) {
            Locale currentLocale = CurrencyUtils.usesLocaleFormat(Locale.getDefault(), contractCurrency) ? CurrencyUtils.getLocaleFor(contractCurrency) : Locale.getDefault();
            formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(currentLocale);
            formatter.setCurrency(java.util.Currency.getInstance(CurrencyUtils.getLocaleFor(contractCurrency)));
        }

    }

    /**
     * A flat rate that passes ObjUtil.isPositive wins outright and is the only part shown.
     * Otherwise parts are added in a fixed order: transaction fee, hourly or minute rate, plug-in
     * hourly or minute rate, then kWh rate. With a fee, a minute rate and a kWh rate set, the
     * result has three parts joined by " + ". Returns null when no part qualifies, and
     * groupPricesByKey treats that as no price from this period.
     */
    public static String buildPriceText(Context context, Currency currency, BigDecimal flatRate, BigDecimal transactionFee, final BigDecimal hourlyRate, final BigDecimal minuteRate, final BigDecimal keyWattRate, final BigDecimal plugInMinuteRate, final BigDecimal plugInHourlyRate) {
        if (ObjUtil.isPositive(flatRate)) {
            return CurrencyUtils.formatPriceWithSuffix(context, flatRate, currency, context.getString(R.string.price_postfix_flat));
        } else {
            List<String> blockList = new ArrayList<>();
            if (ObjUtil.isPositive(transactionFee)) {
                blockList.add(CurrencyUtils.formatPriceWithSuffix(context, transactionFee, currency, ""));
            }
            //only one will be chosen - either by hour or minute
            if (ObjUtil.isPositive(hourlyRate))
                blockList.add(CurrencyUtils.formatPriceWithUnit(context, hourlyRate, currency, true, context.getString(R.string.price_postfix_hour)));
            else if (ObjUtil.isPositive(minuteRate)) {
                blockList.add(CurrencyUtils.formatPriceWithUnit(context, minuteRate, currency, true, context.getString(R.string.price_postfix_minute)));
            }

            //also for plug in rates - only one will be ticked on by hour or minute
            if (ObjUtil.isPositive(plugInHourlyRate))
                blockList.add(CurrencyUtils.formatPriceWithUnit(context, plugInHourlyRate, currency, true, context.getString(R.string.price_postfix_hour)));
            else if (ObjUtil.isPositive(plugInMinuteRate)) {
                blockList.add(CurrencyUtils.formatPriceWithUnit(context, plugInMinuteRate, currency, true, context.getString(R.string.price_postfix_minute)));
            }

            if (ObjUtil.isPositive(keyWattRate))
                blockList.add(CurrencyUtils.formatPriceWithUnit(context, keyWattRate, currency, true, context.getString(R.string.price_postfix_kwh)));
            if (!blockList.isEmpty()) {
                StringBuilder builder = new StringBuilder();

                final ListIterator<String> listIterator = blockList.listIterator();
                while (listIterator.hasNext()) {
                    final String item = listIterator.next();
                    builder.append(item);

                    if (listIterator.hasNext()) {
                        builder.append(" + ");
                    }
                }
                return builder.toString();
            } else {
                return null;
            }
        }
    }

    @Inject
    public ContractPricesViewModelFactory(Context context) {
        this.context = context;
    }

    /**
     * The context parameter is used only to localize key names; price strings come from the
     * context field. The result maps each key name to its price text, in the sorted key order.
     */
    public final LinkedHashMap<String, String> groupPricesByKey(Context context, Map<BillingPlanProductTariffKey, List<BillingPlanProductTariffDto>> priceMap, Currency currency) {
        LinkedHashMap<String, String> pricingText = new LinkedHashMap<>();


        // The keys are copied so they can be sorted without touching priceMap; the order of the
        // result map follows this sort.
        ArrayList<BillingPlanProductTariffKey> tariffKeyList = new ArrayList<>(priceMap.keySet());

        //sort prices by key
        Collections.sort(tariffKeyList, new CarManufacturerComparator(4));

        for (BillingPlanProductTariffKey key : tariffKeyList) {

            List<BillingPlanProductTariffDto> tariffList = priceMap.get(key);

            // A new appender is made per key, so its builder starts empty for each entry.
            PriceAppender priceAppender = new PriceAppender(currency);
            BillingPlanProductTariffDto dto = null;

            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);

            //pick the tariff for the current day of week

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the index is 0 for
            // Sunday through 6 for Saturday. On a Wednesday (4) the entry at index 3 is used. A
            // list shorter than that falls back to index 0, and an empty list leaves dto null,
            // which gives an empty string for the key.
            if (dayOfWeek - 1 >= 0 && dayOfWeek - 1 < tariffList.size()) {
                dto = tariffList.get(dayOfWeek - 1);
            } else if (tariffList.size() > 0) {
                //fall back to the first tariff
                dto = tariffList.get(0);
            }
            StringBuilder priceStringBuilder = priceAppender.builder;


            if (dto != null) {


                Currency dtoCurrency = currency;

                //use the dto currency if not null
                if (dto.getBillingTariffCurrency() != null) {
                    // Maps the tariff's currency enum by name onto the app's Currency; a name that
                    // Currency lacks makes valueOf throw IllegalArgumentException.
                    dtoCurrency = Currency.valueOf(dto.getBillingTariffCurrency().name());
                }
                //first get all data
                final BigDecimal transactionFeePrice = dto.getBillingTariffTransactionFee();
                final BigDecimal flatRatePrice = dto.getBillingTariffFixedPrice();
                final BigDecimal minimumFeePrice = dto.getBillingTariffMinimumFee();


                final BigDecimal firstPeriodKWHRate = dto.getBillingTariffFirstLevelPeriodKWHRate();
                final BigDecimal firstPeriodMinuteRate = dto.getBillingTariffFirstLevelPeriodMinuteRate();
                final BigDecimal FirstPeriodHourlyRate = dto.getBillingTariffFirstLevelPeriodHourlyRate();
                final BigDecimal firstPeriodPlugInMinuteRate = dto.getBillingTariffFirstLevelPeriodPlugInMinuteRate();
                final BigDecimal firstPeriodPlugInHourlyRate = dto.getBillingTariffFirstLevelPeriodPlugInHourlyRate();
                final Float firstPeriodDurationHours = dto.getBillingTariffFirstLevelPeriodDuration();


                final BigDecimal secondPeriodKWHRate = dto.getBillingTariffSecondLevelPeriodKWHRate();
                final BigDecimal secondPeriodMinuteRate = dto.getBillingTariffSecondLevelPeriodMinuteRate();
                final BigDecimal secondPeriodHourlyRate = dto.getBillingTariffSecondLevelPeriodHourlyRate();
                final BigDecimal secondPeriodPlugInMinuteRate = dto.getBillingTariffSecondLevelPeriodPlugInMinuteRate();
                final BigDecimal secondPeriodPlugInHourlyRate = dto.getBillingTariffSecondLevelPeriodPlugInHourlyRate();


                //check if ok to build first prices
                boolean validFirstPeriodPrice = false;
                boolean validSecondPeriodPrice = false;

                // The first period counts as valid if a fee, flat price or minimum fee is
                // positive, or any first-period rate is. buildPriceText is not given the minimum
                // fee, so with only a minimum fee it returns null. In that case the second-period
                // or free text is used, with the minimum-fee line added below.
                if (ObjUtil.isPositive(transactionFeePrice) || ObjUtil.isPositive(flatRatePrice) || ObjUtil.isPositive(minimumFeePrice)) {
                    validFirstPeriodPrice = true;
                } else if (ObjUtil.isPositive(firstPeriodKWHRate) || ObjUtil.isPositive(FirstPeriodHourlyRate) || ObjUtil.isPositive(firstPeriodMinuteRate) || ObjUtil.isPositive(firstPeriodPlugInHourlyRate) || ObjUtil.isPositive(firstPeriodPlugInMinuteRate)) {
                    validFirstPeriodPrice = true;
                }

                //check if ok to build second period prices
                if (ObjUtil.isPositive(secondPeriodKWHRate) || ObjUtil.isPositive(secondPeriodHourlyRate) || ObjUtil.isPositive(secondPeriodMinuteRate) || ObjUtil.isPositive(secondPeriodPlugInHourlyRate) || ObjUtil.isPositive(secondPeriodPlugInMinuteRate)) {
                    validSecondPeriodPrice = true;
                }

                // Starts as the localized free text, which stays the result when neither period
                // yields text.
                String priceText = this.context.getResources().getString(R.string.price_free);
                String firstPeriodPriceString = null;


                if (validFirstPeriodPrice) {
                    firstPeriodPriceString = buildPriceText(this.context, dtoCurrency, flatRatePrice, transactionFeePrice, FirstPeriodHourlyRate, firstPeriodMinuteRate, firstPeriodKWHRate, firstPeriodPlugInMinuteRate, firstPeriodPlugInHourlyRate);
                }

                //use the second period prices when the first period gives no price or only the free text
                if ((firstPeriodPriceString == null || firstPeriodPriceString.equals(priceText)) && validSecondPeriodPrice) {

                    // The second-period text passes null for both the flat rate and the
                    // transaction fee, so only its rates appear.
                    firstPeriodPriceString = buildPriceText(this.context, dtoCurrency, null, null, secondPeriodHourlyRate, secondPeriodMinuteRate, secondPeriodKWHRate, secondPeriodPlugInMinuteRate, secondPeriodPlugInHourlyRate);
                }


                //prefix a free first period to the second period prices
                if (!validFirstPeriodPrice && validSecondPeriodPrice && firstPeriodDurationHours != null && firstPeriodDurationHours > 0.0f) {

                    // Durations of an hour or more are shown in hours, and shorter ones are
                    // converted to minutes: 0.5 gives "30" and 1.5 gives "1.5", with at most one
                    // decimal. The string reads duration, unit and free text, then " + " and the
                    // second-period price.
                    String hourPostFix;

                    if (firstPeriodDurationHours >= 1.0f) {
                        hourPostFix = this.context.getResources().getString(R.string.price_postfix_hour);
                    } else {
                        hourPostFix = this.context.getResources().getString(R.string.price_postfix_minute);
                    }

                    String free = hourPostFix + " " + this.context.getResources().getString(R.string.price_postfix_free);

                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(1);
                    decimalFormat.setMinimumFractionDigits(0);
                    firstPeriodPriceString = String.format("%s %s + %s", decimalFormat.format(firstPeriodDurationHours >= 1.0f ? firstPeriodDurationHours : firstPeriodDurationHours * 60.0f), free, firstPeriodPriceString);
                }

                //obtain the final price string
                priceText = firstPeriodPriceString != null ? firstPeriodPriceString : priceText;

                if (priceStringBuilder.length() > 0) {
                    priceStringBuilder.append("\n");
                }
                priceStringBuilder.append(priceText);

                // The minimum fee goes on its own line after the price, formatted by the
                // appender's currency formatter rather than by CurrencyUtils.
                if (ObjUtil.isPositive(dto.getBillingTariffMinimumFee())) {
                    BigDecimal billingTariffMinimumFee = dto.getBillingTariffMinimumFee();
                    if (priceStringBuilder.length() > 0) {
                        priceStringBuilder.append("\n");
                    }

                    priceStringBuilder.append(this.context.getResources().getString(R.string.billing_plan_pricing_minimum));
                    priceStringBuilder.append(":");
                    priceStringBuilder.append(priceAppender.formatter.format(billingTariffMinimumFee));
                }
            }


            String builtPriceString = priceStringBuilder.toString();

            // The socket type name, when present, replaces the charging speed name. A null name
            // drops the entry. If two keys share a name, the later text replaces the earlier one
            // in the earlier entry's position, because LinkedHashMap.put keeps insertion order
            // when it replaces a value.
            String key1 = EnumUtil.getLocalizedName(context,key.getChargingSpeed());
            if (key.getSocketType() != null) {
                String localizedName = EnumUtil.getLocalizedName(context, key.getSocketType());
                key1 = localizedName;
            }

            if (key1 != null) {
                pricingText.put(key1, builtPriceString);
            }

        }
        return pricingText;
    }


}
