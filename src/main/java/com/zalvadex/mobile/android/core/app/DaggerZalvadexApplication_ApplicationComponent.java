/*
 * Wires the application's object graph by hand. The ApplicationComponentImpl constructor turns
 * each module method and implementation factory into a Provider, and links every provider to the
 * providers its service needs. It then fills one map of ViewModel providers and one map of
 * injector factories keyed by activity or fragment class. Providers wrapped in DoubleCheck build
 * their object on the first get() and return that object afterwards; the others go back to their
 * factory on each call. Most screens, views, dialogs and services are filled by the inject
 * overloads, while the map entries are reached through the DispatchingAndroidInjector that
 * activity() gives each activity.
 */
package com.zalvadex.mobile.android.core.app;

import androidx.lifecycle.ViewModel;

import com.squareup.picasso.Picasso;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.modules.NetworkModule;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideHttpClientFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideRetrofitClientFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideSitesApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideSocketApiFactory;
import com.zalvadex.mobile.android.core.modules.NetworkModule_ProvideStationApiFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.DPLinker;
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.activity.AgreementPageActivity;
import com.zalvadex.mobile.android.driver.activity.AgreementPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.CardReportActivity;
import com.zalvadex.mobile.android.driver.activity.CardReportActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity;
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.driver.activity.MainActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MemberWalletPageActivity;
import com.zalvadex.mobile.android.driver.activity.MemberWalletPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MemberWalletsPageActivity;
import com.zalvadex.mobile.android.driver.activity.MemberWalletsPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity;
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity;
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.MyVehiclesPageActivity;
import com.zalvadex.mobile.android.driver.activity.MyVehiclesPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity;
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.QueueActivity;
import com.zalvadex.mobile.android.driver.activity.QueueActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.RegisterInvitedMemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.RegisterPageActivity;
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.StatementPageActivity;
import com.zalvadex.mobile.android.driver.activity.StatementPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindBillingTransactionsActivity;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargeHistoryPage;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindChargingTransactionDetails;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindStationPage;
import com.zalvadex.mobile.android.driver.config.ActivityBuilderModule_BindVehiclePageActivity;
import com.zalvadex.mobile.android.driver.config.BaseModule;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideDataEncrypterFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideDisplayFactoryFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideEventServiceFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideLocationServiceFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideNetworkServiceFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvidePicassoFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvidePreparationStatusFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideTokenServiceFactory;
import com.zalvadex.mobile.android.driver.config.ConfigModule;
import com.zalvadex.mobile.android.driver.config.ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory;
import com.zalvadex.mobile.android.driver.config.ConfigModule_ProvideAndroidSystemServiceLocatorFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideAnalyticsServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideAnonymousSessionServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideApiServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideAuthenticationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBillingPlanServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBillingTransactionServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideBrainTreeGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCardServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideConfigurationManagerFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCouponServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCustomerBillingAccountServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCustomerDetailServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideCustomerRegistrationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideDriverPreferencesServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideNavigatorServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideNearestStationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideOldCarModelManufacturerServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideOldCustomerCarServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvidePaymentAdyenGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvidePaymentGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvidePaymentMethodServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideQueueServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideReservationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideServiceProviderManagerFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideSiteInBoundsPagingServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideSiteInBoundsServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStateServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStatementServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStationChargeTransactionServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStationInBoundsPagingServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStationInBoundsServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideStripeGatewayServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideSystemPreferencesServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideUserRequestedEventServiceFactory;
import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideWebSocketServiceFactory;
import com.zalvadex.mobile.android.driver.config.VehicleModule;
import com.zalvadex.mobile.android.driver.config.VehicleModule_ProvideCarModelManufacturerServiceFactory;
import com.zalvadex.mobile.android.driver.config.VehicleModule_ProvideCustomerCarServiceFactory;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory;
import com.zalvadex.mobile.android.driver.fragment.ActivationPageFragment;
import com.zalvadex.mobile.android.driver.fragment.ActivationPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.FavoritePageFragment;
import com.zalvadex.mobile.android.driver.fragment.FavoritePageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.FindStationPageFragment;
import com.zalvadex.mobile.android.driver.fragment.FindStationPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment;
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.home.HomePageFragment;
import com.zalvadex.mobile.android.driver.fragment.home.HomePageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.home.HomeSearchViewHandler;
import com.zalvadex.mobile.android.driver.fragment.home.HomeSearchViewHandler_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.queue.JoinQueueFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPromoPage;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPromoPage_MembersInjector;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionsRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageViewModel;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageViewModel_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter.SitePagingAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter.StationPagingAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindSiteListPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindSiteMapFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindStationListPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindStationMapFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.SiteInBoundsPagingService_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.SiteInBoundsService_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.StationInBoundsPagingService_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.StationInBoundsService_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindSiteListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindSiteListVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindSiteMapVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindSiteMapVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindStationListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindStationListVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindStationMapVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindStationMapVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentCustomerLandmarksRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentlyVisitedPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentlyVisitedVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentlyVisitedVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.SocketService;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.SocketServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationPageActivity_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationSocketsRecyclerAdapter;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationPeakTimePageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationPeakTimePageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationSocketsPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationSocketsPageFragment_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService_MembersInjector;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationServiceImpl_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM_Factory;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageVM_Factory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.android.driver.service.InitialLoadingService_Factory;
import com.zalvadex.mobile.android.driver.service.NavigatorService;
import com.zalvadex.mobile.android.driver.service.NavigatorService_MembersInjector;
import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsService;
import com.zalvadex.mobile.android.driver.service.map.AndroidStationInBoundsService;
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.LeftSideMenuDrawerView;
import com.zalvadex.mobile.android.driver.view.LeftSideMenuDrawerView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.ReservationItem;
import com.zalvadex.mobile.android.driver.view.ReservationItem_MembersInjector;
import com.zalvadex.mobile.android.driver.view.SiteItemView;
import com.zalvadex.mobile.android.driver.view.SiteItemView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.SiteSocketItemView;
import com.zalvadex.mobile.android.driver.view.SiteSocketItemView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.StationSocketGridView;
import com.zalvadex.mobile.android.driver.view.StationSocketGridView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.map.LegendView;
import com.zalvadex.mobile.android.driver.view.map.LegendView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM;
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM_Factory;
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationView;
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView;
import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.stationitem.QueueStationItemView;
import com.zalvadex.mobile.android.driver.view.stationitem.QueueStationItemView_MembersInjector;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView_MembersInjector;
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog;
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog_MembersInjector;
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog_MembersInjector;
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog;
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog_MembersInjector;
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog_MembersInjector;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog_MembersInjector;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs_MembersInjector;
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog_MembersInjector;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService_MembersInjector;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenRegisterDropInService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService_MembersInjector;
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService_MembersInjector;
import com.zalvadex.mobile.android.slider.fragment.ImageSliderPage;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.client.KotlinStationsApiService;
import com.zalvadex.mobile.core.client.SocketApiService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.AppInitializationStatus;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.AnalyticsService;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.ApiService_MembersInjector;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.AuthenticationService_MembersInjector;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.NetworkService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.zalvadex.mobile.core.service.WebSocketService_MembersInjector;
import com.zalvadex.mobile.core.service.ZalvadexFirebaseMessagingService;
import com.zalvadex.mobile.core.service.ZalvadexFirebaseMessagingService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.BillingTransactionServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;
import com.zalvadex.mobile.driver.core.service.CardService;
import com.zalvadex.mobile.driver.core.service.CardService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.CustomerCarService;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceOld;
import com.zalvadex.mobile.driver.core.service.CustomerDetailServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService;
import com.zalvadex.mobile.driver.core.service.FavouriteStationsServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.NearestStationService;
import com.zalvadex.mobile.driver.core.service.OldBillingTransactionService;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;
import com.zalvadex.mobile.driver.core.service.OldFavouriteService;
import com.zalvadex.mobile.driver.core.service.OldFavouriteService_Factory;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService_MembersInjector;
import com.zalvadex.mobile.driver.core.service.QueueService;
import com.zalvadex.mobile.driver.core.service.RecentService;
import com.zalvadex.mobile.driver.core.service.RecentServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.ReservationService;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.zalvadex.mobile.driver.core.service.StatementService;
import com.zalvadex.mobile.driver.core.service.StationChargeTransactionService;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The application component, wired as Dagger generates it: module and @Inject-constructor bindings
 * through the checked-in factories, @Singleton ones held by DoubleCheck, and one subcomponent
 * factory per activity or fragment that injects itself through AndroidInjection.
 */
public final class DaggerZalvadexApplication_ApplicationComponent {
  /**
   * The outer class only groups Builder, ApplicationComponentImpl and Subcomponent. The private
   * constructor means it is never instantiated.
   */
  private DaggerZalvadexApplication_ApplicationComponent() {
  }

