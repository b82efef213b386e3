/*
 * Fills the service fields of an AndroidDriverApplicationServiceLocator from 35 javax.inject
 * Provider objects, implementing Dagger's MembersInjector contract for that type. The constructor,
 * or the create factory that forwards to it, only stores the providers, so nothing is fetched
 * until injectMembers runs. injectMembers then calls get() on every provider in turn and passes
 * each result to a static setter that assigns one field of the target instance. Thirteen of those
 * setters belong to AbstractDriverApplicationServiceLocator_MembersInjector. The other twenty-two
 * are the public static inject methods declared here, which a caller can also use to set a single
 * field.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsService;
import com.zalvadex.mobile.android.driver.service.map.AndroidStationInBoundsService;
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.AnalyticsService;
import com.zalvadex.mobile.driver.core.service.AbstractDriverApplicationServiceLocator_MembersInjector;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;
import com.zalvadex.mobile.driver.core.service.CardService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceOld;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService;
import com.zalvadex.mobile.driver.core.service.IssueService;
import com.zalvadex.mobile.driver.core.service.OldBillingTransactionService;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;
import com.zalvadex.mobile.driver.core.service.OldFavouriteService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.QueueService;
import com.zalvadex.mobile.driver.core.service.ReservationService;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.zalvadex.mobile.driver.core.service.StatementService;
import com.zalvadex.mobile.driver.core.service.StationChargeTransactionService;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field and no other state. Because the providers are final and
 * set once, one injector can fill any number of locator instances, calling get() again on every
 * provider for each of them. Adding a dependency means changing five places together: a field, a
 * constructor parameter, a create parameter, a setter call in injectMembers, and usually a static
 * setter here.
 */
public final class AndroidDriverApplicationServiceLocator_MembersInjector implements MembersInjector<AndroidDriverApplicationServiceLocator> {
  /**
   * The first thirteen providers, down to favouriteStationServiceProvider, feed the setters of
   * AbstractDriverApplicationServiceLocator_MembersInjector rather than this class's own static
   * methods.
   */
  private final Provider<OldStationService> stationServiceProvider;

  private final Provider<OldFavouriteService> favoriteServiceProvider;

  private final Provider<OldCustomerDetailService> customerDetailServiceProvider;

  private final Provider<IssueService> issueServiceProvider;

  private final Provider<CustomerCarServiceOld> customerCarServiceProvider;

  private final Provider<CardService> cardServiceProvider;

  private final Provider<StatementService> statementServiceProvider;

  private final Provider<StationChargeTransactionService> stationChargeTransactionServiceProvider;

  private final Provider<BillingPlanService> billingPlanServiceProvider;

  private final Provider<OldBillingTransactionService> billingTransactionServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<ReservationService> reservationServiceProvider;

  private final Provider<FavouriteStationsService> favouriteStationServiceProvider;

  /**
   * From here down to picassoProvider, the twenty-two providers feed the static inject methods
   * declared in this class, and injectMembers uses them in the same order as these fields.
   */
  private final Provider<PaymentMethodService> paymentMethodServiceProvider;

  private final Provider<NavigatorService> navigatorServiceProvider;

  private final Provider<InitialLoadingService> initialLoadingServiceProvider;

  private final Provider<PaymentGatewayService> paymentGatewayServiceProvider;

  /**
   * The Adyen, Braintree and Stripe gateway providers are kept apart from
   * paymentGatewayServiceProvider, so the locator receives all four objects independently and this
   * class makes no choice between them.
   */
  private final Provider<AdyenGatewayService> adyenGatewayServiceProvider;

  private final Provider<BrainTreeGatewayService> brainTreeGatewayServiceProvider;

  private final Provider<StripeGatewayService> stripeGatewayServiceProvider;

  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  private final Provider<AndroidSiteInBoundsService> siteInBoundsServiceProvider;

  private final Provider<AndroidStationInBoundsService> stationInBoundsServiceProvider;

  /**
   * The two paging providers share the generic type OldInBoundsPagingService and differ only in
   * the element type: StationDto here and SiteListDataDto below. The type arguments stop the
   * compiler from accepting one in the other's position in the constructor, in create or in the
   * setters.
   */
  private final Provider<OldInBoundsPagingService<StationDto>> stationInBoundsPagingServiceProvider;

  private final Provider<OldInBoundsPagingService<SiteListDataDto>> siteInBoundsPagingServiceProvider;

