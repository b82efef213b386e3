/*
 * Screen for editing one member wallet's monthly credit limit. onCreate injects dependencies,
 * binds views, reads a wallet id from the intent or saved state, and loads that wallet from the
 * billing account service, going back when none is found. updateFormValues then shows the name,
 * used credit and limit in the billing currency. The save menu item calls submit, which writes the
 * entered limit into the wallet and asks the service to update it. The service answers with bus
 * events handled in onWalletServiceEvent, and updateViewWithApiServiceStatus toggles the save item
 * and the input.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.widget.currencyedittext.CurrencyEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.driver.core.event.service.CustomerBillingAccountServiceEvent;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import java.math.BigDecimal;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class MemberWalletPageActivity extends ApiAwareActionBarActivity {
    @BindView(R.id.activity_member_wallet_page_name)
    public TextView nameText;
    @BindView(R.id.activity_member_wallet_page_credit_used)
    public TextView creditUsedText;
    @BindView(R.id.activity_member_wallet_page_monthly_usage_limit)
    public CurrencyEditText monthlyUsageLimitText;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Wallet loaded in onCreate and edited in place by submit; both updateFormValues and submit
     * assume it is non-null.
     */
    private WalletDto walletDto;
    private Long walletId;

    /**
     * Kept from onCreateOptionsMenu so updateViewWithApiServiceStatus can toggle it; it is null
     * until the menu is built and again after onDestroy.
     */
    private MenuItem saveMenuItem;

    private void updateFormValues() {
        final CustomerBillingAccountService billingAccountService = applicationServiceLocator.getCustomerBillingAccountService();
        final Currency currency = billingAccountService.getCurrency();

        BigDecimal usedCredit = walletDto.getUsedMonthlyCreditLimit();

        // A wallet with no recorded used credit shows a formatted zero rather than failing on
        // null.
        if (usedCredit == null) {
            usedCredit = BigDecimal.ZERO;
        }

        // Shows the last name, then a comma and a space, then the first name.
        nameText.setText(String.format("%s, %s", walletDto.getCustomerDetailLastName(), walletDto.getCustomerDetailFirstName()));
        creditUsedText.setText(CurrencyUtils.formatPrice(this, usedCredit, currency, false));
        monthlyUsageLimitText.setText(CurrencyUtils.formatPrice(this, walletDto.getMonthlyCreditLimit(), currency, false));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops before injection and layout when the base class asks creation to abort, so none of
        // the fields below are set in that case.
        if (shouldAbortCreation()) {
            return;
        }

        // Must run before the locator is read a few lines below, because that field is filled by
        // this injection.
        component().inject(this);

        setContentView(R.layout.activity_member_wallet_page);

        // Views are bound after setContentView so that their ids already exist in the window.
        injectViews();

        final CustomerBillingAccountService billingAccountService = applicationServiceLocator.getCustomerBillingAccountService();
        final Currency currency = billingAccountService.getCurrency();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Uses the same key as onSaveInstanceState, so a recreated activity reloads the same
        // wallet.
        walletId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "com.zalvadex.mobile.android.driver.walletId");

        // -1 means no wallet id was passed
        if (walletId != -1L) {
            walletDto = billingAccountService.getMemberWalletById(walletId);
        }

        // Covers both a missing id and an id the service does not resolve; in either case the
        // screen closes without showing the form.
        if (walletDto == null) {
            onBackPressed();
            return;
        }

        setTitle(R.string.member_wallet_update_title);

        creditUsedText.setText(CurrencyUtils.formatPrice(this, BigDecimal.ZERO, currency, false));

        monthlyUsageLimitText.setLocale(currency);

        updateFormValues();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing first keeps a repeated call from adding a second save item.
        menu.clear();

        getMenuInflater().inflate(R.menu.save_menu, menu);
        saveMenuItem = menu.findItem(R.id.save_menu_button);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the references to the service locator, the wallet, the views and the menu item
        // once the activity is destroyed.
        applicationServiceLocator = null;

        walletDto = null;
        nameText = null;
        creditUsedText = null;
        monthlyUsageLimitText = null;
        saveMenuItem = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up navigation acts like Back, the save item triggers submit, and any other item goes to
        // the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                return true;
            case R.id.save_menu_button:
                submit();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Unboxes walletId; onCreate reads it back under this key when the activity is recreated.
        outState.putLong("com.zalvadex.mobile.android.driver.walletId", walletId);
    }

    @Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onWalletServiceEvent(final CustomerBillingAccountServiceEvent event) {
        final ApplicationDisplayFactory factory = systemServiceLocator.getApplicationDisplayFactory();
        // Branches on the event type's ordinal, so each case follows the declaration order of that
        // enum, and reordering its constants changes which branch runs; ordinals not listed are
        // ignored.
        switch (event.type.ordinal()) {
            case 12:
                // show 'loading' message
                final String message = getString(R.string.activity_member_wallet_loading_message);
                final String title = getString(R.string.common_loading);

                factory.showDialog(this, title, message);
                break;

            case 13:
                // hide progress
                factory.hideProgress();
                break;

            case 14:
                // wallet updated
                factory.showMessage(getString(R.string.activity_member_wallet_success));
                // The screen closes only after this success branch.
                onBackPressed();
                break;

            case 15:
                final ErrorMessage error = event.error;
                // The consent error shows the error type's localized name, while any other error,
                // or no error at all, shows the generic wallet error text.
                factory.showError((error != null
                                && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
                        ? EnumUtil.getLocalizedName(this, event.error.getErrorType())
                        : getString(R.string.activity_member_wallet_error));
                break;

            default:
                // ignore event
                break;
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    public void submit() {
        final CustomerBillingAccountService billingAccountService = applicationServiceLocator.getCustomerBillingAccountService();

        // The raw value is divided by 100: for example, a raw value of 12345 sets a limit of
        // 123.45. Because division by 100 always terminates, divide without a rounding mode does
        // not throw.
        walletDto.setMonthlyCreditLimit(BigDecimal.valueOf(monthlyUsageLimitText.getRawValue()).divide(BigDecimal.valueOf(100.0)));
        // The outcome arrives later as bus events, which onWalletServiceEvent handles.
        billingAccountService.updateMemberWallet(walletDto);
    }

    @Override
    public void updateViewWithApiServiceStatus(final boolean isApiServiceEnabled) {
        // Both checks are needed because this can run before the menu or views exist, and after
        // onDestroy has cleared them.
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(isApiServiceEnabled);
        }

        if (monthlyUsageLimitText != null) {
            monthlyUsageLimitText.setEnabled(isApiServiceEnabled);
        }
    }
}