  /**
   * Holds the modules until the component is built; ZalvadexApplication fills it and supplies the
   * defaults for the modules left unset.
   */
  public static final class Builder {
    /**
     * Module behind the two service locator providers and nothing else. Its only use is being
     * passed to their two factories.
     */
    ConfigModule configModule;

    /**
     * Module behind most service bindings. The constructor reads it through the alias sm and
     * passes it to every ServiceModule factory.
     */
    ServiceModule serviceModule;

    /**
     * Module behind the context, encrypter, display factory, event bus, location, network,
     * initialization status, token and image loader bindings. The component also keeps this module
     * in a public field.
     */
    BaseModule baseModule;

    /**
     * Module whose two factories each take an implementation factory and yield the car model and
     * customer car services of the vehicle screens.
     */
    VehicleModule vehicleModule;

    /**
     * Module behind the HTTP client, the Retrofit instance and the three API services built on
     * that instance.
     */
    NetworkModule networkModule;
  }

  /**
   * The singleton-scoped services are created on their provider's first get() and kept for the
   * life of the component. The public providers feed the two service locators in
   * ZalvadexApplication.onCreate.
   */
  public static final class ApplicationComponentImpl implements ZalvadexApplication.ApplicationComponent {
    /**
     * Held in a public field. The constructor passes this same module object to every BaseModule
     * factory.
     */
    public final BaseModule baseModule;

    /**
     * Cached system locator. activity(), fragment() and most inject overloads read it, so they all
     * share the one instance held by this DoubleCheck.
     */
    public final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;
    /**
     * Cached driver application locator. Every screen, view and dialog that receives it gets the
     * same object, because the first get() stores the result of ConfigModule's method and later
     * calls return that stored result.
     */
    public final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;
    /**
     * Not wrapped in DoubleCheck, so each get() asks BaseModule for the context again. The field
     * is typed as the concrete factory, which already serves as a Provider wherever the
     * constructor passes it.
     */
    public final BaseModule_ProvideAppContextFactory appContextProvider;
    /**
     * Cached encrypter. Both preference services and ApiService's members injector take this
     * provider, so they all work with one encrypter instance.
     */
    public final Provider<DataEncrypter> dataEncrypterProvider;
    /**
     * Cached display factory. The station, gateway and navigator injectors read it, and so do
     * activity(), fragment() and several screens, all getting the same instance.
     */
    public final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;
    /**
     * Cached event bus carrying Event messages. Most service factories and several ViewModels take
     * it, so anything posted by one service reaches subscribers registered on this one bus.
     */
    public final Provider<MBassador<Event<?>>> eventBusProvider;
    /**
     * Uncached and held as the concrete factory. Each get() runs BaseModule's location method
     * again with the context and the cached bus.
     */
    public final BaseModule_ProvideLocationServiceFactory locationServiceProvider;
    /**
     * Cached network service built from the context and the event bus. Nothing else in this
     * component takes it as a dependency.
     */
    public final Provider<NetworkService> networkServiceProvider;
    /**
     * Cached status object from BaseModule. This provider is only exposed here; no factory in this
     * component depends on it.
     */
    public final Provider<AppInitializationStatus> appInitializationStatusProvider;
    /**
     * Cached token service. The authentication, web socket and registration injectors read it, and
     * so does InitialLoadingService.
     */
    public final Provider<TokenService> tokenServiceProvider;
    /**
     * Cached system preferences built from the context, the bus and the encrypter. It is the first
     * provider given to ApiService's members injector and to the HTTP client and Retrofit
     * factories.
     */
    public final Provider<SystemPreferencesService> preferencesServiceProvider;
    /**
     * Cached configuration manager. Its factory needs only the event bus, so it can be assigned
     * before the API service and the many other providers that take it.
     */
    public final Provider<ConfigurationManager> configurationManagerProvider;
    /**
     * Cached API service. Most later service factories, the HTTP client and the image loader
     * depend on it, which puts it near the root of the graph.
     */
    public final Provider<ApiService> apiServiceProvider;
    /**
     * Cached image loader. In this component only ProfilePageActivity reads it.
     */
    public final Provider<Picasso> picassoProvider;
    /**
     * Cached, built from the context alone. The authentication injector, the nearest station
     * service and the home and nearest station ViewModels share this instance.
     */
    public final Provider<AnonymousSessionService> anonymousSessionServiceProvider;
    /**
     * Cached authentication service, built by ServiceModule from the API service and the bus, with
     * a members injector over the anonymous session, preferences and token providers.
     */
    public final Provider<AuthenticationService> authenticationServiceProvider;
    /**
     * Cached manager that needs only the bus. The state, in-bounds and gateway services and
     * several ViewModel factories read it.
     */
    public final Provider<ServiceProviderManager> serviceProviderManagerProvider;
    /**
     * Cached web socket service. The nearest station service and StationPageVM's factory both take
     * this provider, so they use one socket service.
     */
    public final Provider<WebSocketService> webSocketServiceProvider;
    /**
     * Cached driver preferences. This is a separate object from the system preferences, although
     * both factories take the same context, bus and encrypter.
     */
    public final Provider<DriverPreferencesService> driverPreferencesServiceProvider;
    /**
     * Built by its own factory rather than by a module, and cached here so the old station
     * service's injector sees one favourite service.
     */
    public final Provider<OldFavouriteService> favoriteServiceProvider;
    /**
     * The old station service. HomePageVM and SmartChargingDefaultPageFragment read it;
     * StationPageVM takes the separate StationService provider.
     */
    public final Provider<OldStationService> stationServiceProvider;
    /**
     * The old customer detail service. ChargeHistoryPageVM gets its detail service from a separate
     * implementation factory instead of this provider.
     */
    public final Provider<OldCustomerDetailService> customerDetailServiceProvider;
    public final Provider<CustomerCarServiceOld> customerCarServiceProvider;
    public final Provider<CardService> cardServiceProvider;
    public final Provider<StatementService> statementServiceProvider;
    public final Provider<StationChargeTransactionService> stationChargeTransactionServiceProvider;
    /**
     * Cached billing account service. The billing plan service, navigator, gateways, adapters and
     * several ViewModels all take this same instance.
     */
    public final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;
    /**
     * Cached and built on top of the billing account provider. In this component only HomePageVM's
     * factory reads it.
     */
    public final Provider<BillingPlanService> billingPlanServiceProvider;
    public final Provider<OldBillingTransactionService> billingTransactionServiceProvider;
    /**
     * Cached reservation service. InitialLoadingService and HomePageVM share it.
     */
    public final Provider<ReservationService> reservationServiceProvider;
    /**
     * Typed through bind's unchecked cast of the implementation's cached provider, so the compiler
     * does not confirm that the implementation fits this interface.
     */
    public final Provider<FavouriteStationsService> favouriteStationServiceProvider;
    /**
     * Cached payment gateway service built from the context and configuration. The payment method
     * and registration injectors read it.
     */
    public final Provider<PaymentGatewayService> paymentGatewayServiceProvider;
    /**
     * Cached payment method service. The navigator, the registration service, initial loading and
     * HomePageVM share it.
     */
    public final Provider<PaymentMethodService> paymentMethodServiceProvider;
    /**
     * Cached product prices service that depends only on the bus. Many injectors and ViewModels
     * read it.
     */
    public final Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;
    /**
     * Cached coupon service. Only the navigator's members injector takes it.
     */
    public final Provider<CouponService> couponServiceProvider;
    public final Provider<NavigatorService> navigatorServiceProvider;
    /**
     * Cached registration service. Three gateway injectors, initial loading, HomePageVM and
     * ProfilePageActivity share it.
     */
    public final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;
    /**
     * Cached state service built from the bus, the API service and the service provider manager.
     */
    public final Provider<StateService> stateServiceProvider;
    /**
     * Cached loader. SplashVM's map entry and inject(SplashVM) both read this one instance.
     */
    public final Provider<InitialLoadingService> initialLoadingServiceProvider;
    public final Provider<AdyenGatewayService> adyenGatewayServiceProvider;
    public final Provider<BrainTreeGatewayService> brainTreeGatewayServiceProvider;
    public final Provider<StripeGatewayService> stripeGatewayServiceProvider;
    public final Provider<AndroidSiteInBoundsService> siteInBoundsServiceProvider;
    public final Provider<AndroidStationInBoundsService> stationInBoundsServiceProvider;
    public final Provider<OldInBoundsPagingService<SiteListDataDto>> siteInBoundsPagingServiceProvider;
    public final Provider<OldInBoundsPagingService<StationDto>> stationInBoundsPagingServiceProvider;
    public final Provider<CarModelManufacturerServiceOld> carModelManufacturerServiceProvider;
    public final Provider<AnalyticsService> analyticsServiceProvider;
    /**
     * Cached queue service. Only QueueActivity reads it.
     */
    public final Provider<QueueService> queueServiceProvider;
    /**
     * Cached nearest station service. NearestStationVM's factory is its only consumer here.
     */
    public final Provider<NearestStationService> nearestStationServiceProvider;
    /**
     * Uncached and held as the concrete factory. Each get() calls ServiceModule again with the
     * cached API service.
     */
    public final ServiceModule_ProvideUserRequestedEventServiceFactory userRequestedEventServiceProvider;
    /**
     * Cached HTTP client. It needs both preferences and the API service, so those providers must
     * exist before it.
     */
    public final Provider<OkHttpClient> httpClientProvider;
    /**
     * Cached Retrofit instance over the cached HTTP client. All three API service providers below
     * are built from it.
     */
    public final Provider<Retrofit> retrofitProvider;
    /**
     * Cached socket API built from Retrofit. SocketService's factory is its only consumer.
     */
    public final Provider<SocketApiService> socketApiServiceProvider;
    /**
     * Cached stations API. The new station service and the station in-bounds services reach the
     * server through it.
     */
    public final Provider<KotlinStationsApiService> stationsApiServiceProvider;
    /**
     * Cached sites API used by the site paging and site in-bounds service factories of the
     * find-site ViewModels.
     */
    public final Provider<KotlinSitesApiService> sitesApiServiceProvider;
    /**
     * Cached service for car models and manufacturers. VehiclePageVM's factory reads it.
     */
    public final Provider<CarModelManufacturerService> vehicleCarModelManufacturerServiceProvider;
    /**
     * Cached customer car service. VehiclePageVM's factory reads it.
     */
    public final Provider<CustomerCarService> vehicleCustomerCarServiceProvider;
    /**
     * Not cached, so each get() goes back to the implementation factory. FindStationPageFragment
     * reads it.
     */
    public final Provider<RecentService> recentServiceProvider;
    /**
     * Not cached, so each get() returns to StationServiceImpl's factory. StationPageVM's factory
     * takes it.
     */
    public final Provider<StationService> kotlinStationServiceProvider;
    /**
     * Not cached, so each get() returns to SocketServiceImpl's factory. NearestStationVM's factory
     * takes it.
     */
    public final Provider<SocketService> socketServiceProvider;

