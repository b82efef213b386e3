/*
 * Collects the Android driver app's injected services in one singleton and hands them out through
 * getters, many of which override the abstract driver locator's. The map lookups are chosen at
 * call time: the in-bounds and in-bounds paging getters return the site or the station variant,
 * depending on the configuration manager's site-mode flag. When a login or logout succeeds, clear
 * resets the base state and then the per-user services. postInit hands a Context and this locator
 * to MapPinProvider, and the navigator service gets events only between registerNavigatorService
 * and unregisterNavigatorService.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsService;
import com.zalvadex.mobile.android.driver.service.map.AndroidStationInBoundsService;
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.android.driver.view.map.MapPinProvider;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.AnalyticsService;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.driver.core.service.AbstractDriverApplicationServiceLocator;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.QueueService;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.engio.mbassy.listener.Handler;

/**
 * As a javax.inject singleton, one instance exists per injector. The public fields are filled by
 * field injection after the constructor returns, so they are still null inside the constructor.
 */
@Singleton
public class AndroidDriverApplicationServiceLocator extends AbstractDriverApplicationServiceLocator {

    @Inject
    public AdyenGatewayService adyenGatewayService;

    @Inject
    public AnalyticsService analyticsService;

    @Inject
    public AnonymousSessionService anonymousSessionService;

    @Inject
    public BillingSPGlobalProductPricesService billingSPGlobalProductPricesService;

    @Inject
    public BrainTreeGatewayService brainTreeGatewayService;

    @Inject
    public CarModelManufacturerServiceOld carModelManufacturerService;

    @Inject
    public CouponService couponService;

    @Inject
    public CustomerBillingAccountService customerBillingAccountService;

    @Inject
    public CustomerRegistrationService customerRegistrationService;

    @Inject
    public DriverPreferencesService driverPreferencesService;

    @Inject
    public InitialLoadingService initialLoadingService;

    @Inject
    public NavigatorService navigatorService;

    @Inject
    public PaymentGatewayService paymentGatewayService;

    @Inject
    public PaymentMethodService paymentMethodService;

    @Inject
    public Picasso picasso;

    @Inject
    public QueueService queueService;

    /**
     * The site and station paging services share one raw type and differ only in their type
     * argument, so each field needs its own generic declaration to get the matching binding.
     */
    @Inject
    public OldInBoundsPagingService<SiteListDataDto> siteInBoundsPagingService;

    @Inject
    public AndroidSiteInBoundsService siteInBoundsService;

    @Inject
    public StateService stateService;

    @Inject
    public OldInBoundsPagingService<StationDto> stationInBoundsPagingService;

    @Inject
    public AndroidStationInBoundsService stationInBoundsService;

    @Inject
    public StripeGatewayService stripeGatewayService;

    /**
     * The SystemServiceLocator goes to the base class, which exposes it as the
     * systemServiceLocator used by the navigator registration methods.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator(SystemServiceLocator systemServiceLocator) {
        super(systemServiceLocator);
    }

    @Override
    public void clear() {
        // The base state is cleared first, then only the nine services below. The gateway,
        // analytics, coupon, queue, state, navigator, initial-loading and Picasso instances keep
        // their contents across a clear.
        super.clear();

        paymentMethodService.clear();
        driverPreferencesService.clear();
        siteInBoundsService.clear();
        stationInBoundsService.clear();
        siteInBoundsPagingService.clear();
        stationInBoundsPagingService.clear();
        billingSPGlobalProductPricesService.clear();
        customerBillingAccountService.clear();
        customerRegistrationService.clear();
    }

    @Override
    public AdyenGatewayService getAdyenGatewayService() {
        return adyenGatewayService;
    }

    @Override
    public AnalyticsService getAnalyticsService() {
        return analyticsService;
    }

    /**
     * Narrows the injected field to the Android implementation. If the bound
     * AnonymousSessionService is some other class, this cast throws ClassCastException.
     */
    public AndroidAnonymousSessionService getAnonymousSessionService() {
        return (AndroidAnonymousSessionService) anonymousSessionService;
    }