  private final Provider<StateService> stateServiceProvider;

  private final Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;

  private final Provider<CarModelManufacturerServiceOld> carModelManufacturerServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;

  private final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;

  private final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

  private final Provider<CouponService> couponServiceProvider;

  private final Provider<QueueService> queueServiceProvider;

  /**
   * Comes last in every parameter list and is resolved last in injectMembers. Picasso is therefore
   * assigned only after every service field has been set without an exception.
   */
  private final Provider<Picasso> picassoProvider;

  /**
   * Stores each provider as given, with no null checks and no get() calls, so constructing the
   * injector never builds a service. A null provider fails only later, with a
   * NullPointerException, when injectMembers calls get() on it.
   */
  public AndroidDriverApplicationServiceLocator_MembersInjector(
      Provider<OldStationService> stationServiceProvider,
      Provider<OldFavouriteService> favoriteServiceProvider,
      Provider<OldCustomerDetailService> customerDetailServiceProvider,
      Provider<IssueService> issueServiceProvider,
      Provider<CustomerCarServiceOld> customerCarServiceProvider,
      Provider<CardService> cardServiceProvider,
      Provider<StatementService> statementServiceProvider,
      Provider<StationChargeTransactionService> stationChargeTransactionServiceProvider,
      Provider<BillingPlanService> billingPlanServiceProvider,
      Provider<OldBillingTransactionService> billingTransactionServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ReservationService> reservationServiceProvider,
      Provider<FavouriteStationsService> favouriteStationServiceProvider,
      Provider<PaymentMethodService> paymentMethodServiceProvider,
      Provider<NavigatorService> navigatorServiceProvider,
      Provider<InitialLoadingService> initialLoadingServiceProvider,
      Provider<PaymentGatewayService> paymentGatewayServiceProvider,
      Provider<AdyenGatewayService> adyenGatewayServiceProvider,
      Provider<BrainTreeGatewayService> brainTreeGatewayServiceProvider,
      Provider<StripeGatewayService> stripeGatewayServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<AndroidSiteInBoundsService> siteInBoundsServiceProvider,
      Provider<AndroidStationInBoundsService> stationInBoundsServiceProvider,
      Provider<OldInBoundsPagingService<StationDto>> stationInBoundsPagingServiceProvider,
      Provider<OldInBoundsPagingService<SiteListDataDto>> siteInBoundsPagingServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
      Provider<CarModelManufacturerServiceOld> carModelManufacturerServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider,
      Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<CouponService> couponServiceProvider, Provider<QueueService> queueServiceProvider,
      Provider<Picasso> picassoProvider) {
    // The assignments follow parameter order one to one, and each parameter has the same name as
    // its field. This pairing is the only wiring the constructor does.
    this.stationServiceProvider = stationServiceProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
    this.customerDetailServiceProvider = customerDetailServiceProvider;
    this.issueServiceProvider = issueServiceProvider;
    this.customerCarServiceProvider = customerCarServiceProvider;
    this.cardServiceProvider = cardServiceProvider;
    this.statementServiceProvider = statementServiceProvider;
    this.stationChargeTransactionServiceProvider = stationChargeTransactionServiceProvider;
    this.billingPlanServiceProvider = billingPlanServiceProvider;
    this.billingTransactionServiceProvider = billingTransactionServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.reservationServiceProvider = reservationServiceProvider;
    this.favouriteStationServiceProvider = favouriteStationServiceProvider;
    this.paymentMethodServiceProvider = paymentMethodServiceProvider;
    this.navigatorServiceProvider = navigatorServiceProvider;
    this.initialLoadingServiceProvider = initialLoadingServiceProvider;
    this.paymentGatewayServiceProvider = paymentGatewayServiceProvider;
    this.adyenGatewayServiceProvider = adyenGatewayServiceProvider;
    this.brainTreeGatewayServiceProvider = brainTreeGatewayServiceProvider;
    this.stripeGatewayServiceProvider = stripeGatewayServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.siteInBoundsServiceProvider = siteInBoundsServiceProvider;
    this.stationInBoundsServiceProvider = stationInBoundsServiceProvider;
    this.stationInBoundsPagingServiceProvider = stationInBoundsPagingServiceProvider;
    this.siteInBoundsPagingServiceProvider = siteInBoundsPagingServiceProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.billingSPGlobalProductPricesServiceProvider = billingSPGlobalProductPricesServiceProvider;
    this.carModelManufacturerServiceProvider = carModelManufacturerServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
    this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
    this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
    this.couponServiceProvider = couponServiceProvider;
    this.queueServiceProvider = queueServiceProvider;
    // After this last assignment none of the 35 final fields can change, so every later
    // injectMembers call reads the same providers.
    this.picassoProvider = picassoProvider;
  }