    /** ViewModel providers by class, the map ViewModelFactory looks its ViewModels up in. */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders;

    /** AndroidInjector factories by the class of the activity or fragment they inject. */
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories;

    /**
     * Only providers and maps are built here. DoubleCheck and the factories defer every service
     * until a get() reaches them. The injector lambdas capture this and read the fields only when
     * an injection runs.
     */
    public ApplicationComponentImpl(ConfigModule configModule, ServiceModule serviceModule, BaseModule baseModule,
        VehicleModule vehicleModule, NetworkModule networkModule) {
      this.baseModule = baseModule;
      // Short alias for the same module object, used in every ServiceModule factory call.
      ServiceModule sm = serviceModule;
      // The order of the assignments below is forced. Java rejects reading a final field by its
      // simple name before the constructor has assigned it, so each provider comes after the
      // providers it is passed.
      systemServiceLocatorProvider = DoubleCheck.provider(ConfigModule_ProvideAndroidSystemServiceLocatorFactory.create(configModule));
      applicationServiceLocatorProvider = DoubleCheck.provider(ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory.create(configModule));
      // Left uncached and assigned early, because many later factories take the context as a
      // dependency.
      appContextProvider = BaseModule_ProvideAppContextFactory.create(baseModule);
      dataEncrypterProvider = DoubleCheck.provider(BaseModule_ProvideDataEncrypterFactory.create(baseModule));
      // The display factory needs the context, so it comes right after the context provider.
      applicationDisplayFactoryProvider = DoubleCheck.provider(BaseModule_ProvideDisplayFactoryFactory.create(baseModule, appContextProvider));
      eventBusProvider = DoubleCheck.provider(BaseModule_ProvideEventServiceFactory.create(baseModule));
      // Kept without DoubleCheck. Each later factory that takes it holds this uncached provider,
      // not a shared location service.
      locationServiceProvider = BaseModule_ProvideLocationServiceFactory.create(baseModule, appContextProvider, eventBusProvider);
      networkServiceProvider = DoubleCheck.provider(BaseModule_ProvideNetworkServiceFactory.create(baseModule, appContextProvider, eventBusProvider));
      appInitializationStatusProvider = DoubleCheck.provider(BaseModule_ProvidePreparationStatusFactory.create(baseModule));
      tokenServiceProvider = DoubleCheck.provider(BaseModule_ProvideTokenServiceFactory.create(baseModule, appContextProvider));
      // Needs the encrypter, which is why the encrypter provider is assigned first.
      preferencesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSystemPreferencesServiceFactory.create(sm, appContextProvider, eventBusProvider, dataEncrypterProvider));
      configurationManagerProvider = DoubleCheck.provider(ServiceModule_ProvideConfigurationManagerFactory.create(sm, eventBusProvider));
      // The members injector is wrapped in InstanceFactory so the module factory receives it as a
      // Provider. Its preferences, configuration and encrypter providers are only read when
      // injectMembers runs.
      apiServiceProvider = DoubleCheck.provider(ServiceModule_ProvideApiServiceFactory.create(sm, appContextProvider, eventBusProvider,
          InstanceFactory.create(new ApiService_MembersInjector(preferencesServiceProvider, configurationManagerProvider, dataEncrypterProvider))));
      // The image loader depends on the API service and preferences, so it is assigned after both.
      picassoProvider = DoubleCheck.provider(BaseModule_ProvidePicassoFactory.create(baseModule, appContextProvider, eventBusProvider, apiServiceProvider, preferencesServiceProvider));
      anonymousSessionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAnonymousSessionServiceFactory.create(sm, appContextProvider));
      // The anonymous session and token providers it injects are assigned before this line, as the
      // final-field rule requires.
      authenticationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAuthenticationServiceFactory.create(sm, apiServiceProvider, eventBusProvider,
          InstanceFactory.create(new AuthenticationService_MembersInjector(anonymousSessionServiceProvider, preferencesServiceProvider, tokenServiceProvider))));
      serviceProviderManagerProvider = DoubleCheck.provider(ServiceModule_ProvideServiceProviderManagerFactory.create(sm, eventBusProvider));
      // The web socket injector reads preferences, the API service, tokens and configuration, all
      // of which are already assigned.
      webSocketServiceProvider = DoubleCheck.provider(ServiceModule_ProvideWebSocketServiceFactory.create(sm, appContextProvider, eventBusProvider,
          InstanceFactory.create(new WebSocketService_MembersInjector(preferencesServiceProvider, apiServiceProvider, tokenServiceProvider, configurationManagerProvider))));
      // Uses its own ServiceModule method, so the result is a separate object from the system
      // preferences even though the inputs match.
      driverPreferencesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDriverPreferencesServiceFactory.create(sm, appContextProvider, eventBusProvider, dataEncrypterProvider));
      // Needs authentication and driver preferences, which is why it follows them.
      favoriteServiceProvider = DoubleCheck.provider(OldFavouriteService_Factory.create(eventBusProvider, apiServiceProvider, authenticationServiceProvider, driverPreferencesServiceProvider));
      // The station injector reads the favourite service, so that provider must come first.
      stationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStationServiceFactory.create(sm, eventBusProvider, apiServiceProvider,
          InstanceFactory.create(new OldStationService_MembersInjector(driverPreferencesServiceProvider, configurationManagerProvider, favoriteServiceProvider, applicationDisplayFactoryProvider))));
      customerDetailServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCustomerDetailServiceFactory.create(sm, eventBusProvider, apiServiceProvider, authenticationServiceProvider));
      customerCarServiceProvider = DoubleCheck.provider(ServiceModule_ProvideOldCustomerCarServiceFactory.create(sm, eventBusProvider, apiServiceProvider, authenticationServiceProvider));
      // The card injector needs the customer detail service, which is assigned just above.
      cardServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCardServiceFactory.create(sm, eventBusProvider, apiServiceProvider,
          InstanceFactory.create(new CardService_MembersInjector(driverPreferencesServiceProvider, customerDetailServiceProvider, authenticationServiceProvider))));
      statementServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStatementServiceFactory.create(sm, eventBusProvider, apiServiceProvider));
      stationChargeTransactionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStationChargeTransactionServiceFactory.create(sm, eventBusProvider, apiServiceProvider, authenticationServiceProvider));
      // Built from the context, bus and API service. A members injector adds configuration and
      // authentication.
      customerBillingAccountServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCustomerBillingAccountServiceFactory.create(sm, appContextProvider, eventBusProvider, apiServiceProvider,
          InstanceFactory.create(new CustomerBillingAccountService_MembersInjector(configurationManagerProvider, authenticationServiceProvider))));
      // Depends on the billing account provider assigned on the line before.
      billingPlanServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBillingPlanServiceFactory.create(sm, eventBusProvider, apiServiceProvider, customerBillingAccountServiceProvider));
      billingTransactionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBillingTransactionServiceFactory.create(sm, eventBusProvider, apiServiceProvider));
      reservationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideReservationServiceFactory.create(sm, apiServiceProvider, authenticationServiceProvider, eventBusProvider));
      // bind only changes the static type. The provider is the same DoubleCheck object, so
      // InitialLoadingService, StationPageVM and FavouriteStationsVM share one instance.
      favouriteStationServiceProvider = bind(DoubleCheck.provider(FavouriteStationsServiceImpl_Factory.create(apiServiceProvider, eventBusProvider, driverPreferencesServiceProvider, authenticationServiceProvider)));
      paymentGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePaymentGatewayServiceFactory.create(sm, appContextProvider, configurationManagerProvider));
      // The injector needs the payment gateway provider, which is assigned just above.
      paymentMethodServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePaymentMethodServiceFactory.create(sm, appContextProvider, apiServiceProvider, eventBusProvider,
          InstanceFactory.create(new PaymentMethodService_MembersInjector(authenticationServiceProvider, configurationManagerProvider, paymentGatewayServiceProvider))));
      billingSPGlobalProductPricesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory.create(sm, eventBusProvider));
      couponServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCouponServiceFactory.create(sm, apiServiceProvider));
      // Seven providers go to the navigator's members injector, including coupons, billing
      // accounts and payment methods, so all of them are assigned before it.
      navigatorServiceProvider = DoubleCheck.provider(ServiceModule_ProvideNavigatorServiceFactory.create(sm, appContextProvider, eventBusProvider,
          InstanceFactory.create(new NavigatorService_MembersInjector(applicationDisplayFactoryProvider, couponServiceProvider, authenticationServiceProvider,
              customerBillingAccountServiceProvider, paymentMethodServiceProvider, billingSPGlobalProductPricesServiceProvider, configurationManagerProvider))));
      // The registration injector needs the payment method and gateway providers, so it comes
      // after both.
      customerRegistrationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCustomerRegistrationServiceFactory.create(sm, appContextProvider, eventBusProvider, apiServiceProvider,
          InstanceFactory.create(new CustomerRegistrationService_MembersInjector(authenticationServiceProvider, tokenServiceProvider, billingSPGlobalProductPricesServiceProvider,
              paymentMethodServiceProvider, paymentGatewayServiceProvider, driverPreferencesServiceProvider, configurationManagerProvider))));
      // Needs the service provider manager, assigned earlier from the bus.
      stateServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStateServiceFactory.create(sm, eventBusProvider, apiServiceProvider, serviceProviderManagerProvider));
      // Takes fourteen providers, so every one of them has to be assigned before this line.
      initialLoadingServiceProvider = DoubleCheck.provider(InitialLoadingService_Factory.create(tokenServiceProvider, driverPreferencesServiceProvider, eventBusProvider,
          apiServiceProvider, authenticationServiceProvider, serviceProviderManagerProvider, reservationServiceProvider, paymentMethodServiceProvider,
          favouriteStationServiceProvider, customerBillingAccountServiceProvider, billingSPGlobalProductPricesServiceProvider, configurationManagerProvider,
          customerRegistrationServiceProvider, stateServiceProvider));
      // The gateway injectors below read registration, billing and manager providers, which is why
      // these three come late.
      adyenGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePaymentAdyenGatewayServiceFactory.create(sm, appContextProvider, apiServiceProvider,
          InstanceFactory.create(new AdyenGatewayService_MembersInjector(configurationManagerProvider, applicationDisplayFactoryProvider))));
      brainTreeGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBrainTreeGatewayServiceFactory.create(sm, appContextProvider, apiServiceProvider,
          InstanceFactory.create(new BrainTreeGatewayService_MembersInjector(authenticationServiceProvider, configurationManagerProvider, customerRegistrationServiceProvider))));
      stripeGatewayServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStripeGatewayServiceFactory.create(sm, appContextProvider, apiServiceProvider,
          InstanceFactory.create(new StripeGatewayService_MembersInjector(serviceProviderManagerProvider, authenticationServiceProvider, applicationDisplayFactoryProvider,
              customerBillingAccountServiceProvider, customerRegistrationServiceProvider, configurationManagerProvider))));
      // A single injector instance is shared by the site and station in-bounds services, so both
      // get their manager, preferences and configuration from the same providers.
      Provider<MembersInjector<OldInBoundsService>> inBoundsInjector = InstanceFactory.create(
          new OldInBoundsService_MembersInjector(serviceProviderManagerProvider, driverPreferencesServiceProvider, configurationManagerProvider));
      siteInBoundsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSiteInBoundsServiceFactory.create(sm, eventBusProvider, apiServiceProvider, inBoundsInjector));
      stationInBoundsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStationInBoundsServiceFactory.create(sm, eventBusProvider, apiServiceProvider, inBoundsInjector));
      // The site and station paging services take the same seven providers besides the module;
      // only the ServiceModule method differs.
      siteInBoundsPagingServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSiteInBoundsPagingServiceFactory.create(sm, appContextProvider, eventBusProvider,
          apiServiceProvider, driverPreferencesServiceProvider, locationServiceProvider, configurationManagerProvider, serviceProviderManagerProvider));
      stationInBoundsPagingServiceProvider = DoubleCheck.provider(ServiceModule_ProvideStationInBoundsPagingServiceFactory.create(sm, appContextProvider, eventBusProvider,
          apiServiceProvider, driverPreferencesServiceProvider, locationServiceProvider, configurationManagerProvider, serviceProviderManagerProvider));
      // Old car model service built from the bus and the API service. It is a separate binding
      // from the vehicle module's service.
      carModelManufacturerServiceProvider = DoubleCheck.provider(ServiceModule_ProvideOldCarModelManufacturerServiceFactory.create(sm, eventBusProvider, apiServiceProvider));
      analyticsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAnalyticsServiceFactory.create(sm, eventBusProvider));
      queueServiceProvider = DoubleCheck.provider(ServiceModule_ProvideQueueServiceFactory.create(sm, apiServiceProvider));
      nearestStationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideNearestStationServiceFactory.create(sm, apiServiceProvider, webSocketServiceProvider, anonymousSessionServiceProvider));
      // Left uncached, so each get() calls the module method again.
      userRequestedEventServiceProvider = ServiceModule_ProvideUserRequestedEventServiceFactory.create(sm, apiServiceProvider);
      // The HTTP client needs the API service and preferences, so the network providers are
      // assigned after them.
      httpClientProvider = DoubleCheck.provider(new NetworkModule_ProvideHttpClientFactory(networkModule, preferencesServiceProvider, eventBusProvider, apiServiceProvider));
      retrofitProvider = DoubleCheck.provider(new NetworkModule_ProvideRetrofitClientFactory(networkModule, preferencesServiceProvider, httpClientProvider));
      // The three API providers each depend only on the cached Retrofit instance.
      socketApiServiceProvider = DoubleCheck.provider(new NetworkModule_ProvideSocketApiFactory(networkModule, retrofitProvider));
      stationsApiServiceProvider = DoubleCheck.provider(new NetworkModule_ProvideStationApiFactory(networkModule, retrofitProvider));
      sitesApiServiceProvider = DoubleCheck.provider(new NetworkModule_ProvideSitesApiFactory(networkModule, retrofitProvider));
      // The implementation factory is passed uncached, and the DoubleCheck around the module
      // factory keeps the module's result to a single run.
      vehicleCarModelManufacturerServiceProvider = DoubleCheck.provider(VehicleModule_ProvideCarModelManufacturerServiceFactory.create(vehicleModule,
          CarModelManufacturerServiceImpl_Factory.create(apiServiceProvider)));
      vehicleCustomerCarServiceProvider = DoubleCheck.provider(VehicleModule_ProvideCustomerCarServiceFactory.create(vehicleModule,
          CustomerCarServiceImpl_Factory.create(eventBusProvider, apiServiceProvider, authenticationServiceProvider)));
      // Kept in a local because it backs two bindings: the RecentService provider and
      // RecentlyVisitedVM's factory.
      RecentServiceImpl_Factory recentServiceImplProvider = RecentServiceImpl_Factory.create(apiServiceProvider);
      recentServiceProvider = bind(recentServiceImplProvider);
      // The new station service needs the stations API, so it is built after the network module
      // providers.
      kotlinStationServiceProvider = bind(StationServiceImpl_Factory.create(stationsApiServiceProvider, driverPreferencesServiceProvider));
      socketServiceProvider = bind(new SocketServiceImpl_Factory(socketApiServiceProvider));

      // Sized for the twenty entries below. bind turns each typed factory into a
      // Provider<ViewModel>. None of these providers is cached here, so each lookup through a
      // ViewModelFactory goes back to the ViewModel's factory.
      viewModelProviders = MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(20)
          .put(HomePageVM.class, bind(new HomePageVM_Factory(reservationServiceProvider, stationServiceProvider, eventBusProvider, configurationManagerProvider,
              customerBillingAccountServiceProvider, apiServiceProvider, serviceProviderManagerProvider, authenticationServiceProvider,
              billingSPGlobalProductPricesServiceProvider, anonymousSessionServiceProvider, paymentMethodServiceProvider, driverPreferencesServiceProvider,
              customerRegistrationServiceProvider, billingPlanServiceProvider)))
          .put(LoginPageVM.class, bind(new LoginPageVM_Factory(configurationManagerProvider, authenticationServiceProvider, eventBusProvider, preferencesServiceProvider)))
          .put(SplashVM.class, bind(new SplashVM_Factory(authenticationServiceProvider, driverPreferencesServiceProvider, initialLoadingServiceProvider)))
          .put(NotificationsPageVM.class, bind(new NotificationsPageVM_Factory(userRequestedEventServiceProvider)))
          .put(SmartChargingDefaultPageViewModel.class, bind(SmartChargingDefaultPageViewModel_Factory.getInstance()))
          .put(MemberPageVM.class, bind(new MemberPageVM_Factory(authenticationServiceProvider, customerDetailServiceProvider, configurationManagerProvider, preferencesServiceProvider)))
          .put(VehiclePageVM.class, bind(new VehiclePageVM_Factory(configurationManagerProvider, authenticationServiceProvider, vehicleCustomerCarServiceProvider,
              vehicleCarModelManufacturerServiceProvider, preferencesServiceProvider)))
          .put(AboutPageVM.class, bind(new AboutPageVM_Factory(configurationManagerProvider, serviceProviderManagerProvider)))
          .put(ReportIssueVM.class, bind(new ReportIssueVM_Factory(configurationManagerProvider, authenticationServiceProvider, billingSPGlobalProductPricesServiceProvider,
              serviceProviderManagerProvider, IssueServiceImpl_Factory.create(apiServiceProvider))))
          .put(BillingTransactionVM.class, bind(new BillingTransactionVM_Factory(configurationManagerProvider, BillingTransactionServiceImpl_Factory.create(apiServiceProvider))))
          .put(NearestStationVM.class, bind(NearestStationVM_Factory.create(eventBusProvider, authenticationServiceProvider, anonymousSessionServiceProvider,
              driverPreferencesServiceProvider, configurationManagerProvider, apiServiceProvider, locationServiceProvider, nearestStationServiceProvider,
              applicationDisplayFactoryProvider, serviceProviderManagerProvider, socketServiceProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider)))
          .put(StationPageVM.class, bind(StationPageVM_Factory.create(kotlinStationServiceProvider, webSocketServiceProvider, configurationManagerProvider,
              favouriteStationServiceProvider, eventBusProvider)))
          .put(ChargeHistoryPageVM.class, bind(new ChargeHistoryPageVM_Factory(authenticationServiceProvider,
              new ChargeHistoryServiceImpl_Factory(authenticationServiceProvider, apiServiceProvider), configurationManagerProvider,
              CustomerDetailServiceImpl_Factory.create(authenticationServiceProvider, apiServiceProvider))))
          .put(ChargingTransactionVM.class, bind(new ChargingTransactionVM_Factory(appContextProvider,
              new ChargingTransactionServiceImpl_Factory(apiServiceProvider), customerBillingAccountServiceProvider)))
          .put(FavouriteStationsVM.class, bind(new FavouriteStationsVM_Factory(favouriteStationServiceProvider, authenticationServiceProvider, eventBusProvider)))
          .put(RecentlyVisitedVM.class, bind(new RecentlyVisitedVM_Factory(recentServiceImplProvider)))
          .put(FindSiteListVM.class, bind(new FindSiteListVM_Factory(new SiteInBoundsPagingService_Factory(sitesApiServiceProvider, driverPreferencesServiceProvider,
              serviceProviderManagerProvider, eventBusProvider, configurationManagerProvider, appContextProvider, locationServiceProvider), driverPreferencesServiceProvider)))
          .put(FindStationListVM.class, bind(new FindStationListVM_Factory(new StationInBoundsPagingService_Factory(stationsApiServiceProvider,
              driverPreferencesServiceProvider, serviceProviderManagerProvider, eventBusProvider), driverPreferencesServiceProvider)))
          .put(FindSiteMapVM.class, bind(new FindSiteMapVM_Factory(new SiteInBoundsService_Factory(sitesApiServiceProvider, driverPreferencesServiceProvider,
              serviceProviderManagerProvider, configurationManagerProvider), configurationManagerProvider, driverPreferencesServiceProvider,
              locationServiceProvider, eventBusProvider)))
          .put(FindStationMapVM.class, bind(new FindStationMapVM_Factory(new StationInBoundsService_Factory(driverPreferencesServiceProvider,
              serviceProviderManagerProvider, configurationManagerProvider, stationsApiServiceProvider), configurationManagerProvider,
              driverPreferencesServiceProvider, locationServiceProvider, eventBusProvider)))
          .build();

      // Sized for its fourteen entries: five activities and nine fragments. Each value wraps one
      // lambda that runs when the dispatching injector finds the instance's class in this map.
      androidInjectorFactories = MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(14)
          .put(BillingTransactionPageActivity.class, this.<BillingTransactionPageActivity>subcomponent(a -> {
            // The base activity fields come first, including the activity's own dispatching
            // injector over this map, and then the page's own fields.
            activity(a);
            // A new ViewModelFactory each time, but always over the one shared viewModelProviders
            // map.
            a.viewModelFactory = viewModelFactory();
            // The activity itself fills the last two constructor parameters. The two services come
            // from cached providers, so every adapter built here shares them.
            a.billingTransactionsRecyclerAdapter = new BillingTransactionsRecyclerAdapter(customerBillingAccountServiceProvider.get(),
                configurationManagerProvider.get(), a, a);
            // The same cached API service that every service factory received.
            a.apiService = apiServiceProvider.get();
          }))
          .put(ChargeHistoryPageActivity.class, this.<ChargeHistoryPageActivity>subcomponent(a -> {
            activity(a);
            a.viewModelFactory = viewModelFactory();
            // A new adapter per injection, built from the cached billing account service and
            // configuration manager.
            a.chargeHistoryRecyclerAdapter = new ChargeHistoryRecyclerAdapter(customerBillingAccountServiceProvider.get(), configurationManagerProvider.get());
          }))
          .put(ChargingTransactionDetailsActivity.class, this.<ChargingTransactionDetailsActivity>subcomponent(a -> {
            activity(a);
            // This page needs only the base fields and a ViewModelFactory.
            a.viewModelFactory = viewModelFactory();
          }))
          .put(StationPageActivity.class, this.<StationPageActivity>subcomponent(a -> {
            activity(a);
            // Set through the page's members injector methods rather than by writing fields
            // directly, after the base fields.
            StationPageActivity_MembersInjector.injectConfigurationManager(a, configurationManagerProvider.get());
            StationPageActivity_MembersInjector.injectAuthenticationService(a, authenticationServiceProvider.get());
            // The factory resolves StationPageVM through the shared map entry, which uses the new
            // station service and the web socket service.
            StationPageActivity_MembersInjector.injectViewModelFactory(a, viewModelFactory());
          }))
          .put(VehiclePageActivity.class, this.<VehiclePageActivity>subcomponent(a -> {
            activity(a);
            // VehiclePageVM is looked up through this factory, which reaches the vehicle module's
            // two services.
            a.viewModelFactory = viewModelFactory();
          }))
          // The fragments below inject themselves through AndroidSupportInjection from their host
          // activity's injector, so each has an entry here as well.
          .put(StationDetailsPageFragment.class, this.<StationDetailsPageFragment>subcomponent(f -> {
            // Fragments get only the system locator and display factory from fragment(); the
            // ViewModelFactory and API service are added afterwards.
            fragment(f);
            StationDetailsPageFragment_MembersInjector.injectViewModelFactory(f, viewModelFactory());
            StationDetailsPageFragment_MembersInjector.injectApiService(f, apiServiceProvider.get());
          }))
          .put(StationPeakTimePageFragment.class, this.<StationPeakTimePageFragment>subcomponent(f -> {
            fragment(f);
            // Only a ViewModelFactory besides the base fragment fields.
            StationPeakTimePageFragment_MembersInjector.injectViewModelFactory(f, viewModelFactory());
          }))
          .put(StationSocketsPageFragment.class, this.<StationSocketsPageFragment>subcomponent(f -> {
            fragment(f);
            StationSocketsPageFragment_MembersInjector.injectViewModelFactory(f, viewModelFactory());
            // A new adapter per injection, with the fragment itself as the third argument.
            StationSocketsPageFragment_MembersInjector.injectSocketsRecyclerAdapter(f, new StationSocketsRecyclerAdapter(configurationManagerProvider.get(),
                authenticationServiceProvider.get(), f));
          }))
          .put(FavouriteStationsPageFragment.class, this.<FavouriteStationsPageFragment>subcomponent(f -> {
            fragment(f);
            // The fragment fills both adapter parameters, so the adapter is built before the
            // ViewModelFactory is set.
            f.stationsAdapter = new FavouriteStationsRecyclerAdapter(f, f);
            f.viewModelFactory = viewModelFactory();
          }))
          .put(RecentlyVisitedPageFragment.class, this.<RecentlyVisitedPageFragment>subcomponent(f -> {
            fragment(f);
            f.viewModelFactory = viewModelFactory();
            f.recentCustomerLandmarksRecyclerAdapter = new RecentCustomerLandmarksRecyclerAdapter(f, f);
            // The cached bus, which is the same instance every service in the graph posts to.
            f.eventService = eventBusProvider.get();
          }))
          .put(FindSiteListPageFragment.class, this.<FindSiteListPageFragment>subcomponent(f -> {
            fragment(f);
            // Each injection builds a new paging adapter that takes the fragment as its only
            // argument.
            f.pagerAdapter = new SitePagingAdapter(f);
            f.viewModelFactory = viewModelFactory();
          }))
          .put(FindStationListPageFragment.class, this.<FindStationListPageFragment>subcomponent(f -> {
            fragment(f);
            f.viewModelFactory = viewModelFactory();
            // Same pattern as the site list: a new paging adapter that takes the fragment.
            f.pagerAdapter = new StationPagingAdapter(f);
          }))
          .put(FindSiteMapFragment.class, this.<FindSiteMapFragment>subcomponent(f -> {
            fragment(f);
            // The map fragment needs only the base fields and a ViewModelFactory.
            f.viewModelFactory = viewModelFactory();
          }))
          .put(FindStationMapFragment.class, this.<FindStationMapFragment>subcomponent(f -> {
            fragment(f);
            // FindStationMapVM is resolved through this factory using the station in-bounds
            // service built in its map entry.
            f.viewModelFactory = viewModelFactory();
          }))
          .build();
    }

    /**
     * The cast is unchecked and erased at runtime. A provider whose product does not fit T would
     * only fail with ClassCastException where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> Provider<T> bind(Provider<?> provider) {
      return (Provider<T>) provider;
    }

    /**
     * Wraps one Subcomponent in InstanceFactory, so every get() on the map value returns that same
     * Subcomponent object.
     */
    private <T> Provider<AndroidInjector.Factory<?>> subcomponent(Consumer<T> injection) {
      return InstanceFactory.create(new Subcomponent(injection));
    }

    /**
     * Returns a new injector on each call over the shared class-keyed map. The string-keyed map is
     * empty, so only the classes listed in androidInjectorFactories can be injected this way.
     */
    public DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories,
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * A new factory per call, but every factory reads the same viewModelProviders map, so the
     * ViewModel bindings stay the same wherever one is used.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(viewModelProviders);
    }

    /** The members InjectedActivity declares, which every activity below it gets. */
    private void activity(InjectedActivity instance) {
      // Each activity gets its own dispatching injector, and all of them read the one shared
      // factory map.
      instance.androidInjector = dispatchingAndroidInjector();
      // The application and system locators are read from cached providers, so every activity
      // holds the same two objects.
      instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
      instance.systemServiceLocator = systemServiceLocatorProvider.get();
      instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    }

    /**
     * Sets only the system locator and display factory. Unlike activity(), it sets no injector and
     * no application locator.
     */
    private void fragment(InjectedFragment instance) {
      InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
      InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    }

    /**
     * Android creates the messaging service, so its two locators are pushed in here. Both are the
     * cached instances every screen shares.
     */
    @Override
    public void inject(ZalvadexFirebaseMessagingService service) {
      ZalvadexFirebaseMessagingService_MembersInjector.injectApplicationServiceLocator(service, applicationServiceLocatorProvider.get());
      ZalvadexFirebaseMessagingService_MembersInjector.injectSystemServiceLocator(service, systemServiceLocatorProvider.get());
    }

    /**
     * The item view gets only the two cached locators through its own injector.
     */
    @Override
    public void inject(QueueStationItemView view) {
      QueueStationItemView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
      QueueStationItemView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * The swipe view gets the two cached locators and nothing else.
     */
    @Override
    public void inject(SocketSwipeView view) {
      SocketSwipeView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
      SocketSwipeView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * The legend view gets the same two cached locators, in the opposite order of the calls.
     */
    @Override
    public void inject(LegendView view) {
      LegendView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
      LegendView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
    }

    /**
     * The station item view gets the two cached locators through its own injector.
     */
    @Override
    public void inject(StationItemView view) {
      StationItemView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
      StationItemView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * This view gets only the configuration manager, with no locators. It takes the same cached
     * instance the ViewModels use.
     */
    @Override
    public void inject(NearestStationView view) {
      NearestStationView_MembersInjector.injectConfigurationManager(view, configurationManagerProvider.get());
    }

    @Override
    public void inject(SiteItemView view) {
      SiteItemView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
      SiteItemView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * The reservation item gets the two cached locators; if it is the first to ask, ConfigModule
     * runs here.
     */
    @Override
    public void inject(ReservationItem view) {
      ReservationItem_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
      ReservationItem_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
    }

    /**
     * Gets the application locator and the cached authentication service, but not the system
     * locator.
     */
    @Override
    public void inject(SiteSocketItemView view) {
      SiteSocketItemView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
      SiteSocketItemView_MembersInjector.injectAuthenticationService(view, authenticationServiceProvider.get());
    }

    /**
     * Gets authentication and configuration and no locator at all.
     */
    @Override
    public void inject(StationSocketGridView view) {
      StationSocketGridView_MembersInjector.injectAuthenticationService(view, authenticationServiceProvider.get());
      StationSocketGridView_MembersInjector.injectConfigurationManager(view, configurationManagerProvider.get());
    }

    /**
     * Used for fragments that need only the base fields; it runs the same fragment() step as the
     * other overloads.
     */
    @Override
    public void inject(InjectedFragment injectedFragment) {
      fragment(injectedFragment);
    }

    /**
     * Used for activities that need only the base fields, including their own dispatching
     * injector.
     */
    @Override
    public void inject(InjectedActivity injectedActivity) {
      activity(injectedActivity);
    }

    /**
     * The drawer view gets the two cached locators.
     */
    @Override
    public void inject(LeftSideMenuDrawerView view) {
      LeftSideMenuDrawerView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
      LeftSideMenuDrawerView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * The one-time dialogs get the two cached locators.
     */
    @Override
    public void inject(OneTimeDialogs dialogs) {
      OneTimeDialogs_MembersInjector.injectSystemServiceLocator(dialogs, systemServiceLocatorProvider.get());
      OneTimeDialogs_MembersInjector.injectApplicationServiceLocator(dialogs, applicationServiceLocatorProvider.get());
    }

    /**
     * The charge end dialog gets the same two cached locators.
     */
    @Override
    public void inject(ChargeEndDialog dialog) {
      ChargeEndDialog_MembersInjector.injectApplicationServiceLocator(dialog, applicationServiceLocatorProvider.get());
      ChargeEndDialog_MembersInjector.injectSystemServiceLocator(dialog, systemServiceLocatorProvider.get());
    }

    /**
     * The card one-time-password dialog gets the two cached locators.
     */
    @Override
    public void inject(OTPCardDialog dialog) {
      OTPCardDialog_MembersInjector.injectSystemServiceLocator(dialog, systemServiceLocatorProvider.get());
      OTPCardDialog_MembersInjector.injectApplicationServiceLocator(dialog, applicationServiceLocatorProvider.get());
    }

    /**
     * The coupon dialog gets the two cached locators.
     */
    @Override
    public void inject(ExternalCouponDialog dialog) {
      ExternalCouponDialog_MembersInjector.injectSystemServiceLocator(dialog, systemServiceLocatorProvider.get());
      ExternalCouponDialog_MembersInjector.injectApplicationServiceLocator(dialog, applicationServiceLocatorProvider.get());
    }

    /**
     * The support dialog gets the two cached locators.
     */
    @Override
    public void inject(CallSupportDialog dialog) {
      CallSupportDialog_MembersInjector.injectSystemServiceLocator(dialog, systemServiceLocatorProvider.get());
      CallSupportDialog_MembersInjector.injectApplicationServiceLocator(dialog, applicationServiceLocatorProvider.get());
    }

    /**
     * The register page needs only the base activity fields.
     */
    @Override
    public void inject(RegisterPageActivity activity) {
      activity(activity);
    }

    /**
     * Like the register page, the invited-member page needs only the base activity fields.
     */
    @Override
    public void inject(RegisterInvitedMemberPageActivity activity) {
      activity(activity);
    }

    /**
     * fragment() already sets a display factory from the same cached provider, so displayFactory
     * refers to that same instance.
     */
    @Override
    public void inject(LoginPageFragment fragment) {
      fragment(fragment);
      fragment.viewModelFactory = viewModelFactory();
      fragment.displayFactory = applicationDisplayFactoryProvider.get();
    }

    /**
     * The base step and the page's own injector both read the cached locator, so they set the same
     * object.
     */
    @Override
    public void inject(MembersPageActivity activity) {
      activity(activity);
      MembersPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * A ViewModelFactory for MemberPageVM, plus the cached event bus through the injector's
     * setter-style method.
     */
    @Override
    public void inject(MemberPageActivity activity) {
      activity(activity);
      MemberPageActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
      MemberPageActivity_MembersInjector.injectSetEventService(activity, eventBusProvider.get());
    }

    /**
     * The main activity gets the base fields and the application locator again through its own
     * injector.
     */
    @Override
    public void inject(MainActivity activity) {
      activity(activity);
      MainActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Same pattern as the main activity: base fields plus the application locator through its own
     * injector.
     */
    @Override
    public void inject(AccountPageActivity activity) {
      activity(activity);
      AccountPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fragment fields plus the application locator, which fragment() does not set.
     */
    @Override
    public void inject(FavoritePageFragment fragment) {
      fragment(fragment);
      FavoritePageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
    }

    /**
     * SplashVM is resolved through the factory's map entry, which takes the authentication, driver
     * preferences and initial loading providers.
     */
    @Override
    public void inject(SplashActivity activity) {
      activity(activity);
      activity.viewModelFactory = viewModelFactory();
    }

    /**
     * ReportIssueVM is resolved through this factory, which builds a new issue service
     * implementation from the API service.
     */
    @Override
    public void inject(ReportIssuePageActivity activity) {
      activity(activity);
      activity.viewModelFactory = viewModelFactory();
    }

    /**
     * driverServiceLocator is the cached application locator, which fragment() does not set.
     */
    @Override
    public void inject(MyChargingPageFragment fragment) {
      fragment(fragment);
      fragment.viewModelFactory = viewModelFactory();
      fragment.driverServiceLocator = applicationServiceLocatorProvider.get();
    }

    /**
     * The loader view gets the two cached locators.
     */
    @Override
    public void inject(ClearingHouseLoaderView view) {
      ClearingHouseLoaderView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
      ClearingHouseLoaderView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * A new prices factory for each injected view, built from the context that BaseModule provides
     * on this get().
     */
    @Override
    public void inject(CustomerContractSliderView view) {
      CustomerContractSliderView_MembersInjector.injectPricesFactory(view, new ContractPricesViewModelFactory(appContextProvider.get()));
      CustomerContractSliderView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * Base activity fields plus the system locator again through the page's own injector, which
     * reads the same cached instance.
     */
    @Override
    public void inject(ForgotPasswordActivity activity) {
      activity(activity);
      ForgotPasswordActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
    }

    /**
     * This screen takes eleven services directly instead of a locator. Any that are still unbuilt
     * are created on these get() calls.
     */
    @Override
    public void inject(ProfilePageActivity activity) {
      activity(activity);
      ProfilePageActivity_MembersInjector.injectApplicationDisplayFactory(activity, applicationDisplayFactoryProvider.get());
      ProfilePageActivity_MembersInjector.injectEventService(activity, eventBusProvider.get());
      ProfilePageActivity_MembersInjector.injectConfigurationManager(activity, configurationManagerProvider.get());
      ProfilePageActivity_MembersInjector.injectServiceProviderManager(activity, serviceProviderManagerProvider.get());
      ProfilePageActivity_MembersInjector.injectCustomerDetailService(activity, customerDetailServiceProvider.get());
      ProfilePageActivity_MembersInjector.injectAuthenticationService(activity, authenticationServiceProvider.get());
      ProfilePageActivity_MembersInjector.injectApiService(activity, apiServiceProvider.get());
      ProfilePageActivity_MembersInjector.injectStateService(activity, stateServiceProvider.get());
      ProfilePageActivity_MembersInjector.injectBillingSPGlobalProductPricesService(activity, billingSPGlobalProductPricesServiceProvider.get());
      ProfilePageActivity_MembersInjector.injectCustomerRegistrationService(activity, customerRegistrationServiceProvider.get());
      ProfilePageActivity_MembersInjector.injectPicasso(activity, picassoProvider.get());
    }

    /**
     * Base fields plus both locators through the page's own injector; all of them are the cached
     * instances.
     */
    @Override
    public void inject(ResetPasswordActivity activity) {
      activity(activity);
      ResetPasswordActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
      ResetPasswordActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
    }

    /**
     * Gets configuration, the API service and a ViewModelFactory. NotificationsPageVM reaches
     * events through the uncached user event provider.
     */
    @Override
    public void inject(NotificationsPageActivity activity) {
      activity(activity);
      activity.configurationManager = configurationManagerProvider.get();
      activity.apiService = apiServiceProvider.get();
      activity.viewModelFactory = viewModelFactory();
    }

    /**
     * The web info page needs only the base activity fields.
     */
    @Override
    public void inject(WebInfoPageActivity activity) {
      activity(activity);
    }

    /**
     * Seven fields are written directly, all from cached providers except the ViewModelFactory,
     * which is new for this injection.
     */
    @Override
    public void inject(AboutPageActivity activity) {
      activity(activity);
      activity.configManager = configurationManagerProvider.get();
      activity.authService = authenticationServiceProvider.get();
      activity.billingSPGlobalProductPricesService = billingSPGlobalProductPricesServiceProvider.get();
      activity.serviceProviderManager = serviceProviderManagerProvider.get();
      activity.customerBillingAccountService = customerBillingAccountServiceProvider.get();
      activity.viewModelFactory = viewModelFactory();
      activity.apiService = apiServiceProvider.get();
    }

    /**
     * Base fields plus the application locator through its own injector.
     */
    @Override
    public void inject(PaymentMethodsPageActivity activity) {
      activity(activity);
      PaymentMethodsPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Same pattern as the payment methods list: base fields plus the application locator.
     */
    @Override
    public void inject(PaymentMethodPageActivity activity) {
      activity(activity);
      PaymentMethodPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus both locators through the page's own injector.
     */
    @Override
    public void inject(AvailableBillingPlanSubscriptionActivity activity) {
      activity(activity);
      AvailableBillingPlanSubscriptionActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
      AvailableBillingPlanSubscriptionActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(CardsPageActivity activity) {
      activity(activity);
      CardsPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * The drop-in service gets only the system locator.
     */
    @Override
    public void inject(AdyenDropInService adyenDropInService) {
      adyenDropInService.serviceLocator = systemServiceLocatorProvider.get();
    }

    /**
     * The cast picks the base drop-in overload. Without it, overload resolution picks this method,
     * which would then call itself without end.
     */
    @Override
    public void inject(AdyenOtpDropInService adyenOtpDropInService) {
      inject((AdyenDropInService) adyenOtpDropInService);
    }

    /**
     * Runs the base overload through the same cast, then adds the application locator that only
     * this subtype takes.
     */
    @Override
    public void inject(AdyenRegisterDropInService adyenRegisterDropInService) {
      inject((AdyenDropInService) adyenRegisterDropInService);
      adyenRegisterDropInService.driverServiceLocator = applicationServiceLocatorProvider.get();
    }

    /**
     * The person one-time-password dialog gets the two cached locators.
     */
    @Override
    public void inject(OTPPersonDialog dialog) {
      OTPPersonDialog_MembersInjector.injectSystemServiceLocator(dialog, systemServiceLocatorProvider.get());
      OTPPersonDialog_MembersInjector.injectApplicationServiceLocator(dialog, applicationServiceLocatorProvider.get());
    }

    /**
     * The address one-time-password dialog gets the two cached locators.
     */
    @Override
    public void inject(OtpAddressDialog dialog) {
      OtpAddressDialog_MembersInjector.injectApplicationServiceLocator(dialog, applicationServiceLocatorProvider.get());
      OtpAddressDialog_MembersInjector.injectSystemServiceLocator(dialog, systemServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(CardPageActivity activity) {
      activity(activity);
      CardPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * The recent service is uncached, so each injection of this fragment gets a service freshly
     * built by its factory.
     */
    @Override
    public void inject(FindStationPageFragment fragment) {
      fragment(fragment);
      FindStationPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      FindStationPageFragment_MembersInjector.injectRecentService(fragment, recentServiceProvider.get());
    }

    /**
     * The payment page needs only the base activity fields.
     */
    @Override
    public void inject(AdyenPaymentPageActivity activity) {
      activity(activity);
    }

    /**
     * The pay-as-you-go view gets the two cached locators.
     */
    @Override
    public void inject(PayAsYouGoView payAsYouGoView) {
      PayAsYouGoView_MembersInjector.injectApplicationServiceLocator(payAsYouGoView, applicationServiceLocatorProvider.get());
      PayAsYouGoView_MembersInjector.injectSystemServiceLocator(payAsYouGoView, systemServiceLocatorProvider.get());
    }

    /**
     * The search handler gets the cached bus and display factory, and no locators.
     */
    @Override
    public void inject(HomeSearchViewHandler handler) {
      HomeSearchViewHandler_MembersInjector.injectEventService(handler, eventBusProvider.get());
      HomeSearchViewHandler_MembersInjector.injectDisplayFactory(handler, applicationDisplayFactoryProvider.get());
    }

    /**
     * Base fields plus both locators through its own injector.
     */
    @Override
    public void inject(FindStationOrSiteSelectionPageActivity activity) {
      activity(activity);
      FindStationOrSiteSelectionPageActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
      FindStationOrSiteSelectionPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * fragment() already sets a display factory, and this injector sets one again from the same
     * cached provider, then adds a ViewModelFactory.
     */
    @Override
    public void inject(HomePageFragment fragment) {
      fragment(fragment);
      HomePageFragment_MembersInjector.injectApplicationDisplayFactory(fragment, applicationDisplayFactoryProvider.get());
      HomePageFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
    }

    /**
     * Base fragment fields plus the application locator.
     */
    @Override
    public void inject(ActivationPageFragment fragment) {
      fragment(fragment);
      ActivationPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
    }

    /**
     * The queue fragment needs only the base fragment fields.
     */
    @Override
    public void inject(JoinQueueFragment fragment) {
      fragment(fragment);
    }

    /**
     * Base fields plus both locators through its own injector.
     */
    @Override
    public void inject(ExternalPaymentMethodPageActivity activity) {
      activity(activity);
      ExternalPaymentMethodPageActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
      ExternalPaymentMethodPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(MyVehiclesPageActivity activity) {
      activity(activity);
      MyVehiclesPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Set only through the fragment's own injector; the base fragment() step is not part of this
     * overload.
     */
    @Override
    public void inject(RegisterPageFragment fragment) {
      RegisterPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
      RegisterPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
    }

    /**
     * Like the other register fragments, only the two locators, through the fragment's own
     * injector.
     */
    @Override
    public void inject(RegisterCustomerPageFragment fragment) {
      RegisterCustomerPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterCustomerPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterAddressPageFragment fragment) {
      RegisterAddressPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterAddressPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterVehiclePageFragment fragment) {
      RegisterVehiclePageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterVehiclePageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterCurrencyPageFragment fragment) {
      RegisterCurrencyPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterCurrencyPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterPlansPageFragment fragment) {
      RegisterPlansPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterPlansPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterPaymentPageFragment fragment) {
      RegisterPaymentPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterPaymentPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterCardPageFragment fragment) {
      RegisterCardPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterCardPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterPrepaidPageFragment fragment) {
      RegisterPrepaidPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterPrepaidPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterDropInPageFragment fragment) {
      RegisterDropInPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterDropInPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Only the two locators, through its own injector.
     */
    @Override
    public void inject(RegisterExternalPaymentPageFragment fragment) {
      RegisterExternalPaymentPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
      RegisterExternalPaymentPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(FilterPageActivity activity) {
      activity(activity);
      FilterPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(StationSocketPageActivity activity) {
      activity(activity);
      StationSocketPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * fragment() sets the system locator, and this injector sets it again from the same cached
     * provider, then adds the application locator.
     */
    @Override
    public void inject(ReservationListFragment fragment) {
      fragment(fragment);
      ReservationListFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
      ReservationListFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(MyStatementsPageActivity activity) {
      activity(activity);
      MyStatementsPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(StatementPageActivity activity) {
      activity(activity);
      StatementPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * The image page gets only the application locator, written directly.
     */
    @Override
    public void inject(ImageSliderPage imageSliderPage) {
      imageSliderPage.serviceLocator = applicationServiceLocatorProvider.get();
    }

    /**
     * No members are set. The empty body still meets the component interface's inject method for
     * this type.
     */
    @Override
    public void inject(VideoSliderPage videoSliderPage) {
    }

    /**
     * The linker gets only the application locator, written directly.
     */
    @Override
    public void inject(DPLinker dpLinker) {
      dpLinker.serviceLocator = applicationServiceLocatorProvider.get();
    }

    /**
     * The consent page needs only the base activity fields.
     */
    @Override
    public void inject(DriverConsentUpdateActivity activity) {
      activity(activity);
    }

    /**
     * Only the two locators, through its own injector, with no fragment() step.
     */
    @Override
    public void inject(RegisterMonerisPaymentPageFragment fragment) {
      RegisterMonerisPaymentPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
      RegisterMonerisPaymentPageFragment_MembersInjector.injectApplicationServiceLocator(fragment, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus both locators through its own injector.
     */
    @Override
    public void inject(MonerisPaymentMethodPageActivity activity) {
      activity(activity);
      MonerisPaymentMethodPageActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
      MonerisPaymentMethodPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * The gateway view gets the two cached locators.
     */
    @Override
    public void inject(MonerisPaymentGatewayView view) {
      MonerisPaymentGatewayView_MembersInjector.injectSystemServiceLocator(view, systemServiceLocatorProvider.get());
      MonerisPaymentGatewayView_MembersInjector.injectApplicationServiceLocator(view, applicationServiceLocatorProvider.get());
    }

    /**
     * Only the system locator, through its own injector, with no fragment() step.
     */
    @Override
    public void inject(SettingsPageFragment fragment) {
      SettingsPageFragment_MembersInjector.injectSystemServiceLocator(fragment, systemServiceLocatorProvider.get());
    }

    /**
     * Base fields plus both locators through its own injector.
     */
    @Override
    public void inject(CardReportActivity activity) {
      activity(activity);
      CardReportActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
      CardReportActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(MemberWalletsPageActivity activity) {
      activity(activity);
      MemberWalletsPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the application locator.
     */
    @Override
    public void inject(MemberWalletPageActivity activity) {
      activity(activity);
      MemberWalletPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * The old station service is written here, while the map's SmartChargingDefaultPageViewModel
     * entry comes from a factory that takes no providers.
     */
    @Override
    public void inject(SmartChargingDefaultPageFragment fragment) {
      fragment(fragment);
      fragment.viewModelFactory = viewModelFactory();
      fragment.stationService = stationServiceProvider.get();
      fragment.authenticationService = authenticationServiceProvider.get();
      fragment.displayFactory = applicationDisplayFactoryProvider.get();
      fragment.apiService = apiServiceProvider.get();
    }

    /**
     * Base fields plus both locators through its own injector.
     */
    @Override
    public void inject(AgreementPageActivity activity) {
      activity(activity);
      AgreementPageActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
      AgreementPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Writes the same cached loader and driver preferences that SplashVM's map entry takes, so
     * both routes reach one instance each.
     */
    @Override
    public void inject(SplashVM splashViewModel) {
      splashViewModel.initialLoadingService = initialLoadingServiceProvider.get();
      splashViewModel.driverPreferences = driverPreferencesServiceProvider.get();
    }

    /**
     * Base fields plus both locators through its own injector.
     */
    @Override
    public void inject(QRCodeScanPageActivity activity) {
      activity(activity);
      QRCodeScanPageActivity_MembersInjector.injectSystemServiceLocator(activity, systemServiceLocatorProvider.get());
      QRCodeScanPageActivity_MembersInjector.injectApplicationServiceLocator(activity, applicationServiceLocatorProvider.get());
    }

    /**
     * Base fields plus the cached queue service.
     */
    @Override
    public void inject(QueueActivity activity) {
      activity(activity);
      QueueActivity_MembersInjector.injectQueueService(activity, queueServiceProvider.get());
    }

    /**
     * The promo page gets only the application locator.
     */
    @Override
    public void inject(RegisterPromoPage registerPromoPage) {
      RegisterPromoPage_MembersInjector.injectApplicationServiceLocator(registerPromoPage, applicationServiceLocatorProvider.get());
    }
  }

  /**
   * The subcomponent of one activity or fragment entry: its factory hands out the injector, whose
   * inject runs the entry's members injection on the instance.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  private static final class Subcomponent implements
      ActivityBuilderModule_BindBillingTransactionsActivity.BillingTransactionPageActivitySubcomponent,
      ActivityBuilderModule_BindBillingTransactionsActivity.BillingTransactionPageActivitySubcomponent.Factory,
      ActivityBuilderModule_BindChargeHistoryPage.ChargeHistoryPageActivitySubcomponent,
      ActivityBuilderModule_BindChargeHistoryPage.ChargeHistoryPageActivitySubcomponent.Factory,
      ActivityBuilderModule_BindChargingTransactionDetails.ChargingTransactionDetailsActivitySubcomponent,
      ActivityBuilderModule_BindChargingTransactionDetails.ChargingTransactionDetailsActivitySubcomponent.Factory,
      ActivityBuilderModule_BindStationPage.StationPageActivitySubcomponent,
      ActivityBuilderModule_BindStationPage.StationPageActivitySubcomponent.Factory,
      ActivityBuilderModule_BindVehiclePageActivity.VehiclePageActivitySubcomponent,
      ActivityBuilderModule_BindVehiclePageActivity.VehiclePageActivitySubcomponent.Factory {
    // Raw type, so accept takes any Object. The lambda's own parameter type decides what it
    // actually accepts.
    private final Consumer injection;

    // The lambda captures the component instance and reads its providers each time inject runs.
    Subcomponent(Consumer injection) {
      this.injection = injection;
    }

    // One object acts as both factory and injector for its class. It holds no per-instance state,
    // so returning itself for each instance is enough.
    @Override
    public AndroidInjector create(Object instance) {
      // A null instance fails here with NullPointerException before any injection.
      Preconditions.checkNotNull(instance);
      return this;
    }

    // The dispatching injector matches entries by the instance's class, so the lambda receives the
    // type it was written for. An instance of another type would fail with ClassCastException
    // inside the lambda.
    @Override
    public void inject(Object instance) {
      injection.accept(instance);
    }
  }
}