    @Override
    public BillingSPGlobalProductPricesService getBillingSPGlobalProductPricesService() {
        return billingSPGlobalProductPricesService;
    }

    public BrainTreeGatewayService getBrainTreeGatewayService() {
        return brainTreeGatewayService;
    }

    @Override
    public CarModelManufacturerServiceOld getCarModelManufacturerService() {
        return carModelManufacturerService;
    }

    public CouponService getCouponService() {
        return couponService;
    }

    @Override
    public CustomerBillingAccountService getCustomerBillingAccountService() {
        return customerBillingAccountService;
    }

    @Override
    public CustomerRegistrationService getCustomerRegistrationService() {
        return customerRegistrationService;
    }

    @Override
    public DriverPreferencesService getDriverPreferencesService() {
        return driverPreferencesService;
    }

    @Override
    public OldInBoundsPagingService getInBoundsPagingService() {
        // The flag is read on every call, so a mode change takes effect at the next lookup without
        // a clear. For example, with site mode on, callers get the SiteListDataDto pager; with it
        // off, the StationDto pager.
        if (getConfigurationManager().isMapDisplaySiteMode()) {
            return getSiteInBoundsPagingService();
        } else {
            return getStationInBoundsPagingService();
        }
    }

    @Override
    public OldInBoundsService getInBoundsService() {
        // Uses the same site-mode switch as getInBoundsPagingService, so the service and the pager
        // returned in one mode always belong to the same site or station family.
        if (getConfigurationManager().isMapDisplaySiteMode()) {
            return getSiteInBoundsService();
        } else {
            return getStationInBoundsService();
        }
    }

    public InitialLoadingService getInitialLoadingService() {
        return initialLoadingService;
    }

    public NavigatorService getNavigatorService() {
        return navigatorService;
    }

    public PaymentGatewayService getPaymentGatewayService() {
        return paymentGatewayService;
    }

    @Override
    public PaymentMethodService getPaymentMethodService() {
        return paymentMethodService;
    }

    /**
     * This is the only synchronized getter, and it locks on the locator itself. The other getters
     * read their fields without locking.
     */
    public synchronized Picasso getPicasso() {
        return picasso;
    }

    public QueueService getQueueService() {
        return queueService;
    }

    @Override
    public OldInBoundsPagingService<SiteListDataDto> getSiteInBoundsPagingService() {
        return siteInBoundsPagingService;
    }

    @Override
    public OldInBoundsService getSiteInBoundsService() {
        return siteInBoundsService;
    }

    @Override
    public StateService getStateService() {
        return stateService;
    }

    @Override
    public OldInBoundsPagingService<StationDto> getStationInBoundsPagingService() {
        return stationInBoundsPagingService;
    }

    @Override
    public OldInBoundsService getStationInBoundsService() {
        return stationInBoundsService;
    }

    public StripeGatewayService getStripeGatewayService() {
        return stripeGatewayService;
    }

    @Handler
    public void onLogin(LoginEvent loginEvent) {
        LoginStatus loginStatus = loginEvent.status;
        // Only the two success statuses reset the cached data, so a failed login keeps the current
        // user's services as they are. A successful login or logout runs clear, so no data carries
        // over from the previous session.
        if (loginStatus == LoginStatus.LOGOUT_SUCCESS || loginStatus == LoginStatus.LOGIN_SUCCESS) {
            clear();
        }
    }

    public void postInit(Context context) {
        // Passes this locator along with the Context, so MapPinProvider can reach these services.
        MapPinProvider.init(context, this);
    }

    public void registerNavigatorService() {
        // Subscribes through the system locator's event service. Calls should be paired with
        // unregisterNavigatorService, which removes the same instance.
        systemServiceLocator.getEventService().subscribe(navigatorService);
    }

    public void unregisterNavigatorService() {
        systemServiceLocator.getEventService().unsubscribe(navigatorService);
    }
}
