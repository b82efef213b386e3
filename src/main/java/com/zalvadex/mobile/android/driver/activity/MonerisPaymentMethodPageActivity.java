/*
 * Hosts a Moneris payment gateway view that collects a billing card and hands it either back to
 * the calling activity or to the payment method service. onCreate reads currency, entity type,
 * country code, station owner id, header text and the waiting-for-result flag from the launch
 * intent or saved state, then wires the view's card, error and cancel callbacks and starts the
 * view. When the caller waits for a result, a received card is returned as RESULT_OK after a short
 * delay. Otherwise it goes to updateBillingCard, whose outcome comes back as a
 * PaymentMethodServiceEvent. Those events are handled only between onStart and onStop, because the
 * activity subscribes and unsubscribes there.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class MonerisPaymentMethodPageActivity extends ApiAwareActionBarActivity {

    public static final int ACTIVITY_RESULT_CODE = 89;
    public static final String RESULT_BILLING_CARD_KEY = "paymentmethod.result";
    public static final String CURRENCY_KEY = "currency";
    public static final String ENTITY_TYPE = "entitytype";
    public static final String STATION_OWNER_ID_KEY = "stationownerid";
    public static final String COUNTRY_ISO2_CODE_KEY = "countryiso2code";
    public static final String HEADER_ID = "headerid";
    public static final String WAITING_FOR_RESULT = "isregister";
    @BindView(R.id.payment_view)
    public MonerisPaymentGatewayView monerisPaymentGatewayView;
    private String countryIso2Code;
    private Currency currency;
    private String entityType;
    private Long stationOwnerId;
    @Inject
    AndroidSystemServiceLocator systemServiceLocator;
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    boolean waitingForResult = false;

    /**
     * Builds the launch intent with the entity type fixed to "CUSTOMER". It omits
     * WAITING_FOR_RESULT and HEADER_ID, so onCreate falls back to false and to the clearing house
     * loader title. A null stationOwnerId is left out of the bundle rather than stored.
     */
    public static Intent getIntent(Context context, Currency currency, String countryIso2Code, Long stationOwnerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CURRENCY_KEY, currency);
        bundle.putSerializable(ENTITY_TYPE, "CUSTOMER");
        bundle.putString(COUNTRY_ISO2_CODE_KEY, countryIso2Code);
        if (stationOwnerId != null) {
            bundle.putLong(STATION_OWNER_ID_KEY, stationOwnerId);
        }
        final Intent intent = new Intent(context, MonerisPaymentMethodPageActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * In this full form the caller chooses the entity type, whether the card comes back as an
     * activity result, and the string resource used as the page title.
     */
    public static Intent getIntent(Context context, Currency currency, String countryIso2Code, Long stationOwnerId, String entityType, boolean waitingForResult, int headerId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CURRENCY_KEY, currency);
        bundle.putSerializable(ENTITY_TYPE, entityType);
        bundle.putBoolean(WAITING_FOR_RESULT, waitingForResult);
        bundle.putString(COUNTRY_ISO2_CODE_KEY, countryIso2Code);
        bundle.putInt(HEADER_ID, headerId);
        if (stationOwnerId != null) {
            bundle.putLong(STATION_OWNER_ID_KEY, stationOwnerId);
        }
        final Intent intent = new Intent(context, MonerisPaymentMethodPageActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return false;
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean apiServiceIsEnabled) {
    }

    @Override
    public void onSocketReconnected() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before injection and layout when the base class says creation should be aborted,
        // so all later steps, including the view wiring, are skipped.
        if (shouldAbortCreation()) {
            return;
        }
        // Injection has to come before the reads below, because applicationServiceLocator supplies
        // the default currency.
        component().inject(this);
        setContentView(R.layout.activity_moneris_payment);
        injectViews();

        // HEADER_ID holds a string resource id; when the extra is absent, the clearing house
        // loader title is used.
        setTitle(getString(this.getIntent().getIntExtra(HEADER_ID,R.string.activity_clearing_house_loader_title)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        currency = (Currency) ActivityUtil.getSerializableExtra(getIntent(), savedInstanceState, CURRENCY_KEY);
        // A missing currency falls back to the default currency from the billing product prices
        // service before the gateway is started.
        if (currency == null) {
            currency = applicationServiceLocator.getBillingSPGlobalProductPricesService().getDefaultCurrency();
        }
        countryIso2Code = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, COUNTRY_ISO2_CODE_KEY);
        stationOwnerId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, STATION_OWNER_ID_KEY);
        entityType = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, ENTITY_TYPE);

        // Unlike the other values, this flag comes only from the launch intent and is not written
        // by onSaveInstanceState; it defaults to false.
        waitingForResult = this.getIntent().getBooleanExtra(WAITING_FOR_RESULT,false);

        // The callbacks are set before start, so a card, error or cancel reported by the view
        // reaches handleBillingCardReceived, showErrorMessage or finish. Cancel finishes without
        // setResult, so a waiting caller gets the default cancelled result.
        monerisPaymentGatewayView.setOnBillingCardReceivedCallback(this::handleBillingCardReceived);
        monerisPaymentGatewayView.setOnErrorReceivedCallback(this::showErrorMessage);
        monerisPaymentGatewayView.setOnCancelCallback(this::finish);

        monerisPaymentGatewayView.start(currency, entityType, countryIso2Code, stationOwnerId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing here lets onPaymentMethodServiceEvent receive payment method events; onStop
        // undoes it, so the subscription lasts only while the page is started.
        systemServiceLocator.getEventService().subscribe(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference after super.onDestroy(). reloadPaymentGateway checks for null,
        // so a reload that is posted late does nothing.
        if (monerisPaymentGatewayView != null) {
            monerisPaymentGatewayView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is resumed here but paused in onStop rather than in onPause.
        monerisPaymentGatewayView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same keys that onCreate reads back, so the values survive recreation;
        // stationOwnerId is written only when set, as in getIntent.
        outState.putSerializable(CURRENCY_KEY, currency);
        outState.putString(ENTITY_TYPE, entityType);
        outState.putString(COUNTRY_ISO2_CODE_KEY, countryIso2Code);
        if (stationOwnerId != null) {
            outState.putLong(STATION_OWNER_ID_KEY, stationOwnerId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        monerisPaymentGatewayView.onPause();
        systemServiceLocator.getEventService().unsubscribe(this);
    }

    /**
     * Stores the card under RESULT_BILLING_CARD_KEY, reports RESULT_OK, hides any progress display
     * and closes the page. It is reached only from the delayed post in handleBillingCardReceived.
     */
    void returnBillingCardResult(BillingCardDto billingCardDto) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_BILLING_CARD_KEY, billingCardDto);
        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK, returnIntent);
        systemServiceLocator.getApplicationDisplayFactory().hideProgress();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // The action bar Up button behaves the same as Back.
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * A gateway error code is passed to showError as given; a null or empty code shows the generic
     * resubmit-transaction toast instead.
     */
    void showErrorMessage(String errorCode) {
        if (errorCode != null && !errorCode.isEmpty()) {
            systemServiceLocator.getApplicationDisplayFactory().showError(errorCode);
        } else {
            systemServiceLocator.getApplicationDisplayFactory().showToastRes(R.string.error_type_BILLING_GATEWAY_RESUBMIT_TRANSACTION);
        }
    }

    void reloadPaymentGateway() {
        if (monerisPaymentGatewayView != null)
            monerisPaymentGatewayView.reload();
    }

    @Handler(filters = {@Filter(value = AliveObjectFilter.class)})
    public void onPaymentMethodServiceEvent(PaymentMethodServiceEvent serviceEvent) {
        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        // Branches on the event type's ordinal. Ordinal 4 shows the legacy message, 5 hides
        // progress, 7 reports an error and reloads the gateway, and 6 shows success and closes the
        // page; any other ordinal is ignored.
        switch (serviceEvent.type.ordinal()) {
            case 4:
                getString(R.string.common_loading);
                applicationDisplayFactory.showLegacyMessage(MonerisPaymentMethodPageActivity.this);
                break;
            case 5:
                applicationDisplayFactory.hideProgress();
                break;
            case 7:
                ErrorMessage em = serviceEvent.error;
                if(em != null){
                    // For INVALID_REQUEST_DATA, a key such as "Bad input Message: Card expired"
                    // shows " Card expired". Only the text between the first and second marker is
                    // shown. A key with no marker, or one that ends with it, splits into a single
                    // part and falls through to the localized error type. This early return also
                    // skips the reload posted below.
                    if(em.getErrorType() != null && em.getErrorType() == ErrorType.INVALID_REQUEST_DATA && em.getMessageKey() != null)
                    {
                        // Show only the text after the "Message:" marker
                        final String[] messageParts = em.getMessageKey().split("Message:");
                        if(messageParts.length > 1 && !messageParts[1].isEmpty())
                        {
                            applicationDisplayFactory.showError(messageParts[1]);
                            return;
                        }
                    }

                    // Otherwise a known error type is shown by its localized name, and failing
                    // that the raw message key.
                    if(em.getErrorType() != null)
                        applicationDisplayFactory.showError(EnumUtil.getLocalizedName(MonerisPaymentMethodPageActivity.this,em.getErrorType()));
                    else
                        applicationDisplayFactory.showError(em.getMessageKey());
                }
                else{
                    // Without an ErrorMessage, the event's own errorType is used; failing that,
                    // the generic update error is shown.
                    if(serviceEvent.errorType != null)
                        applicationDisplayFactory.showError(EnumUtil.getLocalizedName(MonerisPaymentMethodPageActivity.this,serviceEvent.errorType));
                    else
                        applicationDisplayFactory.showError(getString(R.string.activity_payment_method_update_error));
                }
                // Posting to the main looper runs the reload on the UI thread, whatever thread
                // delivered the event.
                new android.os.Handler(Looper.getMainLooper()).post(this::reloadPaymentGateway);
                break;
            case 6:
                // A successful update closes the page without calling setResult.
                applicationDisplayFactory.showMessage(getString(R.string.activity_payment_method_update_success));
                finish();
                break;
            default:
                break;
        }
    }

    void handleBillingCardReceived(BillingCardDto billingCardDto) {
        // When the caller waits for a result, the settings screen opens first and the card is
        // returned 1500 ms later through the view's message queue. Otherwise the card is wrapped
        // in InternalBillingCardDto and sent to the payment method service, whose later event
        // closes the page or reloads the gateway.
        if(waitingForResult)
        {
            systemServiceLocator.getApplicationDisplayFactory().openSettings(this);
            // Return the card as the result after 1.5 seconds
            monerisPaymentGatewayView.postDelayed(() -> returnBillingCardResult(billingCardDto),1500);
        }
        else{
            applicationServiceLocator.getPaymentMethodService().updateBillingCard(new InternalBillingCardDto(billingCardDto));
        }
    }

}
