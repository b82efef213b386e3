/*
 * Keeps the driver's billing account state in memory and refreshes it through asynchronous wallet
 * and billing-plan API calls. fetchCustomerBillingAccountData loads the account data that most
 * getters read: contracts, the customer wallet and the payment-method flag. Until that data
 * arrives, the wallet getters fall back to the wallet given to setInitialWalletDto. Member wallets
 * are kept apart in a map keyed by wallet id, filled by findCustomerMembersWallets and patched by
 * updateMemberWallet. Wallet operations report on the shared event bus as BEGIN, then usually
 * ERROR or SUCCESS, then END, while fetch and tariff lookups answer through an ApiCallback.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;
import android.content.res.Resources;

import com.zalvadex.mobile.core.client.BillingPlansApi;
import com.zalvadex.mobile.core.client.WalletsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.CustomerBillingAccountDataDto;
import com.zalvadex.mobile.core.model.api.enums.BalanceType;
import com.zalvadex.mobile.core.model.api.enums.ContractStatus;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerBillingAccountServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerBillingAccountEventType;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

/**
 * The Android implementation of the billing account service; it reads the configuration and
 * authentication services inherited from CustomerBillingAccountService.
 */
public class AndroidCustomerBillingAccountService extends CustomerBillingAccountService {

    private static final String TAG = "AndroidCustomerBillingAccountService";
    private static final Logger logger = Logger.getLogger(AndroidCustomerBillingAccountService.class.getSimpleName());

    WalletsApi walletsApi;
    BillingPlansApi billingPlansApi;
    /**
     * Cached result of the last successful fetch, or null before any fetch and after clear().
     */
    CustomerBillingAccountDataDto billingAccountDataDto;
    /**
     * Member wallets keyed by wallet id, so a wallet with a repeated id replaces the earlier one.
     */
    private Map<Long, WalletDto> memberWalletsMap;
    MBassador<Event<?>> eventService;

    /**
     * True only from the start of fetchCustomerBillingAccountData until one of its callbacks runs.
     */
    boolean fetching = false;
    private Context context;

    public AndroidCustomerBillingAccountService(Context context, MBassador<Event<?>> eventService, ApiService apiService) {
        this.context = context;
        this.walletsApi = apiService.getWalletsApi();
        this.billingPlansApi = apiService.getBillingPlansApi();
        this.memberWalletsMap = new HashMap<>();
        this.eventService = eventService;
        // Registers this instance on the bus so that any handlers it declares receive published
        // events.
        this.eventService.subscribe(this);
    }

    @Override
    public boolean canAddNewContract() {
        List<BillingCustomerContractDto> contracts = getCustomerContracts();
        // Zero means the driver may hold any number of plans.
        int allowedContracts = configurationManager.getMaximumPlansPerDriver();

        // Example: with a maximum of 2, one contract allows a new one but two do not; before any
        // fetch the contract list is null, so adding is allowed.
        return allowedContracts == 0 // All unlimited
                || contracts == null // No contracts the first time.
                || allowedContracts > contracts.size();
    }

    /**
     * This method is used to perform cleanup
     */
    @Override
    public void clear() {
        billingAccountDataDto = null;
        // After this, getWalletDto returns initialWalletDto again and getCustomerContracts returns
        // null, until the next fetch.
        ObjUtil.clearMap(memberWalletsMap);
    }

