/*
 * Lists the getters through which driver-app code reaches its shared services: station and site
 * lookups, favourites, customer details and cars, billing, payments, reservations, cards,
 * registration and more. Being an interface, it fixes only which service type each getter returns.
 * Whether a getter hands back the same instance each time depends on the implementing class.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.AnalyticsService;

public interface DriverApplicationServiceLocator {


    AnalyticsService getAnalyticsService();

    /**
     * The three getters here all return the raw OldInBoundsService type. The paging getters below
     * add StationDto and SiteListDataDto type arguments for their station and site variants, while
     * getInBoundsPagingService stays raw.
     */
    OldInBoundsService getInBoundsService();

    OldInBoundsService getStationInBoundsService();

    OldInBoundsService getSiteInBoundsService();

    OldInBoundsPagingService getInBoundsPagingService();

    OldInBoundsPagingService<StationDto> getStationInBoundsPagingService();

    OldInBoundsPagingService<SiteListDataDto> getSiteInBoundsPagingService();

    OldStationService getStationService();


    StatementService getStatementService();

    CustomerCarServiceOld getCustomerCarService();

    OldFavouriteService getFavoriteService();

    OldCustomerDetailService getCustomerDetailService();

    ReservationService getReservationService();

    BillingSPGlobalProductPricesService getBillingSPGlobalProductPricesService();

    BillingPlanService getBillingPlanService();

    CustomerBillingAccountService getCustomerBillingAccountService();

    PaymentMethodService getPaymentMethodService();

    ConfigurationManager getConfigurationManager();

    AdyenGatewayService getAdyenGatewayService();

    DriverPreferencesService getDriverPreferencesService();

    IssueService getIssueService();

    CarModelManufacturerServiceOld getCarModelManufacturerService();

    CustomerRegistrationService getCustomerRegistrationService();

    OldBillingTransactionService getBillingTransactionService();

    CardService getCardService();

    StationChargeTransactionService getStationChargeTransactionService();

    StateService getStateService();

}
