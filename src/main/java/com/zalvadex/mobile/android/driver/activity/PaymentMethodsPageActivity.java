/*
 * Lists the logged-in user's billing cards and routes requests to view or add one. Tapping a row
 * publishes a page event carrying that card's id. Adding a card either publishes the same event
 * with a null id or, when the payment service is in drop-in mode, launches an Adyen or BrainTree
 * flow. Results from those flows are stored by onActivityResult and acted on later in onResume.
 * Two event-bus handlers drive the progress and error display. One payment event type triggers a
 * lookup of billing contracts, and the result of that lookup decides whether the card list, the
 * empty view, or an error followed by leaving the page is shown.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braintreepayments.api.DropInResult;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.widget.adapter.BillingCardItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodPageEvent;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class PaymentMethodsPageActivity extends ApiAwareActionBarActivity {

    private static final String TAG = PaymentMethodsPageActivity.class.getSimpleName();

    /**
     * Boolean intent extra, keyed with the class's simple name as prefix. When true, onCreate
     * opens the add flow at once, and the activity finishes after the update-success branch of the
     * payment event handler instead of reloading the list.
     */
    public static final String EXTRA_AUTOCREATE = TAG + ".autocreate";

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @BindView(R.id.activity_payment_methods_list)
    public RecyclerView listView;

    @BindView(R.id.activity_payment_methods_list_empty)
    public LinearLayout listEmptyTextContainer;

    private PaymentMethodService paymentMethodService;

    private MenuItem addMenuItem;

    /**
     * Set to true when a drop-in gateway flow is launched and cleared on every onResume.
     */
    private boolean openedDropInActivity;

    private BillingCardItemCellAdapter billingCardItemCellAdapter;

    /**
     * Holds an Adyen result string or a BrainTree DropInResult, depending on the gateway. onResume
     * interprets it according to the payment service's current gateway. Null means no result is
     * waiting.
     */
    private Object pendingTokenResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips injection and view binding, so every injected and bound field stays
        // null.
        if (shouldAbortCreation()) return;
        // Injection has to come before the call that reads applicationServiceLocator to get the
        // payment method service.
        component().inject(this);
        setContentView(R.layout.activity_payment_methods_page);
        // Views are bound only after setContentView so that listView and listEmptyTextContainer
        // exist when they are configured below.
        injectViews();
        setTitle(R.string.menu_item_payment_methods);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        paymentMethodService = applicationServiceLocator.getPaymentMethodService();
        billingCardItemCellAdapter = new BillingCardItemCellAdapter();
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        listView.setAdapter(billingCardItemCellAdapter);
        // The adapter maps a tapped row position to a card, and that card's id opens its page.
        listView.addOnItemTouchListener(new RecyclerItemClickListener(this, this::openPaymentPageForItem));
        listEmptyTextContainer.setOnClickListener(this::handleNewPaymentClick);
        // An auto-create start opens the add flow with a null id; in drop-in mode this launches
        // the gateway screen straight away.
        if (isAutoCreate()) {
            openPaymentPage(null);
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    @Override
    public void onSocketReconnected() {
        // Reloads the card list after the socket reconnects.
        applicationServiceLocator.getPaymentMethodService().findBillingCards();
    }

    void openPaymentPageForItem(View view, int i) {
        openPaymentPage(billingCardItemCellAdapter.getItemByPosition(i).getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from inflating the add item twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.add_menu, menu);
        addMenuItem = menu.findItem(R.id.add_menu_button);
        // The add item stays hidden until the API status is known; if systemServiceLocator is
        // null, it never becomes visible here.
        addMenuItem.setVisible(false);
        if (systemServiceLocator != null) {
            updateViewWithApiServiceStatus(systemServiceLocator.getApiService().isApiOnline());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean isOnline) {
        // Guards calls that arrive before the menu has been created.
        if (addMenuItem == null || systemServiceLocator == null) return;
        addMenuItem.setVisible(isOnline);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.add_menu_button:
                openPaymentPage(null);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Taps on the empty view are ignored while the API is offline, which matches the add item
     * being hidden in that state.
     */
    void handleNewPaymentClick(View view) {
        if (systemServiceLocator == null) return;
        if (!systemServiceLocator.getApiService().isApiOnline()) return;
        openPaymentPage(null);
    }

    /**
     * A null id means a new card. In drop-in mode a new card skips the page event entirely.
     * Otherwise selected is true only for a new card under external payment; for example, id null
     * with external payment gives true, while id 42 gives false.
     */
    public void openPaymentPage(Long id) {
        if (id == null && paymentMethodService.isDropIn()) {
            setupDropIn();
            return;
        }
        PaymentMethodPageEvent event = new PaymentMethodPageEvent(id);
        event.selected = paymentMethodService.isExternalPayment() && id == null;
        systemServiceLocator.getEventService().publish(event);
    }

    /**
     * If neither Adyen nor BrainTree is active, nothing is launched and the drop-in flag stays
     * false.
     */
    public void setupDropIn() {
        Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();
        String locale = systemServiceLocator.getAuthenticationService().getLoggedInCustomer()
                .getBillingAddressCountryIso2Code();
        // Falls back to the service provider's country code when the customer's billing country
        // code is empty.
        if (!ObjUtil.isNotEmpty(locale)) {
            locale = systemServiceLocator.getServiceProviderManager().getServiceProvider().getCountryIso2Code();
        }
        if (paymentMethodService.isAdyen()) {
            AdyenPaymentPageActivity.startForResult(
                    this,
                    AdyenGatewayService.Action.METHOD,
                    "CUSTOMER",
                    currency,
                    locale,
                    systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getStationOwnerId());
            openedDropInActivity = true;
            return;
        }
        if (paymentMethodService.isBrainTree()) {
            SimpleApiCallback simpleApiCallback = new SimpleApiCallback(this);
            applicationServiceLocator.getBrainTreeGatewayService().startPaymentFlow(
                    this,
                    "CUSTOMER",
                    currency,
                    locale,
                    null,
                    systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getStationOwnerId(),
                    simpleApiCallback);
            openedDropInActivity = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results are only stored here and are processed in onResume.
        if (requestCode == AdyenPaymentPageActivity.REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            pendingTokenResponse = intent.getStringExtra("adyen_result");
            return;
        }
        // Any request code other than the Adyen one and 4387 is ignored. On RESULT_OK the drop-in
        // result parcelable is stored. On a code other than OK or canceled, the serialized
        // exception's message is shown if the exception is present. A cancel does nothing.
        if (requestCode != 4387) return;
        if (resultCode == RESULT_OK) {
            pendingTokenResponse = intent.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
        } else if (resultCode != RESULT_CANCELED) {
            Exception exception = (Exception) intent.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
            if (exception != null) {
                systemServiceLocator.getApplicationDisplayFactory().showError(exception.getLocalizedMessage());
            }
        }
    }

    void onDropInResult(DropInResult result) {
        // Converts the drop-in result into a billing card DTO and sends it to the payment service
        // as a card update.
        handleResponse(BrainTreeGatewayService.toBillingCardDto(result));
    }

    public void handleResponse(InternalBillingCardDto billingCardDto) {
        applicationServiceLocator.getPaymentMethodService().updateBillingCard(billingCardDto);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads only when no gateway result is waiting; a pending result is processed
        // instead.
        if (pendingTokenResponse == null) {
            applicationServiceLocator.getPaymentMethodService().findBillingCards();
        }
        if (pendingTokenResponse != null) {
            if (paymentMethodService.isAdyen()) {
                // Posting to the main looper defers the work until after onResume returns. The
                // Adyen path only needs a result to be present: the card it reports comes from the
                // service's pending card, not from the stored string.
                new android.os.Handler(getMainLooper()).post(this::doPublishUpdateSuccess);
            } else if (paymentMethodService.isBrainTree()) {
                // The result is copied to a local because the field is cleared below before the
                // posted lambda runs.
                DropInResult dropInResult = (DropInResult) pendingTokenResponse;
                new android.os.Handler(getMainLooper()).post(() -> onDropInResult(dropInResult));
            }
            // Clearing the field makes the next resume reload the list normally.
            pendingTokenResponse = null;
        }
        openedDropInActivity = false;
    }

    @Handler(
            filters = @Filter(AliveObjectFilter.class)
    )
    public void onPaymentMethodServiceEvent(PaymentMethodServiceEvent event) {

        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();

        // Event types are matched by their ordinal.
        switch (event.type.ordinal()) {
            case 0:
                runOnUiThread(() -> showLoadingTitle(displayFactory));
                break;
            case 1:
            case 5:
                runOnUiThread(displayFactory::hideProgress);
                break;
            case 2:
                applicationServiceLocator.getBillingPlanService().findBillingCustomerContracts();
                break;
            case 3:
                runOnUiThread(() -> showConsentOrFindError(event, displayFactory));
                break;
            case 4:
                runOnUiThread(() -> showLoadingMessage(displayFactory));
                break;
            case 6:
                runOnUiThread(() -> showUpdateSuccess(displayFactory));
                // In auto-create mode the page closes after a successful update instead of
                // reloading the list.
                if (isAutoCreate()) {
                    finish();
                    return;
                }
                applicationServiceLocator.getPaymentMethodService().findBillingCards();
                break;
            case 7:
                runOnUiThread(() -> showUpdateError(event, displayFactory));
                break;
            default:
                break;
        }
    }

    @Handler(
            filters = @Filter(AliveObjectFilter.class)
    )
    public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {

        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();

        // Event types are matched by their ordinal.
        switch (event.type.ordinal()) {
            case 8:
                getString(R.string.common_loading);
                displayFactory.showLegacyMessage(this);
                break;
            case 9:
                displayFactory.hideProgress();
                break;
            case 10:
                BillingPlanService billingPlanService = applicationServiceLocator.getBillingPlanService();
                List<BillingCardDto> billingCards = paymentMethodService.getBillingCards();
                // Worked cases: no payment-required contract with two cards shows the list; a
                // payment-required contract with zero cards shows the empty view; no such contract
                // and zero cards shows the no-contract error and leaves the page. A null card list
                // counts as empty.
                if (billingPlanService.hasPaymentRequiredContract()
                        || (billingCards != null && billingCards.size() > 0)) {
                    if (billingCards != null && billingCards.size() > 0) {
                        if (listView != null && listEmptyTextContainer != null) {
                            // The bound views may still be null, so visibility is set only when
                            // both exist.
                            listView.setVisibility(View.VISIBLE);
                            listEmptyTextContainer.setVisibility(View.GONE);
                        }
                        billingCardItemCellAdapter.setItems(billingCards);
                        // Breaking here skips the empty-view branch once the list has been filled.
                        break;
                    } else {
                        if (listView != null && listEmptyTextContainer != null) {
                            listView.setVisibility(View.GONE);
                            listEmptyTextContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    displayFactory.showError(getString(R.string.activity_payment_methods_no_contract));
                    onBackPressed();
                }
                break;
            case 11:
                ErrorMessage errorMessage = event.error;
                // A consent error shows the localized name of its type; any other error shows the
                // generic fetch error. In both cases the page is then left.
                if (errorMessage != null && errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    displayFactory.showError(EnumUtil.getLocalizedName(this, errorMessage.getErrorType()));
                } else {
                    displayFactory.showError(getString(R.string.activity_account_fetch_error));
                }
                onBackPressed();
                break;
            default:
                break;
        }
    }

    void showLoadingTitle(ApplicationDisplayFactory fac) {
        String noTitle = getString(R.string.activity_payment_methods_loading_title);
        String message = getString(R.string.activity_payment_methods_loading_message);
        fac.showLegacyMessage(this);
    }

    void showLoadingMessage(ApplicationDisplayFactory fac) {
        String noTitle = getString(R.string.common_loading);
        String message = getString(R.string.activity_payment_methods_loading_message);
        fac.showLegacyMessage(this);
    }

    void showUpdateSuccess(ApplicationDisplayFactory fac) {
        String noTitle = getString(R.string.activity_payment_method_update_success);
        fac.showMessage(noTitle);
    }

    /**
     * Shows either the consent message or the generic find error, then always leaves the page.
     */
    void showConsentOrFindError(PaymentMethodServiceEvent event, ApplicationDisplayFactory fac) {
        ErrorMessage errorMessage = event.error;
        if (errorMessage != null && errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
            fac.showError(EnumUtil.getLocalizedName(this, errorMessage.getErrorType()));
        } else {
            fac.showError(getString(R.string.activity_payment_methods_find_error));
        }
        onBackPressed();
    }

    /**
     * Picks the first available message in this order: text after the marker for
     * invalid-request-data errors, the localized error type, the raw message key, the event's own
     * error type, and finally the generic update error.
     */
    void showUpdateError(PaymentMethodServiceEvent event, ApplicationDisplayFactory fac) {
        ErrorMessage errorMessage = event.error;
        if (errorMessage != null) {
            if (errorMessage.getErrorType() != null &&
                    event.error.getErrorType() == ErrorType.INVALID_REQUEST_DATA &&
                    event.error.getMessageKey() != null) {
                // Example: the key "Code:12 Message:Card declined" splits into two parts and shows
                // "Card declined". With nothing after the marker, split drops the trailing empty
                // string and leaves one part, so str is empty and the code falls through. With
                // several markers, only the text between the first and second marker is shown.
                String[] parts = event.error.getMessageKey().split("Message:");
                String str = parts.length > 1 ? parts[1] : "";
                if (!str.isEmpty()) {
                    fac.showError(str);
                    return;
                }
            }
            if (event.error.getErrorType() != null) {
                fac.showError(EnumUtil.getLocalizedName(this, event.error.getErrorType()));
            } else {
                fac.showError(event.error.getMessageKey());
            }
        } else if (event.errorType != null) {
            fac.showError(EnumUtil.getLocalizedName(this, event.errorType));
        } else {
            fac.showError(getString(R.string.activity_payment_method_update_error));
        }
    }

    /**
     * Publishes a success event carrying the card polled from the payment service, then an end
     * event, so subscribers, including this activity's handler, receive success before end.
     */
    void doPublishUpdateSuccess() {
        PaymentMethodServiceEvent successEvent = new PaymentMethodServiceEvent(
                PaymentMethodServiceEventType.UPDATE_SUCCESS);
        successEvent.card = applicationServiceLocator.getPaymentMethodService().pollPendingBillingCard();
        systemServiceLocator.getEventService().publish(successEvent);
        systemServiceLocator.getEventService().publish(
                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END));
    }

    public boolean isAutoCreate() {
        // Reads the extra from the current intent on every call and defaults to false.
        return getIntent().getBooleanExtra(EXTRA_AUTOCREATE, false);
    }
}
