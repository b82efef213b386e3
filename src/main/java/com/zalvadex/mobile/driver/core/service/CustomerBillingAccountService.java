/*
 * Declares the billing-account operations: wallets, customer contracts, tariff messages, top-ups
 * and balance polling. Every operation is abstract, so subclasses supply all of the behaviour. Two
 * collaborators are field-injected here for those subclasses to use.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.AuthenticationService;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public abstract class CustomerBillingAccountService {

    /**
     * Set by field injection after construction, so the field is null inside subclass
     * constructors.
     */
    @Inject
    public ConfigurationManager configurationManager;
    @Inject
    public AuthenticationService authenticationService;

    public abstract void fetchCustomerBillingAccountData(final ApiCallback<Void> apiCallback);

    public abstract List<WalletDto> getMemberWallets();

    public abstract List<BillingCustomerContractDto> getCustomerContracts();

    public abstract void removeBillingPlanFromAccountData(Long contractId);

    /**
     * Returns nothing directly; the message text can only arrive through the String callback.
     */
    public abstract void getBillingDisplayTariffMessage(Long contractId, Long tariffId, ApiCallback<String> callback);

    public abstract void findCustomerMembersWallets();

    public abstract void clear();

    public abstract boolean isFetching();

    public abstract WalletDto getWalletDto();

    public abstract boolean isImmediatePlan();

    public abstract void updateMemberWallet(WalletDto walletDto);

    public abstract boolean getHasValidPaymentMethod();

    public abstract WalletDto getMemberWalletById(Long customerDetailId);

    public abstract List<BillingCustomerContractDto> getActiveCustomerContracts();

    public abstract boolean canAddNewContract();

    public abstract Currency getCurrency();

    public abstract String getCurrencySymbol();

    public abstract void topUpWalletWithAmount(BigDecimal chargeAmount);

    /**
     * Asynchronous: the new balance can only arrive through the given callback, not as a return
     * value.
     */
    public abstract void pollForNewAccountBalance(ZalvadexCallback<BigDecimal> zalvadexCallback);

    public abstract void updateWallet(WalletDto walletDto);

    public abstract void setInitialWalletDto(WalletDto walletDto);

    public abstract BillingCustomerContractDto getCustomerContract(Long contractId);
}