  /**
   * Static factory that forwards its 35 arguments unchanged to the constructor. It returns the
   * result typed as the MembersInjector interface, so callers depend only on injectMembers and not
   * on this concrete class.
   */
  public static MembersInjector<AndroidDriverApplicationServiceLocator> create(
      Provider<OldStationService> stationServiceProvider,
      Provider<OldFavouriteService> favoriteServiceProvider,
      Provider<OldCustomerDetailService> customerDetailServiceProvider,
      Provider<IssueService> issueServiceProvider,
      Provider<CustomerCarServiceOld> customerCarServiceProvider,
      Provider<CardService> cardServiceProvider,
      Provider<StatementService> statementServiceProvider,
      Provider<StationChargeTransactionService> stationChargeTransactionServiceProvider,
      Provider<BillingPlanService> billingPlanServiceProvider,
      Provider<OldBillingTransactionService> billingTransactionServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ReservationService> reservationServiceProvider,
      Provider<FavouriteStationsService> favouriteStationServiceProvider,
      Provider<PaymentMethodService> paymentMethodServiceProvider,
      Provider<NavigatorService> navigatorServiceProvider,
      Provider<InitialLoadingService> initialLoadingServiceProvider,
      Provider<PaymentGatewayService> paymentGatewayServiceProvider,
      Provider<AdyenGatewayService> adyenGatewayServiceProvider,
      Provider<BrainTreeGatewayService> brainTreeGatewayServiceProvider,
      Provider<StripeGatewayService> stripeGatewayServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<AndroidSiteInBoundsService> siteInBoundsServiceProvider,
      Provider<AndroidStationInBoundsService> stationInBoundsServiceProvider,
      Provider<OldInBoundsPagingService<StationDto>> stationInBoundsPagingServiceProvider,
      Provider<OldInBoundsPagingService<SiteListDataDto>> siteInBoundsPagingServiceProvider,
      Provider<StateService> stateServiceProvider,
      Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
      Provider<CarModelManufacturerServiceOld> carModelManufacturerServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider,
      Provider<CustomerRegistrationService> customerRegistrationServiceProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<CouponService> couponServiceProvider, Provider<QueueService> queueServiceProvider,
      Provider<Picasso> picassoProvider) {
    // Arguments are passed by position in exactly the constructor's order. Every parameter has a
    // distinct type, including the two OldInBoundsPagingService type arguments, so a reordering
    // here fails to compile instead of wiring a service into the wrong field.
    return new AndroidDriverApplicationServiceLocator_MembersInjector(stationServiceProvider, favoriteServiceProvider, customerDetailServiceProvider, issueServiceProvider, customerCarServiceProvider, cardServiceProvider, statementServiceProvider, stationChargeTransactionServiceProvider, billingPlanServiceProvider, billingTransactionServiceProvider, configurationManagerProvider, reservationServiceProvider, favouriteStationServiceProvider, paymentMethodServiceProvider, navigatorServiceProvider, initialLoadingServiceProvider, paymentGatewayServiceProvider, adyenGatewayServiceProvider, brainTreeGatewayServiceProvider, stripeGatewayServiceProvider, driverPreferencesServiceProvider, siteInBoundsServiceProvider, stationInBoundsServiceProvider, stationInBoundsPagingServiceProvider, siteInBoundsPagingServiceProvider, stateServiceProvider, billingSPGlobalProductPricesServiceProvider, carModelManufacturerServiceProvider, analyticsServiceProvider, customerBillingAccountServiceProvider, customerRegistrationServiceProvider, anonymousSessionServiceProvider, couponServiceProvider, queueServiceProvider, picassoProvider);
  }

  /**
   * Each static inject method assigns one field of the given locator directly, without reading the
   * current value or checking for null. A null argument simply stores null, and a second call
   * overwrites the first. The direct assignment compiles only because those fields are visible
   * from this package. The methods are declared in alphabetical order, not injection order.
   */
  public static void injectAdyenGatewayService(AndroidDriverApplicationServiceLocator instance,
      AdyenGatewayService adyenGatewayService) {
    instance.adyenGatewayService = adyenGatewayService;
  }

