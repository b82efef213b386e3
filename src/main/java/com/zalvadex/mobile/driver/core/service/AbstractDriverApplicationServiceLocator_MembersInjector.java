/*
 * Dagger members injector that fills the thirteen @Inject fields of
 * AbstractDriverApplicationServiceLocator. It holds one Provider per field. create() and the
 * constructor only store the providers, so nothing is resolved until injectMembers runs.
 * injectMembers then calls each provider's get() once and passes the result to a matching static
 * inject method, which writes the locator's public field directly. The static methods can also be
 * called on their own to set a single field without touching the others.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractDriverApplicationServiceLocator_MembersInjector implements MembersInjector<AbstractDriverApplicationServiceLocator> {
  /**
   * One Provider per injected field, declared in the same order as the locator's fields; none is
   * called until injectMembers.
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
   * Only stores the providers; no service is obtained here, so building the injector has no effect
   * on any service.
   */
  public AbstractDriverApplicationServiceLocator_MembersInjector(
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
      Provider<FavouriteStationsService> favouriteStationServiceProvider) {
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
  }

  /**
   * Static entry point that forwards its thirteen providers unchanged and in the same order to the
   * constructor.
   */
  public static MembersInjector<AbstractDriverApplicationServiceLocator> create(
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
      Provider<FavouriteStationsService> favouriteStationServiceProvider) {
    return new AbstractDriverApplicationServiceLocator_MembersInjector(stationServiceProvider, favoriteServiceProvider, customerDetailServiceProvider, issueServiceProvider, customerCarServiceProvider, cardServiceProvider, statementServiceProvider, stationChargeTransactionServiceProvider, billingPlanServiceProvider, billingTransactionServiceProvider, configurationManagerProvider, reservationServiceProvider, favouriteStationServiceProvider);
  }

  /**
   * Resolves the providers one at a time in declaration order, each get() feeding exactly one
   * field. Whether a call yields a fresh or a shared service depends on the provider passed in. If
   * a provider throws, the fields set before it keep their new values and the later ones keep
   * their old values. A null instance fails with NullPointerException right after the first get()
   * call.
   */
  @Override
  public void injectMembers(AbstractDriverApplicationServiceLocator instance) {
    injectStationService(instance, stationServiceProvider.get());
    injectFavoriteService(instance, favoriteServiceProvider.get());
    injectCustomerDetailService(instance, customerDetailServiceProvider.get());
    injectIssueService(instance, issueServiceProvider.get());
    injectCustomerCarService(instance, customerCarServiceProvider.get());
    injectCardService(instance, cardServiceProvider.get());
    injectStatementService(instance, statementServiceProvider.get());
    injectStationChargeTransactionService(instance, stationChargeTransactionServiceProvider.get());
    injectBillingPlanService(instance, billingPlanServiceProvider.get());
    injectBillingTransactionService(instance, billingTransactionServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectReservationService(instance, reservationServiceProvider.get());
    injectFavouriteStationService(instance, favouriteStationServiceProvider.get());
  }

  /**
   * Each static inject method is a single assignment with no null check, so passing null leaves
   * that field null and the locator's matching getter will then return null.
   */
  public static void injectStationService(
      AbstractDriverApplicationServiceLocator instance, OldStationService stationService) {
    instance.stationService = stationService;
  }

  public static void injectFavoriteService(
      AbstractDriverApplicationServiceLocator instance, OldFavouriteService favoriteService) {
    instance.favoriteService = favoriteService;
  }

  public static void injectCustomerDetailService(
      AbstractDriverApplicationServiceLocator instance,
      OldCustomerDetailService customerDetailService) {
    instance.customerDetailService = customerDetailService;
  }

  public static void injectIssueService(
      AbstractDriverApplicationServiceLocator instance, IssueService issueService) {
    instance.issueService = issueService;
  }

  public static void injectCustomerCarService(
      AbstractDriverApplicationServiceLocator instance, CustomerCarServiceOld customerCarService) {
    instance.customerCarService = customerCarService;
  }

  public static void injectCardService(
      AbstractDriverApplicationServiceLocator instance, CardService cardService) {
    instance.cardService = cardService;
  }

  public static void injectStatementService(
      AbstractDriverApplicationServiceLocator instance, StatementService statementService) {
    instance.statementService = statementService;
  }

  public static void injectStationChargeTransactionService(
      AbstractDriverApplicationServiceLocator instance,
      StationChargeTransactionService stationChargeTransactionService) {
    instance.stationChargeTransactionService = stationChargeTransactionService;
  }

  public static void injectBillingPlanService(
      AbstractDriverApplicationServiceLocator instance, BillingPlanService billingPlanService) {
    instance.billingPlanService = billingPlanService;
  }

  public static void injectBillingTransactionService(
      AbstractDriverApplicationServiceLocator instance,
      OldBillingTransactionService billingTransactionService) {
    instance.billingTransactionService = billingTransactionService;
  }

  public static void injectConfigurationManager(
      AbstractDriverApplicationServiceLocator instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectReservationService(
      AbstractDriverApplicationServiceLocator instance,
      ReservationService reservationService) {
    instance.reservationService = reservationService;
  }

  public static void injectFavouriteStationService(
      AbstractDriverApplicationServiceLocator instance,
      FavouriteStationsService favouriteStationService) {
    instance.favouriteStationService = favouriteStationService;
  }
}
