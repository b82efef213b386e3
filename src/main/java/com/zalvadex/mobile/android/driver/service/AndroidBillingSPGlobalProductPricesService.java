/*
 * Holds an in-memory list of per-currency global product price records that callers set and clear,
 * and answers lookups against it. Lookups by currency id or by Currency return the first matching
 * record. Defaults come from the first element, with USD as the fallback currency. The list
 * reference is kept as given, and the constructor only registers the instance on the event bus.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

public class AndroidBillingSPGlobalProductPricesService implements BillingSPGlobalProductPricesService {

    private static final String TAG = "AndroidBillingSPGlobalProductPricesService";
    private static final Logger logger = Logger.getLogger(TAG);
    /**
     * Null until set and again after clear. Order matters because index 0 is treated as the
     * default.
     */
    private List<BillingSPGlobalProductPricesDto> billingSPGlobalProductPricesDto = null;

    public AndroidBillingSPGlobalProductPricesService(MBassador<Event<?>> eventService) {
        eventService.subscribe(this);
    }

    @Override
    public void clear() {
        billingSPGlobalProductPricesDto = null;
    }

    @Override
    public BillingSPGlobalProductPricesDto getBillingSPGlobalProductPricesDto(Long billingSpCurrencyId) {

        // Linear scan that returns the first entry whose id equals the argument. The argument is
        // the receiver of equals, so it must be non-null.
        for (BillingSPGlobalProductPricesDto priceDto : billingSPGlobalProductPricesDto) {
            if (billingSpCurrencyId.equals(priceDto.getBillingSpCurrencyId())) {
                return priceDto;
            }
        }
        return null;
    }

    @Override
    public BillingSPGlobalProductPricesDto getBillingSPGlobalProductPricesDto(Currency currency) {

        for (BillingSPGlobalProductPricesDto priceDto : billingSPGlobalProductPricesDto) {
            // Entries without a currency are skipped rather than compared.
            if (priceDto.getCurrency() != null && priceDto.getCurrency().equals(currency)) {
                return priceDto;
            }
        }
        return null;
    }

    @Override
    public List<BillingSPGlobalProductPricesDto> getBillingSPGlobalProductPricesDtoList() {
        return billingSPGlobalProductPricesDto;
    }

    @Override
    public Long getDefaultBillingSpCurrencyId() {
        List<BillingSPGlobalProductPricesDto> billingSPGlobalProductPricesDtoList = getBillingSPGlobalProductPricesDtoList();
        if (billingSPGlobalProductPricesDtoList != null && !billingSPGlobalProductPricesDtoList.isEmpty()) {
            return billingSPGlobalProductPricesDtoList.get(0).getBillingSpCurrencyId();
        }

        return null;
    }

    @Override
    public Currency getDefaultCurrency() {
        List<BillingSPGlobalProductPricesDto> billingSPGlobalProductPricesDtoList = getBillingSPGlobalProductPricesDtoList();
        if (billingSPGlobalProductPricesDtoList != null && !billingSPGlobalProductPricesDtoList.isEmpty()) {
            // The currency is converted by name through valueOf, so its name must be a constant of
            // this Currency enum.
            return Currency.valueOf(billingSPGlobalProductPricesDtoList.get(0).getCurrency().name());
        }

        return Currency.USD;
    }

    @Override
    public BigDecimal getPotentialAllocatedThresholdCharge(Currency currency) {
        // Example: with entries for EUR and GBP and a USD request, no match is found, so the EUR
        // entry at index 0 supplies the charge. A null or empty list gives null.
        if (null != billingSPGlobalProductPricesDto && !billingSPGlobalProductPricesDto.isEmpty()) {
            BillingSPGlobalProductPricesDto dto = getBillingSPGlobalProductPricesDto(currency);
            dto = null != dto ? dto : billingSPGlobalProductPricesDto.get(0);

            return dto.getPotentialAllocatedThresholdCharge();
        }
        return null;
    }

    @Override
    public boolean isSingleCurrencySystem() {
        if (null != billingSPGlobalProductPricesDto) {
            // Zero or one entries counts as single-currency, but a null list does not.
            return billingSPGlobalProductPricesDto.size() <= 1;
        }

        return false;
    }

    @Override
    public void setBillingSPGlobalProductPricesDto(List<BillingSPGlobalProductPricesDto> billingSPGlobalProductPricesDto) {
        this.billingSPGlobalProductPricesDto = billingSPGlobalProductPricesDto;
    }
}