  public static void injectAnalyticsService(AndroidDriverApplicationServiceLocator instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectAnonymousSessionService(AndroidDriverApplicationServiceLocator instance,
      AnonymousSessionService anonymousSessionService) {
    instance.anonymousSessionService = anonymousSessionService;
  }

  /**
   * Follows the same pattern as the other setters, taking the instance first and the value second.
   * A caller can set this one field without constructing the injector or resolving any other
   * provider.
   */
  public static void injectBillingSPGlobalProductPricesService(
      AndroidDriverApplicationServiceLocator instance,
      BillingSPGlobalProductPricesService billingSPGlobalProductPricesService) {
    instance.billingSPGlobalProductPricesService = billingSPGlobalProductPricesService;
  }

  public static void injectBrainTreeGatewayService(
      AndroidDriverApplicationServiceLocator instance,
      BrainTreeGatewayService brainTreeGatewayService) {
    instance.brainTreeGatewayService = brainTreeGatewayService;
  }

  public static void injectCarModelManufacturerService(
      AndroidDriverApplicationServiceLocator instance,
      CarModelManufacturerServiceOld carModelManufacturerService) {
    instance.carModelManufacturerService = carModelManufacturerService;
  }

  public static void injectCouponService(AndroidDriverApplicationServiceLocator instance,
      CouponService couponService) {
    instance.couponService = couponService;
  }

  public static void injectCustomerBillingAccountService(
      AndroidDriverApplicationServiceLocator instance,
      CustomerBillingAccountService customerBillingAccountService) {
    instance.customerBillingAccountService = customerBillingAccountService;
  }

  public static void injectCustomerRegistrationService(
      AndroidDriverApplicationServiceLocator instance,
      CustomerRegistrationService customerRegistrationService) {
    instance.customerRegistrationService = customerRegistrationService;
  }

  public static void injectDriverPreferencesService(
      AndroidDriverApplicationServiceLocator instance,
      DriverPreferencesService driverPreferencesService) {
    instance.driverPreferencesService = driverPreferencesService;
  }

  public static void injectInitialLoadingService(AndroidDriverApplicationServiceLocator instance,
      InitialLoadingService initialLoadingService) {
    instance.initialLoadingService = initialLoadingService;
  }

  public static void injectNavigatorService(AndroidDriverApplicationServiceLocator instance,
      NavigatorService navigatorService) {
    instance.navigatorService = navigatorService;
  }

  public static void injectPaymentGatewayService(AndroidDriverApplicationServiceLocator instance,
      PaymentGatewayService paymentGatewayService) {
    instance.paymentGatewayService = paymentGatewayService;
  }

  public static void injectPaymentMethodService(AndroidDriverApplicationServiceLocator instance,
      PaymentMethodService paymentMethodService) {
    instance.paymentMethodService = paymentMethodService;
  }

  /**
   * Picasso is the only dependency here from outside the project's own packages, yet it is set
   * through the same plain field assignment as the services.
   */
  public static void injectPicasso(AndroidDriverApplicationServiceLocator instance,
      Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectQueueService(AndroidDriverApplicationServiceLocator instance,
      QueueService queueService) {
    instance.queueService = queueService;
  }

  /**
   * The site paging setter takes OldInBoundsPagingService<SiteListDataDto>, and the station setter
   * below takes the StationDto variant. Generic types are erased at runtime, so only the
   * compiler's check at each call site keeps the two from being swapped.
   */
  public static void injectSiteInBoundsPagingService(
      AndroidDriverApplicationServiceLocator instance,
      OldInBoundsPagingService<SiteListDataDto> siteInBoundsPagingService) {
    instance.siteInBoundsPagingService = siteInBoundsPagingService;
  }

  public static void injectSiteInBoundsService(AndroidDriverApplicationServiceLocator instance,
      AndroidSiteInBoundsService siteInBoundsService) {
    instance.siteInBoundsService = siteInBoundsService;
  }

  public static void injectStateService(AndroidDriverApplicationServiceLocator instance,
      StateService stateService) {
    instance.stateService = stateService;
  }

  public static void injectStationInBoundsPagingService(
      AndroidDriverApplicationServiceLocator instance,
      OldInBoundsPagingService<StationDto> stationInBoundsPagingService) {
    instance.stationInBoundsPagingService = stationInBoundsPagingService;
  }

  public static void injectStationInBoundsService(AndroidDriverApplicationServiceLocator instance,
      AndroidStationInBoundsService stationInBoundsService) {
    instance.stationInBoundsService = stationInBoundsService;
  }

  public static void injectStripeGatewayService(AndroidDriverApplicationServiceLocator instance,
      StripeGatewayService stripeGatewayService) {
    instance.stripeGatewayService = stripeGatewayService;
  }

  /**
   * Resolves the providers in field order and hands each value straight to its setter, so get()
   * runs exactly once per provider for each call to this method. Whether two locators, or two
   * calls, receive the same service object depends on the providers and not on this class. There
   * is no null check on instance or on the values returned.
   */
  @Override
  public void injectMembers(AndroidDriverApplicationServiceLocator instance) {
    // These thirteen calls reuse the static setters of
    // AbstractDriverApplicationServiceLocator_MembersInjector, which accept this instance, instead
    // of repeating the assignments here. They all run before any setter of this class.
    AbstractDriverApplicationServiceLocator_MembersInjector.injectStationService(instance, stationServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectFavoriteService(instance, favoriteServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectCustomerDetailService(instance, customerDetailServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectIssueService(instance, issueServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectCustomerCarService(instance, customerCarServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectCardService(instance, cardServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectStatementService(instance, statementServiceProvider.get());
    // If any get() in this sequence throws, the exception leaves injectMembers at once. Fields set
    // by earlier lines keep their new values, and later fields are left as they were. For example,
    // a failure in stationServiceProvider.get() leaves all 35 fields untouched by this call, while
    // one in picassoProvider.get() leaves only Picasso unset.
    AbstractDriverApplicationServiceLocator_MembersInjector.injectStationChargeTransactionService(instance, stationChargeTransactionServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectBillingPlanService(instance, billingPlanServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectBillingTransactionService(instance, billingTransactionServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectReservationService(instance, reservationServiceProvider.get());
    AbstractDriverApplicationServiceLocator_MembersInjector.injectFavouriteStationService(instance, favouriteStationServiceProvider.get());
    // From here the remaining twenty-two fields are set through this class's own static methods,
    // in the constructor's parameter order. Thirteen plus twenty-two accounts for all 35
    // providers.
    injectPaymentMethodService(instance, paymentMethodServiceProvider.get());
    injectNavigatorService(instance, navigatorServiceProvider.get());
    injectInitialLoadingService(instance, initialLoadingServiceProvider.get());
    injectPaymentGatewayService(instance, paymentGatewayServiceProvider.get());
    injectAdyenGatewayService(instance, adyenGatewayServiceProvider.get());
    injectBrainTreeGatewayService(instance, brainTreeGatewayServiceProvider.get());
    // The three gateway setters run back to back after paymentGatewayService, each drawing from
    // its own provider, so the locator ends up holding every one of them.
    injectStripeGatewayService(instance, stripeGatewayServiceProvider.get());
    injectDriverPreferencesService(instance, driverPreferencesServiceProvider.get());
    injectSiteInBoundsService(instance, siteInBoundsServiceProvider.get());
    injectStationInBoundsService(instance, stationInBoundsServiceProvider.get());
    injectStationInBoundsPagingService(instance, stationInBoundsPagingServiceProvider.get());
    injectSiteInBoundsPagingService(instance, siteInBoundsPagingServiceProvider.get());
    injectStateService(instance, stateServiceProvider.get());
    injectBillingSPGlobalProductPricesService(instance, billingSPGlobalProductPricesServiceProvider.get());
    injectCarModelManufacturerService(instance, carModelManufacturerServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectCustomerBillingAccountService(instance, customerBillingAccountServiceProvider.get());
    injectCustomerRegistrationService(instance, customerRegistrationServiceProvider.get());
    injectAnonymousSessionService(instance, anonymousSessionServiceProvider.get());
    injectCouponService(instance, couponServiceProvider.get());
    injectQueueService(instance, queueServiceProvider.get());
    // Picasso is resolved last. Once this line returns, all 35 fields of the instance have been
    // assigned during this call.
    injectPicasso(instance, picassoProvider.get());
  }
}
