/*
 * Hosts a ClearingHouseLoaderView that collects a billing card, then either hands the card back to
 * the caller as the activity result or submits it to the payment method service. onCreate reads
 * the currency, card token, email, entity type, header and 3DS data, starts the loader view and
 * subscribes to the event service. onPaymentMethodServiceEvent then shows progress, success or
 * error messages and finishes the page on success. The subscription is renewed in onRestart and
 * dropped in onStop. The loader view is resumed in onResume, paused in onStop and destroyed in
 * onDestroy.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.ThreeDSData;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class ExternalPaymentMethodPageActivity extends ApiAwareActionBarActivity {
    /**
     * activity for result code
     */
    public final static int ACTIVITY_RESULT_CODE = 99;

    /**
     * Keys for extras and saved state. The currency, billing card token, email and entity type
     * keys are also written in onSaveInstanceState, so those values survive recreation. HEADER_ID,
     * WAITING_FOR_RESULT and THREEDS are read from the intent only.
     */
    public final static String CURRENCY_TOKEN_KEY = "com.zalvadex.mobile.android.driver.currency";
    public final static String BILLING_CARD_TOKEN_KEY = "com.zalvadex.mobile.android.driver.billingCardToken";
    public final static String CUSTOMER_DETAIL_EMAIL_KEY = "com.zalvadex.mobile.android.driver.customerDetailEmail";
    public final static String ENTITY_TYPE = "com.zalvadex.mobile.android.driver.entitytype";
    public final static String HEADER_ID = "com.zalvadex.mobile.android.driver.headerid";
    public final static String WAITING_FOR_RESULT = "com.zalvadex.mobile.android.driver.isregister";
    public final static String THREEDS = "com.zalvadex.mobile.android.driver.threeds";
    /**
     * Key under which the received BillingCardDto is put in the result intent when
     * waitingForResult is set.
     */
    public final static String RESULT_BILLING_CARD_KEY = "paymentmethod.result";
    /**
     * Filled by component().inject in onCreate and null before that. It supplies the default
     * currency and the payment method service that receives card updates.
     */
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * clearing house view
     */
    @BindView(R.id.clearing_house_loader_view)
    public ClearingHouseLoaderView clearingHouseLoaderView;
    /**
     * when set, the received billing card is returned to the caller as the activity result
     */
    boolean waitingForResult = false;
    /**
     * Supplies the event service used for subscribing and unsubscribing, and the display factory
     * used for messages.
     */
    @Inject
    AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Taken from the intent or saved state, or else the service default, so after onCreate it is
     * set unless the default is null.
     */
    private Currency currency;

    private String billingCardToken;

    private String customerDetailEmail;

    private String entityType;

    private ThreeDSData threeDSData;

    /**
     * Static entry point used by the loader callback in onCreate to reach the private
     * onBillingCardReceived.
     */
    public static void notifyBillingCardReceived(final ExternalPaymentMethodPageActivity externalPaymentMethodPageActivity, final BillingCardDto billingCard) {

        externalPaymentMethodPageActivity.onBillingCardReceived(billingCard);
    }

    /**
     * Builds the intent that opens this page for the given customer.
     */
    public static Intent getIntent(final Context context, final CustomerDetailDto customerDetailDto, final Currency currency) {
        // The entity type is fixed to "CUSTOMER", and no card token, header or waiting flag is
        // set. The page therefore opens with the default title and sends the received card to
        // updateBillingCard instead of returning it.
        final Bundle bundle = new Bundle();
        bundle.putString(CUSTOMER_DETAIL_EMAIL_KEY, customerDetailDto.getEmail());
        bundle.putSerializable(CURRENCY_TOKEN_KEY, currency);
        bundle.putSerializable(ENTITY_TYPE, "CUSTOMER");
        // The ThreeDSData built from the customer travels as a Parcelable and is not written in
        // onSaveInstanceState.
        bundle.putParcelable(THREEDS, new ThreeDSData(customerDetailDto));
        final Intent intent = new Intent(context, ExternalPaymentMethodPageActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * With waitingForResult set, the card is returned under RESULT_BILLING_CARD_KEY with RESULT_OK
     * and the page closes at once. Otherwise the card is wrapped in InternalBillingCardDto and
     * passed to updateBillingCard while the page stays open; in that path only UPDATE_SUCCESS in
     * onPaymentMethodServiceEvent finishes it.
     */
    private void onBillingCardReceived(final BillingCardDto billingCard) {

        if (waitingForResult) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable(RESULT_BILLING_CARD_KEY, billingCard);
            final Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            setResult(RESULT_OK, mIntent);
            finish();
        } else {
            applicationServiceLocator.getPaymentMethodService().updateBillingCard(new InternalBillingCardDto(billingCard));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Returning here skips injection, view binding, the loader start and the event
        // subscription.
        if (shouldAbortCreation()) {
            return;
        }

        // Must run before applicationServiceLocator and systemServiceLocator are used below.
        component().inject(this);

        setContentView(R.layout.activity_external_payment_method_page);

        // Views are bound only after setContentView, since clearingHouseLoaderView is looked up in
        // that layout.
        injectViews();
        // HEADER_ID carries a string resource id. Without it, the clearing house loader title is
        // used.
        final int headerID = getIntent().getIntExtra(HEADER_ID, R.string.activity_clearing_house_loader_title);
        this.setTitle(getString(headerID));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.currency = (Currency)
                ActivityUtil.getSerializableExtra(getIntent(), savedInstanceState, CURRENCY_TOKEN_KEY);

        // With no currency in the intent or saved state, the billing product prices service
        // supplies the default.
        if (this.currency == null) {
            this.currency = applicationServiceLocator.getBillingSPGlobalProductPricesService().getDefaultCurrency();
        }

        this.billingCardToken = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, BILLING_CARD_TOKEN_KEY);

        this.customerDetailEmail = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, CUSTOMER_DETAIL_EMAIL_KEY);

        this.entityType = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, ENTITY_TYPE);

        // These two come from the intent alone. An activity keeps its launch intent across
        // recreation, so they are not saved.
        this.waitingForResult = getIntent().getBooleanExtra(WAITING_FOR_RESULT, false);

        this.threeDSData = getIntent().getParcelableExtra(THREEDS);

        // Every card the loader reports goes through notifyBillingCardReceived. The callback is
        // set before start is called.
        clearingHouseLoaderView.setOnBillingCardReceivedCallback(billingCard -> notifyBillingCardReceived(this, billingCard));
        clearingHouseLoaderView.start(currency, billingCardToken, customerDetailEmail, entityType, threeDSData);
        systemServiceLocator.getEventService().subscribe(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // The view is destroyed once and the reference is cleared. The null check also covers a
        // creation that was aborted before views were bound.
        if (clearingHouseLoaderView != null) {
            clearingHouseLoaderView.destroy();
            clearingHouseLoaderView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            // Up destroys the loader view before navigating back, and returning true consumes the
            // item.
            case android.R.id.home:

                if (clearingHouseLoaderView != null) {
                    clearingHouseLoaderView.destroy();
                }
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings("unused")
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onPaymentMethodServiceEvent(final PaymentMethodServiceEvent event) {

        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();

        switch (event.type) {

            // BEGIN shows the loading display and END hides the progress, so one update shows and
            // then clears the indicator.
            case UPDATE_BEGIN:
                getString(R.string.common_loading);
                applicationDisplayFactory.showLegacyMessage(this);
                break;

            case UPDATE_END:
                applicationDisplayFactory.hideProgress();
                break;

            // In the non-result path this is where the page closes, after the success message.
            case UPDATE_SUCCESS:
                applicationDisplayFactory.showMessage(getString(R.string.activity_payment_method_update_success));
                finish();
                break;

            // Error text is chosen in this order: a message key for INVALID_REQUEST_DATA, then the
            // localized error type, then the raw message key, then event.errorType, then a generic
            // message. For example, the key "Code: 12 Message: Card expired" splits into "Code: 12
            // " and " Card expired", so " Card expired" is shown with its leading space. A key
            // ending in "Message:" splits to one part and falls through.
            case UPDATE_ERROR:

                if (event.error != null) {

                    if (event.error.getErrorType() != null && event.error.getErrorType() == ErrorType.INVALID_REQUEST_DATA && event.error.getMessageKey() != null) {

                        final String[] messageSplit = event.error.getMessageKey().split("Message:");
                        final String message = messageSplit.length > 1 ? messageSplit[1] : "";

                        if (!message.isEmpty()) {
                            applicationDisplayFactory.showError(message);
                            // Leaves the switch so none of the fallback messages below is shown as
                            // well.
                            break;
                        }
                    }

                    if (event.error.getErrorType() != null) {
                        applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, event.error.getErrorType()));
                    } else {
                        applicationDisplayFactory.showError(event.error.getMessageKey());
                    }
                } else if (event.errorType != null) {
                    applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, event.errorType));
                } else {
                    applicationDisplayFactory.showError(getString(R.string.activity_payment_method_update_error));
                }
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return false;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Paired with onPause in onStop.
        clearingHouseLoaderView.onResume();
    }

    @Override
    public void onRestart() {

        super.onRestart();

        // onStop unsubscribes, so returning from the stopped state must subscribe again; onCreate
        // covers the first start.
        systemServiceLocator.getEventService().subscribe(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);
        // These keys match those read back through ActivityUtil in onCreate.
        outState.putSerializable(CURRENCY_TOKEN_KEY, currency);
        outState.putString(BILLING_CARD_TOKEN_KEY, billingCardToken);
        outState.putString(CUSTOMER_DETAIL_EMAIL_KEY, customerDetailEmail);
        outState.putString(ENTITY_TYPE, entityType);
    }

    @Override
    public void onSocketReconnected() {

    }

    @Override
    public void onStop() {

        super.onStop();
        // While stopped, the loader is paused and no PaymentMethodServiceEvent reaches this
        // activity.
        clearingHouseLoaderView.onPause();
        systemServiceLocator.getEventService().unsubscribe(this);
    }

    @Override
    public void updateViewWithApiServiceStatus(final boolean enabled) {

    }
}
