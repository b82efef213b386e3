/*
 * Runs a payment flow as a bare screen that starts the payment drop-in and returns its result to
 * the caller. On a normal start, it reads entity type, currency, country, station owner and action
 * from the intent or saved state. It shows a loading message and asks the gateway service to fetch
 * payment methods, with a callback that hides the progress or fails the screen. A "payment_result"
 * extra, arriving in onCreate or onNewIntent, goes to handleAdyenResponse, which finishes with the
 * token or shows an error. The resultReceived flag and the static success listener stop
 * onActivityResult from finishing the screen again once a result has arrived.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import org.jetbrains.annotations.NotNull;

public class AdyenPaymentPageActivity extends InjectedActivity implements AdyenDropInService.Adyen3dsSuccessListener {

    /**
     * These keys serve both as intent extras and as keys in the saved instance state, so onCreate
     * reads the same names from either source.
     */
    public static final String INTENT_EXTRA_TOKEN = "adyen_result";
    public static final String INTENT_EXTRA_CURRENCY = "currency";
    public static final String INTENT_EXTRA_COUNTRY_ISO2 = "country_iso_2";
    public static final String INTENT_STATION_OWNER_ID = "station_owner_id";
    public static final String INTENT_EXTRA_ACTION = "action";
    public static final String INTENT_EXTRA_ENTITY_TYPE = "entity_type";


    private String entityType;
    private Currency currency;
    private String countryIso2;
    private Long stationOwnerId;
    private AdyenGatewayService.Action action;

    public static int REQUEST_CODE = 10;
    /**
     * Instance counter shared by all instances: each constructor takes the current value and then
     * increments it. The first page gets id 0, the next gets id 1, and so on.
     */
    public static int NEXID = 0;
    int id;
    /**
     * Once true, onActivityResult returns early and never finishes the page itself.
     */
    boolean resultReceived = false;

    public AdyenPaymentPageActivity() {
        id = NEXID;
        NEXID = NEXID + 1;
    }

    /**
     * Sets resultReceived before anything else, so a later onActivityResult does not finish the
     * page a second time. A result containing "ZalvadexError:" has the marker stripped and the rest
     * shown as an error. The page then finishes without setResult, so the caller gets Android's
     * default canceled result. A null or empty result still returns RESULT_OK with that value in
     * the extra.
     */
    public void handleAdyenResponse(String result) {

        resultReceived = true;
        if (result != null && !result.isEmpty()) {
            AdyenDropInService.Adyen3dsSuccessListener successListener = AdyenDropInService.successListener;
            if (result.contains("ZalvadexError:")) {
                result = result.replace("ZalvadexError:", "");
                systemServiceLocator.getApplicationDisplayFactory().showError(result);
                finish();
                return;
            }
        }

        setResult(Activity.RESULT_OK, new Intent().putExtra(INTENT_EXTRA_TOKEN, result));
        finish();
    }

    /**
     * Called through the static listener registered in onCreate. It marks a 3DS success so the
     * following onActivityResult leaves the page open.
     */
    @Override
    public void on3dsSuccess() {
        resultReceived = true;
    }

    /**
     * The parent's handling always runs first; this class's own logic is skipped once any result
     * or 3DS success has been recorded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult( requestCode, resultCode, data );
        if(resultReceived){
            return;
        }

        // Only a cancellation on request code 529 closes the page here. Other codes and result
        // codes leave the page open.
        if ( requestCode == 529 ) {
            if ( resultCode == Activity.RESULT_CANCELED ) {
                finish();
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // When the base activity aborts creation, injection and layout are skipped entirely.
        if( shouldAbortCreation() ){
            return;
        }

        component().inject(this);
        // The content is an empty LinearLayout, because the payment UI comes from the drop-in and
        // not from a layout resource.
        LinearLayout linearLayout = new LinearLayout(this);
        setContentView(linearLayout);
        injectViews();
        // A relaunch that carries a payment result goes straight to handling that result, without
        // reading the setup extras or starting a new fetch.
        if (getIntent().hasExtra("payment_result")) {
            String result = getIntent().getStringExtra("payment_result");
            handleAdyenResponse(result);
        } else {

            this.entityType = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, INTENT_EXTRA_ENTITY_TYPE);
            this.countryIso2 = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, INTENT_EXTRA_COUNTRY_ISO2);
            this.stationOwnerId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState,INTENT_STATION_OWNER_ID);
            // Action and currency travel as enum names. valueOf throws on a null or unknown name,
            // so startForResult or the saved state must supply both.
            this.action = AdyenGatewayService.Action.valueOf(ActivityUtil.getStringExtra(getIntent(), savedInstanceState,INTENT_EXTRA_ACTION));
            this.currency = Currency.valueOf(ActivityUtil.getStringExtra(getIntent(), savedInstanceState,INTENT_EXTRA_CURRENCY));
            ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();
            getString( R.string.common_loading);
            displayFactory.showLegacyMessage(this);
            // Registers this page as the static listener, so the drop-in service can report a 3DS
            // success back to the page that is open now.
            AdyenDropInService.successListener = this;

            // The callback either only hides the progress when the drop-in starts, or, on failure,
            // shows a toast, sets RESULT_CANCELED and finishes.
            applicationServiceLocator.getAdyenGatewayService().fetchPaymentMethods(action,  AdyenPaymentPageActivity.this,  entityType,  currency, countryIso2,stationOwnerId, new AdyenGatewayService.Callback() {
                @Override
                public void onDropInStarted() {
                    displayFactory.hideProgress();
                }

                @Override
                public void onDropInFailed() {
                    displayFactory.hideProgress();
                    displayFactory.showToastRes(R.string.payment_gateway_error);
                    AdyenPaymentPageActivity.this.setResult(Activity.RESULT_CANCELED);
                    AdyenPaymentPageActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onNewIntent( final Intent intent )
    {
        super.onNewIntent( intent );
        // Same result handling as in onCreate, for a result delivered to an instance that already
        // exists.
        if (intent.hasExtra("payment_result")) {
           String result = intent.getStringExtra("payment_result");
            handleAdyenResponse(result);
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication()
    {
        return false;
    }

    /**
     * Writes the setup values under the same keys that onCreate reads through ActivityUtil, so
     * they can be restored after recreation.
     */
    @Override
    public void onSaveInstanceState( @NotNull Bundle outState )
    {
        super.onSaveInstanceState( outState );
        outState.putString(INTENT_EXTRA_ENTITY_TYPE, entityType);
        outState.putString(INTENT_EXTRA_CURRENCY, currency.name());
        outState.putString(INTENT_EXTRA_COUNTRY_ISO2, countryIso2);
        outState.putString(INTENT_EXTRA_ACTION, action.name());
    }

    /**
     * Stores currency and action by name for the valueOf calls in onCreate. stationOwnerId is put
     * only when non-null, so the extra is simply absent otherwise.
     */
    public static void startForResult(Activity activity, AdyenGatewayService.Action action, String entityType, Currency currency, String countryOfRegistration, Long stationOwnerId) {
        Intent intent = new Intent(activity, AdyenPaymentPageActivity.class);

        Bundle extras = new Bundle();

        extras.putString(INTENT_EXTRA_ENTITY_TYPE, entityType);
        extras.putString(INTENT_EXTRA_CURRENCY, currency.name());
        extras.putString(INTENT_EXTRA_COUNTRY_ISO2, countryOfRegistration);
        if (stationOwnerId != null) {
            extras.putLong(INTENT_STATION_OWNER_ID, stationOwnerId);
        }
        extras.putString(INTENT_EXTRA_ACTION, action.name());

        intent.putExtras(extras);
        // Uses the mutable static REQUEST_CODE, which starts at 10. The caller matches the
        // returned result against this value.
        activity.startActivityForResult(intent, REQUEST_CODE);

    }

}
