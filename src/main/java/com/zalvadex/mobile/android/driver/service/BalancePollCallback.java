package com.zalvadex.mobile.android.driver.service;

import android.os.Handler;
import android.os.Looper;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.BalanceType;
import com.zalvadex.mobile.core.model.api.user.WalletDto;

import java.math.BigDecimal;

import retrofit2.Response;

/**
 * Callback for polling the customer wallet balance.
 * <p/>
 * Will poll for new balance every 2.5 seconds until either:
 * <p/>
 * - The balance doesn't equal the previous balance he sent in (balance has updated).
 * - The wallet has an immediate balance type.
 *
 */
class BalancePollCallback extends ZalvadexCallback<ControllerResponse<WalletDto>> {

    /**
     * The account service used to poll for balance
     */
    final AndroidCustomerBillingAccountService accountService;

    /**
     * The callback
     */
    final ZalvadexCallback callback;

    /**
     * The previous balance
     */
    final BigDecimal previousAccountBalance;

    /**
     * The callback receives the new balance on success. previousAccountBalance is the baseline to
     * compare against and may be null.
     */
    public BalancePollCallback(AndroidCustomerBillingAccountService accountService, ZalvadexCallback callback, BigDecimal previousAccountBalance) {
        this.accountService = accountService;
        this.callback = callback;
        this.previousAccountBalance = previousAccountBalance;
    }

    @Override
    public void onFailure(Throwable t, Response response) {

    }

    @Override
    public void success(ControllerResponse<WalletDto> response, Response response2) {

        if (!response.isSuccess() || response.getData() == null) {
            callback.onFailure(null, response2);
            return;
        }

        WalletDto walletDto = response.getData();
        if (walletDto == null) {
            callback.onFailure(null, response2);
            return;
        }

        BalanceType balanceType = walletDto.getLastCalculatedBalanceType();
        boolean immediateBalance = balanceType == BalanceType.PAYMENT_IMMEDIATELY
                || balanceType == BalanceType.POST_PAID_IMMEDIATELY;

        // Despite the name, this is true when the server balance differs from the baseline,
        // meaning the update has landed. A null server balance never counts as changed.
        final boolean balanceUpdatesNotInPlace
                = walletDto.getAccountBalance() != null
                && !walletDto.getAccountBalance().equals(previousAccountBalance);

        // An immediate balance type ends polling even when the balance is unchanged.
        if (balanceUpdatesNotInPlace
                || immediateBalance) {

            if (accountService.billingAccountDataDto != null) {
                // Keeps the service's cached wallet in step with the latest poll result.
                accountService.billingAccountDataDto.setCustomerWallet(walletDto);
            }
            callback.success(walletDto.getAccountBalance(), response2);

        } else if (walletDto.getAccountBalance() != null && walletDto.getAccountBalance().equals(previousAccountBalance)) {
            // poll again after 2.5 seconds
            Handler h = new Handler(Looper.getMainLooper());
            // Only an unchanged, non-null balance gets here. Polling repeats on the main thread
            // every 2.5 seconds, with no cap on the number of attempts.
            h.postDelayed(() -> runPoll(this, callback), 2500);
        } else {
            // there is a problem with this wallet
            callback.onFailure(null, response2);
        }
    }

    /**
     * Runs the next poll
     *
     * @param balancePollCallback the callback
     */
    public static void runPoll(BalancePollCallback balancePollCallback,
                               ZalvadexCallback zalvadexCallback) {
        // Each new poll goes through the service, which builds a fresh callback and baseline from
        // the wallet it caches at that moment.
        balancePollCallback.pollAgain(zalvadexCallback);
    }

    private void pollAgain(ZalvadexCallback zalvadexCallback) {
        accountService.pollForNewAccountBalance(zalvadexCallback);
    }

}