    @Override
    public void fetchCustomerBillingAccountData(final ApiCallback<Void> callback) {
        // Set before the request is queued, so isFetching reports true while the call is in
        // flight.
        fetching = true;
        walletsApi.enqueue(walletsApi.walletsService.findCustomerBillingAccountData(), new ZalvadexCallback<ControllerResponse<CustomerBillingAccountDataDto>>() {
            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<CustomerBillingAccountDataDto>> response) {
                fetching = false;

                // A null throwable is reported with an empty message rather than failing on
                // getMessage().
                String errorMsg = t == null ? "" : t.getMessage();
                callback.onError(ErrorType.UNEXPECTED_ERROR, errorMsg);
            }

            @Override
            public void success(ControllerResponse<CustomerBillingAccountDataDto> response, Response response2) {
                fetching = false;

                if (!dataResponseSuccess(response)) {
                    // The whole response goes to onError so the caller can read its errors, and
                    // onComplete is then chained.
                    callback.onError(response).onComplete();
                    return;
                }
                // Replaces any earlier account data; the caller gets a null result and reads the
                // data through this service's getters.
                billingAccountDataDto = response.getData();
                callback.onSuccess(null).onComplete();
            }
        });
    }

    @Override
    public void findCustomerMembersWallets() {

        // Listeners get BEGIN first, and END closes every path below, including a successful
        // response whose data is null, which publishes neither SUCCESS nor ERROR.
        eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.FIND_MEMBER_WALLETS_BEGIN));

        walletsApi.enqueue(walletsApi.walletsService.findCustomerMembersWallets(), new ZalvadexCallback<ControllerResponse<List<WalletDto>>>() {
            @Override
            public void onFailure(Throwable t, Response response) {

                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.FIND_MEMBER_WALLETS_ERROR));
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.FIND_MEMBER_WALLETS_END));
            }

            @Override
            public void success(ControllerResponse<List<WalletDto>> response, Response response2) {

                if (response == null
                        || !response.isSuccess()) {
                    CustomerBillingAccountServiceEvent event = new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.FIND_MEMBER_WALLETS_ERROR);

                    if (response != null
                            && response.getErrors() != null
                            && response.getErrors().size() > 0) {

                        // Only the first server error is attached to the event; any others are
                        // dropped.
                        event.error = response.getErrors().get(0);
                    }

                    eventService.publish(event);
                } else {
                    List<WalletDto> memberWallets = response.getData();
                    if (memberWallets != null) {

                        // populate map
                        memberWalletsMap.clear();
                        for (WalletDto memberWallet : memberWallets) {
                            memberWalletsMap.put(memberWallet.getId(), memberWallet);
                        }

                        eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.FIND_MEMBER_WALLETS_SUCCESS));
                    }
                }

                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.FIND_MEMBER_WALLETS_END));
            }
        });
    }


    /**
     * @return List of active contracts
     */
    @Override
    public List<BillingCustomerContractDto> getActiveCustomerContracts() {
        // A new list is returned each time, so callers may change it without touching the cached
        // contracts.
        List<BillingCustomerContractDto> activeContracts = new ArrayList<>();

        if (getCustomerContracts() == null) {
            // No account data yet gives an empty list, not null, unlike getCustomerContracts.
            return activeContracts;
        }

        for (BillingCustomerContractDto contract : getCustomerContracts()) {
            if (contract.getContractStatus() == ContractStatus.ACTIVE) {
                activeContracts.add(contract);
            }
        }

        return activeContracts;
    }

    @Override
    public void getBillingDisplayTariffMessage(Long billingPlanId, Long itemId, final ApiCallback<String> callback) {
        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.getBillingDisplayTariffMessage(billingPlanId, itemId), new ZalvadexCallback<ControllerResponse<String>>() {
            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<String>> response) {
                String errorMsg = t == null ? "" : t.getMessage();
                callback.onError(ErrorType.UNEXPECTED_ERROR, errorMsg);
            }

            @Override
            public void success(ControllerResponse<String> response, Response response2) {
                // The payload string is handed to the callback as is, and may be null.
                String displayMessage = response.getData();
                callback.onSuccess(displayMessage).onComplete();
            }
        });
    }

    @Override
    public Currency getCurrency() {
        // Precedence is the wallet's currency, then the logged-in customer's, then USD.
        Currency currencyCode = Currency.USD;

        // Uses the fetched customer wallet, or initialWalletDto before a fetch.
        WalletDto walletDto = getWalletDto();
        if (walletDto != null
                && walletDto.getCurrency() != null) {
            // The conversion goes by constant name, so a name with no matching Currency constant
            // makes valueOf throw IllegalArgumentException.
            currencyCode = Currency.valueOf(walletDto.getCurrency().name());
        } else if (authenticationService.getLoggedInCustomer() != null
                && authenticationService.getLoggedInCustomer().getCurrency() != null) {
            currencyCode = Currency.valueOf(authenticationService.getLoggedInCustomer().getCurrency().name());
        }

        return currencyCode;
    }

    @Override
    public String getCurrencySymbol() {
        Resources resources = context.getResources();
        if (getCurrency() == null) {
            return "";
        }
        // The resource name is built from the enum name, for example USD gives "currency_USD";
        // getIdentifier returns 0 when no such string exists, and getString then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier(String.format("currency_%s", getCurrency()), "string", context.getPackageName());
        return resources.getString(resourceId);
    }

    @Override
    public BillingCustomerContractDto getCustomerContract(Long id) {
        if (billingAccountDataDto == null) {
            return null;
        }
        // Linear search over the cached contracts comparing ids with equals, so a null id argument
        // never matches.
        List<BillingCustomerContractDto> contracts = billingAccountDataDto.getBillingCustomerContracts();
        for (BillingCustomerContractDto contract : contracts) {
            if (contract.getId().equals(id)) {
                return contract;
            }
        }
        // Null both when no data is loaded and when no contract has the id.
        return null;
    }

    @Override
    public List<BillingCustomerContractDto> getCustomerContracts() {
        if (billingAccountDataDto == null) {
            return null;
        }
        // Returns the cached list itself, so removeBillingPlanFromAccountData changes what earlier
        // callers hold.
        return billingAccountDataDto.getBillingCustomerContracts();
    }

    @Override
    public boolean getHasValidPaymentMethod() {
        if (billingAccountDataDto == null) {
            return false;
        }
        // The Boolean from the server is reduced to a primitive through ObjUtil.isTrue.
        return ObjUtil.isTrue(billingAccountDataDto.getHasValidPaymentMethod());
    }

    @Override
    public WalletDto getMemberWalletById(Long id) {
        // Reads only the cache filled by findCustomerMembersWallets and updateMemberWallet; null
        // when the id is absent.
        return memberWalletsMap.get(id);
    }

    @Override
    public List<WalletDto> getMemberWallets() {
        // Copies the map's values, because a HashMap gives no stable order.
        List<WalletDto> memberWallets = new ArrayList<>(memberWalletsMap.values());

        // sort wallets by id
        Collections.sort(memberWallets, new Comparator<WalletDto>() {
            @Override
            public int compare(WalletDto o1, WalletDto o2) {
                // Ascending by id: wallets with ids 7, 3 and 5 come back as 3, 5, 7.
                return o1.getId().compareTo(o2.getId());
            }
        });

        return memberWallets;
    }

    @Override
    public WalletDto getWalletDto() {
        if (billingAccountDataDto == null) {
            // Before a fetch, the wallet set through setInitialWalletDto stands in for the
            // customer wallet.
            return initialWalletDto;
        }
        // Once data is loaded this returns its wallet even when that wallet is null, with no
        // fallback to initialWalletDto.
        return billingAccountDataDto.getCustomerWallet();
    }

    @Override
    public boolean isFetching() {
        return fetching;
    }

    @Override
    public boolean isImmediatePlan() {
        WalletDto walletDto;
        // Unlike getWalletDto, a loaded account with a null wallet still falls back to
        // initialWalletDto here.
        if (billingAccountDataDto != null
                && billingAccountDataDto.getCustomerWallet() != null) {
            walletDto = billingAccountDataDto.getCustomerWallet();
        } else {
            walletDto = initialWalletDto;
        }

        if (walletDto == null) {
            return false;
        }

        BalanceType balanceType = walletDto.getLastCalculatedBalanceType();

        // Both immediate balance types count; BalancePollCallback uses the same test to stop
        // polling.
        boolean immediateBalance = balanceType == BalanceType.PAYMENT_IMMEDIATELY
                || balanceType == BalanceType.POST_PAID_IMMEDIATELY;
        return immediateBalance;
    }

    @Override
    public void pollForNewAccountBalance(final ZalvadexCallback<BigDecimal> callback) {
        if (getWalletDto() != null) {
            // The current balance becomes the baseline that BalancePollCallback compares each
            // fetched wallet against.
            BigDecimal oldBalance = getWalletDto().getAccountBalance();
            // When the balance has not moved, the poll callback calls this method again after 2.5
            // seconds; the cached wallet is only replaced once a change is seen, so each round
            // keeps the same baseline.
            walletsApi.enqueue(walletsApi.walletsService.findCustomerDetailWallet(), new BalancePollCallback(this, callback, oldBalance));
        } else {
            // With no wallet at all, the caller gets a fresh Throwable and a null response, and no
            // request is made.
            callback.onFailure(new Throwable(), null);
        }
    }

    @Override
    public void removeBillingPlanFromAccountData(Long billingCustomerContractId) {
        if (billingAccountDataDto == null) {
            return;
        }

        List<BillingCustomerContractDto> contracts = billingAccountDataDto.getBillingCustomerContracts();
        if (contracts == null
                || contracts.isEmpty()) {
            return;
        }

        // Removes from the cached list in place, and stops at the first matching id, so only one
        // contract is removed.
        Iterator<BillingCustomerContractDto> iter = billingAccountDataDto.getBillingCustomerContracts().iterator();
        while (iter.hasNext()) {
            BillingCustomerContractDto dto = iter.next();
            if (dto.getId().equals(billingCustomerContractId)) {
                iter.remove();
                break;
            }

        }
    }

    /**
     * Fallback wallet used until account data has been fetched; it is also the polling baseline
     * while no data is loaded.
     */
    WalletDto initialWalletDto;

    @Override
    public void setInitialWalletDto(WalletDto initialWalletDto) {
        this.initialWalletDto = initialWalletDto;
    }


    @Override
    public void topUpWalletWithAmount(BigDecimal amount) {

        // A top-up publishes BEGIN and then END once the request returns, but SUCCESS only later
        // from the balance poll.
        eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.TOP_UP_BEGIN));

        walletsApi.enqueue(walletsApi.walletsService.topUpCustomerDetailWallet(amount), new ZalvadexCallback<ControllerResponse<BigDecimal>>() {
            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.TOP_UP_ERROR));
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.TOP_UP_END));

            }

            @Override
            public void success(ControllerResponse<BigDecimal> response, Response response2) {

                if (response == null
                        || !response.isSuccess()) {
                    CustomerBillingAccountServiceEvent event = new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.TOP_UP_ERROR);

                    if (response != null
                            && response.getErrors() != null
                            && response.getErrors().size() > 0) {

                        event.error = response.getErrors().get(0);
                    }

                    eventService.publish(event);
                } else {

                    // After the server accepts the top-up, the balance is polled until it differs
                    // from the one held before, or the wallet's type is immediate; then
                    // TOP_UP_SUCCESS is published.
                    pollForNewAccountBalance(new ZalvadexCallback<BigDecimal>() {
                        // A failed poll publishes no event, so listeners then see END without
                        // SUCCESS or ERROR.
                        @Override
                        public void onFailure(Throwable t, Response response2) {

                        }

                        @Override
                        public void success(BigDecimal bigDecimal, Response response2) {
                            CustomerBillingAccountServiceEvent event = new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.TOP_UP_SUCCESS);
                            eventService.publish(event);
                        }
                    });
                }

                // Runs as soon as the poll is queued, so TOP_UP_END reaches listeners before
                // TOP_UP_SUCCESS.
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.TOP_UP_END));
            }
        });

    }

    @Override
    public void updateMemberWallet(WalletDto memberWallet) {

        eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_MEMBER_WALLET_BEGIN));

        walletsApi.enqueue(walletsApi.walletsService.updateCustomerMemberWallet(memberWallet), new ZalvadexCallback<ControllerResponse<WalletDto>>() {
            @Override
            public void onFailure(Throwable t, Response response) {

                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_MEMBER_WALLET_ERROR));
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_MEMBER_WALLET_END));
            }

            @Override
            public void success(ControllerResponse<WalletDto> response, Response response2) {

                if (response == null
                        || !response.isSuccess()) {
                    CustomerBillingAccountServiceEvent event = new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_MEMBER_WALLET_ERROR);

                    if (response != null
                            && response.getErrors() != null
                            && response.getErrors().size() > 0) {

                        event.error = response.getErrors().get(0);
                    }

                    eventService.publish(event);
                } else {

                    // The server's copy of the wallet is stored, not the argument passed in.
                    WalletDto memberWallet = response.getData();
                    if (memberWallet != null) {

                        CustomerBillingAccountServiceEvent event = new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_MEMBER_WALLET_SUCCESS);

                        // Stored under its id, replacing the cached entry with the same id, so
                        // getMemberWallets sees the change at once.
                        memberWalletsMap.put(memberWallet.getId(), memberWallet);

                        eventService.publish(event);
                    }
                }

                // Closes every path, including a successful response without data, which publishes
                // only BEGIN and END.
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_MEMBER_WALLET_END));
            }
        });
    }

    @Override
    public void updateWallet(WalletDto wallet) {
        eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_WALLET_BEGIN));

        walletsApi.enqueue(walletsApi.walletsService.updateCustomerDetailWallet(wallet), new ZalvadexCallback<ControllerResponse<WalletDto>>() {
            @Override
            public void onFailure(Throwable t, Response response) {

                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_WALLET_ERROR));
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_WALLET_END));
            }

            @Override
            public void success(ControllerResponse<WalletDto> response, Response response2) {
                if (response == null
                        || !response.isSuccess()) {
                    CustomerBillingAccountServiceEvent event = new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_WALLET_ERROR);

                    if (response != null
                            && response.getErrors() != null
                            && response.getErrors().size() > 0) {

                        event.error = response.getErrors().get(0);
                    }

                    eventService.publish(event);
                } else {

                    // As with member wallets, the server's returned wallet is used rather than the
                    // argument.
                    WalletDto wallet = response.getData();
                    if (wallet != null) {

                        CustomerBillingAccountServiceEvent event = new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_WALLET_SUCCESS);

                        // Change in source of truth
                        if (billingAccountDataDto != null) {
                            // Without loaded account data the returned wallet is not kept, and
                            // getWalletDto goes on returning initialWalletDto.
                            billingAccountDataDto.setCustomerWallet(wallet);
                        }

                        eventService.publish(event);
                    }
                }

                // END follows ERROR or SUCCESS on each path, so listeners can use it to end a
                // progress state.
                eventService.publish(new CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType.UPDATE_WALLET_END));
            }
        });
    }
}
