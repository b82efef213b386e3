/*
 * Base service locator whose services come from two sources. Most arrive by field injection into
 * the public @Inject fields, and the rest are supplied by subclasses through abstract getters. The
 * concrete getters hand back the injected fields, so they return null until injection has run. The
 * SystemServiceLocator given to the constructor is kept for subclasses and for clear(), which
 * resets the shared API service and then a fixed list of injected services.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.AnalyticsService;
import com.zalvadex.mobile.core.service.SystemServiceLocator;

import javax.inject.Inject;

public abstract class AbstractDriverApplicationServiceLocator implements DriverApplicationServiceLocator {

    /**
     * Filled by Dagger's members injector after construction, which assigns these fields directly;
     * that direct write needs them to stay non-private.
     */
    @Inject
    public OldStationService stationService;

    @Inject
    public OldFavouriteService favoriteService;

    @Inject
    public OldCustomerDetailService customerDetailService;

    @Inject
    public IssueService issueService;

    @Inject
    public CustomerCarServiceOld customerCarService;

    @Inject
    public CardService cardService;

    @Inject
    public StatementService statementService;

    @Inject
    public StationChargeTransactionService stationChargeTransactionService;

    @Inject
    public BillingPlanService billingPlanService;

    @Inject
    public OldBillingTransactionService billingTransactionService;

    @Inject
    public ConfigurationManager configurationManager;

    @Inject
    public ReservationService reservationService;

    @Inject
    public FavouriteStationsService favouriteStationService;


    /**
     * Source of the API service reset in clear(); protected so subclasses can reach other system
     * services through it.
     */
    protected final SystemServiceLocator systemServiceLocator;

    public AbstractDriverApplicationServiceLocator(SystemServiceLocator systemServiceLocator) {
        this.systemServiceLocator = systemServiceLocator;
    }

    /**
     * Dereferences the injected fields, so calling it before injection throws
     * NullPointerException. The API service is cleared first, then each listed service in turn; if
     * one clear() throws, the services after it stay uncleared.
     */
    public void clear(){
        systemServiceLocator.getApiService().clear();

        stationService.clear();
        favoriteService.clear();
        customerDetailService.clear();
        customerCarService.clear();
        statementService.clear();
        stationChargeTransactionService.clear();
        billingPlanService.clear();
        billingTransactionService.clear();
        configurationManager.clear();
        reservationService.clear();
        favouriteStationService.clear();
    }



    /**
     * Each abstract getter leaves creation and lifetime of that service to the subclass; the base
     * class holds no field for it.
     */
    public abstract AdyenGatewayService getAdyenGatewayService();

    public abstract AnalyticsService getAnalyticsService();

    public abstract BillingSPGlobalProductPricesService getBillingSPGlobalProductPricesService();

    public abstract CarModelManufacturerServiceOld getCarModelManufacturerService();

    public abstract CustomerBillingAccountService getCustomerBillingAccountService();

    public abstract CustomerRegistrationService getCustomerRegistrationService();

    public abstract DriverPreferencesService getDriverPreferencesService();

    public abstract OldInBoundsPagingService getInBoundsPagingService();

    public abstract OldInBoundsService getInBoundsService();

    /**
     * Returns the injected instance unchanged, which is null if injection has not yet run.
     */
    public OldStationService getStationService(){
        return stationService;
    }

    public OldFavouriteService getFavoriteService(){
        return favoriteService;
    }

    public OldCustomerDetailService getCustomerDetailService(){
        return customerDetailService;
    }

    public IssueService getIssueService(){
        return issueService;
    }

    public ReservationService getReservationService(){
        return reservationService;
    }

    public CustomerCarServiceOld getCustomerCarService(){
        return customerCarService;
    }

    public abstract PaymentMethodService getPaymentMethodService();

    public CardService getCardService(){
        return cardService;
    }

    public abstract OldInBoundsPagingService<SiteListDataDto> getSiteInBoundsPagingService();

    public abstract OldInBoundsService getSiteInBoundsService();

    public StatementService getStatementService(){
        return statementService;
    }

    public StationChargeTransactionService getStationChargeTransactionService(){
        return stationChargeTransactionService;
    }

    public abstract StateService getStateService();

    public abstract OldInBoundsPagingService<StationDto> getStationInBoundsPagingService();

    public abstract OldInBoundsService getStationInBoundsService();

    public BillingPlanService getBillingPlanService() {
        return billingPlanService;
    }

    public OldBillingTransactionService getBillingTransactionService(){
        return billingTransactionService;
    }

    public ConfigurationManager getConfigurationManager(){
        return configurationManager;
    }
}
