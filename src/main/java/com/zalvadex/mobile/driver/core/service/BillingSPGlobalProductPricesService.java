/*
 * Contract for per-currency global product prices. A whole list is stored through the setter and
 * cleared through clear(). Single entries are looked up by Currency or by billing currency id, and
 * a default currency, a single-currency check and a threshold charge for a driver's currency are
 * exposed as well.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import java.math.BigDecimal;
import java.util.List;

public interface BillingSPGlobalProductPricesService {
    Long getDefaultBillingSpCurrencyId();
    Currency getDefaultCurrency();
    boolean isSingleCurrencySystem();
    BigDecimal getPotentialAllocatedThresholdCharge(Currency driverDefaultCurrency);
    /**
     * Two lookups of the same entry type, one keyed by Currency and the other by billing currency
     * id.
     */
    BillingSPGlobalProductPricesDto getBillingSPGlobalProductPricesDto(Currency currency);
    BillingSPGlobalProductPricesDto getBillingSPGlobalProductPricesDto(Long billingSpCurrencyId);
    void setBillingSPGlobalProductPricesDto(List<BillingSPGlobalProductPricesDto> billingSpGlobalProductPricesDtoList);
    void clear();
    List<BillingSPGlobalProductPricesDto> getBillingSPGlobalProductPricesDtoList();
}
