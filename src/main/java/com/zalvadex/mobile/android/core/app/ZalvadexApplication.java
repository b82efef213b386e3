/*
 * Sets up the application process and follows which activities are on screen. attachBaseContext
 * runs first and wraps the base context in the language saved in preferences. onCreate then builds
 * the dependency component, stores it in ApplicationComponentHolder and fills the system and
 * driver service locators from its providers. Only after that does it subscribe the locators to
 * each other, start the web socket service and take the event bus. The activity lifecycle
 * callbacks keep a count of started activities; its first step from zero and its return to zero
 * publish START/RESUME and DESTROY events on that bus and switch the navigator and web socket flag
 * on and off. Static helpers give other code the component, an Espresso check and a
 * visible-activity test.
 */
package com.zalvadex.mobile.android.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.android.core.modules.NetworkModule;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.DPLinker;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.utils.validation.ZalvadexConfirmEmail;
import com.zalvadex.mobile.android.core.utils.validation.ZalvadexEmail;
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.activity.AgreementPageActivity;
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity;
import com.zalvadex.mobile.android.driver.activity.CardPageActivity;
import com.zalvadex.mobile.android.driver.activity.CardReportActivity;
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity;
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity;
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.MemberWalletPageActivity;
import com.zalvadex.mobile.android.driver.activity.MemberWalletsPageActivity;
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity;
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity;
import com.zalvadex.mobile.android.driver.activity.MyVehiclesPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;
import com.zalvadex.mobile.android.driver.activity.QRCodeScanPageActivity;
import com.zalvadex.mobile.android.driver.activity.QueueActivity;
import com.zalvadex.mobile.android.driver.activity.RegisterInvitedMemberPageActivity;
import com.zalvadex.mobile.android.driver.activity.RegisterPageActivity;
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity;
import com.zalvadex.mobile.android.driver.activity.StatementPageActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity;
import com.zalvadex.mobile.android.driver.config.BaseModule;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideLocationServiceFactory;
import com.zalvadex.mobile.android.driver.config.ConfigModule;
import com.zalvadex.mobile.android.driver.config.ServiceModule;
import com.zalvadex.mobile.android.driver.config.VehicleModule;
import com.zalvadex.mobile.android.driver.fragment.ActivationPageFragment;
import com.zalvadex.mobile.android.driver.fragment.FavoritePageFragment;
import com.zalvadex.mobile.android.driver.fragment.FindStationPageFragment;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment;
import com.zalvadex.mobile.android.driver.fragment.home.HomePageFragment;
import com.zalvadex.mobile.android.driver.fragment.home.HomeSearchViewHandler;
import com.zalvadex.mobile.android.driver.fragment.queue.JoinQueueFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPromoPage;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator_MembersInjector;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;
import com.zalvadex.mobile.android.driver.view.LeftSideMenuDrawerView;
import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;
import com.zalvadex.mobile.android.driver.view.ReservationItem;
import com.zalvadex.mobile.android.driver.view.SiteItemView;
import com.zalvadex.mobile.android.driver.view.SiteSocketItemView;
import com.zalvadex.mobile.android.driver.view.StationSocketGridView;
import com.zalvadex.mobile.android.driver.view.map.LegendView;
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationView;
import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView;
import com.zalvadex.mobile.android.driver.view.stationitem.QueueStationItemView;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog;
import com.zalvadex.mobile.android.driver.widget.ChargeEndDialog;
import com.zalvadex.mobile.android.driver.widget.ExternalCouponDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.android.driver.widget.otp.OtpAddressDialog;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenRegisterDropInService;
import com.zalvadex.mobile.android.slider.fragment.ImageSliderPage;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator_MembersInjector;
import com.zalvadex.mobile.core.service.ZalvadexFirebaseMessagingService;
import com.zalvadex.mobile.driver.core.service.AbstractDriverApplicationServiceLocator_MembersInjector;
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl;
import com.google.firebase.FirebaseApp;
import com.mobsandgeeks.saripaar.Validator;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

import handlers.CouponCallbackListener;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.engio.mbassy.bus.MBassador;

/**
 * Registers itself as the lifecycle listener in onCreate, so the counters see every activity in
 * the process. Through HasAndroidInjector, dagger.android injection is served from the injector
 * field, which onCreate fills.
 */
public class ZalvadexApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, HasAndroidInjector {

    /**
     * Cache for isEspressoPresent: it is null until the first call. Because the field is public, a
     * value set here beforehand is returned without any class lookup.
     */
    public static AtomicBoolean espressoDetected;

    /**
     * Returns the component that onCreate places in ApplicationComponentHolder, so it is meant for
     * use once onCreate has run.
     */
    public static ApplicationComponent getComponent() {
        return ApplicationComponentHolder.getComponent();
    }

    /**
     * The context is used only for the check: if its application context is not this class, an
     * IllegalArgumentException is thrown; otherwise the same holder component is returned.
     */
    public static ApplicationComponent getComponent(final Context context) {
        final boolean isApp = context.getApplicationContext() instanceof ZalvadexApplication;
        if (!isApp) {
            throw new IllegalArgumentException("Wrong context");
        }
        return ApplicationComponentHolder.getComponent();
    }

    /**
     * Synchronized so two threads cannot both probe and replace the cached AtomicBoolean. The
     * probe loads the Espresso class by name: ClassNotFoundException means false, and either
     * result is kept for every later call.
     */
    public static synchronized boolean isEspressoPresent() {
        if (espressoDetected == null) {
            boolean espressoPresent;
            try {
                Class.forName("android.support.test.espresso.Espresso");
                espressoPresent = true;
            } catch (ClassNotFoundException e) {
                espressoPresent = false;
            }

            espressoDetected = new AtomicBoolean(espressoPresent);
        }
        return espressoDetected.get();
    }

    // True when the context does not belong to this application or an unfinished activity is in the foreground
    public static boolean hasVisibleActivity(Context context) {
        // Outside this application type there is nothing to inspect, so the answer defaults to
        // true.
        final boolean isApp = context.getApplicationContext() instanceof ZalvadexApplication;
        if (!isApp)
            return true;

        ZalvadexApplication application = (ZalvadexApplication) context.getApplicationContext();
        // All three conditions must hold. For example, after the last activity stops the count is
        // 0, so the result is false even though currentActivity still points at that stopped
        // activity, because nothing clears it.
        if (application.startedActivityCount > 0 && application.currentActivity != null && !application.currentActivity.isFinishing())
            return true;
        else
            return false;
    }

    /**
     * Besides injection, onCreate assigns this from the component's dispatchingAndroidInjector;
     * androidInjector hands it to dagger.android.
     */
    @Inject
    public DispatchingAndroidInjector<Object> injector;
    /**
     * Number of activities between onStart and onStop. onCreate resets it to 0, and
     * onActivityStopped clamps it so it never goes below 0.
     */
    public int startedActivityCount;
    /**
     * Taken from configModule at the end of onCreate. The start and stop callbacks publish
     * application events on it.
     */
    public MBassador<ApplicationEvent> eventBus;
    /**
     * Created in onCreate, given to the component builder, and the owner of both service locators
     * that onCreate fills.
     */
    public ConfigModule configModule;
    /**
     * Set when the count drops to 0, cleared on the next first start; it decides between the
     * RESUME and START events.
     */
    public boolean wasInBackground = false;
    /**
     * Last activity started or resumed. It is not cleared on stop or destroy, which is why
     * hasVisibleActivity also checks the count and isFinishing.
     */
    public Activity currentActivity = null;

    @Override
    public final AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public final void attachBaseContext(Context base) {
        if (LanguageUtil.instance == null) {
            LanguageUtil.instance = new LanguageUtil();
        }
        LanguageUtil.instance.contextRef = new WeakReference<>(base);
        LanguageUtil languageUtil = LanguageUtil.instance;
        Context storedContext = languageUtil.contextRef.get();
        // restore the saved language from the default shared preferences
        languageUtil.setLanguage(storedContext.getSharedPreferences(storedContext.getPackageName() + "_preferences", 0).getString("base", null));
        String language = LanguageUtil.instance.getLanguage();
        // The language just stored is read back and used to wrap the base context in that locale.
        Context localizedContext = LanguageUtil.wrapContextWithLocale(base, language);
        if (LanguageUtil.instance == null) {
            LanguageUtil.instance = new LanguageUtil();
        }
        // LanguageUtil now refers to the localized wrapper; onCreate later replaces this with the
        // application context.
        LanguageUtil.instance.contextRef = new WeakReference<>(localizedContext);
        // Passing the wrapped context to super makes the application's resources resolve in the
        // saved language from the start.
        super.attachBaseContext(localizedContext);
    }

    /**
     * Creation, destruction and state saving need no handling; visibility is tracked through
     * start, resume and stop only.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Logged on every pause, including a move between two screens of the app, while the
        // foreground event is logged only when the count leaves zero.
        AnalyticsUtil.get().log(DrAnalyticEvent.app_enter_background);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Recording on resume as well as on start keeps this pointing at the activity currently in
        // front after returning to it.
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // A zero count means no activity was visible, so this start brings the app to the
        // foreground. Example: launching A gives START and count 1. Opening B starts B before A
        // stops, so the count goes to 2, then 1, with no event. Pressing Home stops B, count 0,
        // DESTROY. Returning starts B with count 0 again and publishes RESUME.
        if (startedActivityCount == 0) {
            configModule.enableNavigator();
            configModule.setWbSocketEnabled(true);

            AnalyticsUtil.get().log(DrAnalyticEvent.app_enter_foreground);
            // The event type depends on wasInBackground, which is false on a cold start and true
            // after the count has once dropped to zero. The flag is cleared right after
            // publishing.
            eventBus.publish(new ApplicationEvent(wasInBackground ? ApplicationEventType.APPLICATION_RESUME : ApplicationEventType.APPLICATION_START));
            wasInBackground = false;
        }
        // Counted after the zero check, so the check sees the count as it was before this
        // activity.
        startedActivityCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Clamps a count that would go negative. Example: a stop at count 0 gives -1, then 0, so
        // the zero branch below runs and publishes DESTROY again.
        if (startedActivityCount < 0) {
            startedActivityCount = 0;
        }
        if (startedActivityCount == 0) {
            // DESTROY is published before the navigator and web socket flag are turned off, the
            // reverse order of the start branch.
            eventBus.publish(new ApplicationEvent(ApplicationEventType.APPLICATION_DESTROY));
            configModule.disableNavigator();
            configModule.setWbSocketEnabled(false);
            wasInBackground = true;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The system configuration may carry a different locale, so the language LanguageUtil
        // holds is passed again, with this application, to wrapContextWithLocale.
        super.onConfigurationChanged(newConfig);
        String language = LanguageUtil.instance.getLanguage();
        LanguageUtil.wrapContextWithLocale(this, language);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        if (LanguageUtil.instance == null) {
            LanguageUtil.instance = new LanguageUtil();
        }
        // LanguageUtil now refers to the application context instead of the wrapper set in
        // attachBaseContext. The language restore at the end of onCreate reads preferences through
        // this context.
        LanguageUtil.instance.contextRef = new WeakReference<>(applicationContext.getApplicationContext());

        FirebaseApp.initializeApp(this);
        AnalyticsUtil.init(this);
        // Registered before configModule and eventBus are assigned. The callbacks use both, so
        // they rely on no activity starting while onCreate runs.
        registerActivityLifecycleCallbacks(this);
        startedActivityCount = 0;
        // Kept in a field because the builder, the locators below and the lifecycle callbacks all
        // use this same instance.
        configModule = new ConfigModule(this);

        // Builder fields are set directly. configModule and baseModule are required, and
        // checkBuilderRequirement throws if either is null. The service, vehicle and network
        // modules are default-constructed when unset.
        DaggerZalvadexApplication_ApplicationComponent.Builder builder = new DaggerZalvadexApplication_ApplicationComponent.Builder();
        builder.configModule = configModule;
        builder.baseModule = new BaseModule(this);
        Preconditions.checkBuilderRequirement(builder.configModule, ConfigModule.class);
        if (builder.serviceModule == null) {
            builder.serviceModule = new ServiceModule();
        }
        Preconditions.checkBuilderRequirement(builder.baseModule, BaseModule.class);
        if (builder.vehicleModule == null) {
            builder.vehicleModule = new VehicleModule();
        }
        if (builder.networkModule == null) {
            builder.networkModule = new NetworkModule();
        }
        // From this point getComponent returns a usable component. Every provider used below
        // belongs to this single instance.
        ApplicationComponentHolder.component = new DaggerZalvadexApplication_ApplicationComponent.ApplicationComponentImpl(builder.configModule,
                builder.serviceModule, builder.baseModule, builder.vehicleModule, builder.networkModule);
        // Taken from the new component, so dagger.android injection of activities and fragments
        // works from here on.
        this.injector = ((DaggerZalvadexApplication_ApplicationComponent.ApplicationComponentImpl) ApplicationComponentHolder.getComponent())
                .dispatchingAndroidInjector();

        // wire the system service locator with the component's providers
        DaggerZalvadexApplication_ApplicationComponent.ApplicationComponentImpl systemComponent =
                (DaggerZalvadexApplication_ApplicationComponent.ApplicationComponentImpl) ApplicationComponentHolder.getComponent();
        // The system locator comes from configModule. Each generated members-injector call sets
        // one field from the matching provider's get().
        AndroidSystemServiceLocator systemServiceLocator = configModule.getSystemServiceLocator();
        AbstractSystemServiceLocator_MembersInjector.injectEventBus(systemServiceLocator, systemComponent.eventBusProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectWebSocketService(systemServiceLocator, systemComponent.webSocketServiceProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectNetworkService(systemServiceLocator, systemComponent.networkServiceProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectPreferencesService(systemServiceLocator, systemComponent.preferencesServiceProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectApplicationDisplayFactory(systemServiceLocator, systemComponent.applicationDisplayFactoryProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectServiceProviderManager(systemServiceLocator, systemComponent.serviceProviderManagerProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectAppInitializationStatus(systemServiceLocator, systemComponent.appInitializationStatusProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectAnonymousSessionService(systemServiceLocator, systemComponent.anonymousSessionServiceProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectTokenService(systemServiceLocator, systemComponent.tokenServiceProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectAuthenticationService(systemServiceLocator, systemComponent.authenticationServiceProvider.get());
        AbstractSystemServiceLocator_MembersInjector.injectApiService(systemServiceLocator, systemComponent.apiServiceProvider.get());
        BaseModule baseModule = systemComponent.baseModule;
        // The location service is built by calling the BaseModule factory methods directly, using
        // the module's app context and the same event bus instance injected above.
        AbstractSystemServiceLocator_MembersInjector.injectLocationService(systemServiceLocator,
                BaseModule_ProvideLocationServiceFactory.provideLocationService(baseModule,
                        BaseModule_ProvideAppContextFactory.provideAppContext(baseModule), systemComponent.eventBusProvider.get()));

        // wire the application service locator with the component's providers
        DaggerZalvadexApplication_ApplicationComponent.ApplicationComponentImpl appComponent =
                (DaggerZalvadexApplication_ApplicationComponent.ApplicationComponentImpl) ApplicationComponentHolder.getComponent();
        // The driver locator is filled the same way. Both the generic driver fields and the
        // Android-specific ones go through their own members injectors.
        AndroidDriverApplicationServiceLocator applicationServiceLocator = configModule.getApplicationServiceLocator();
        AbstractDriverApplicationServiceLocator_MembersInjector.injectStationService(applicationServiceLocator,
                appComponent.stationServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectFavoriteService(applicationServiceLocator,
                appComponent.favoriteServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectCustomerDetailService(applicationServiceLocator,
                appComponent.customerDetailServiceProvider.get());
        // This one is not taken from a provider: a new IssueServiceImpl is built here on the
        // component's API service.
        AbstractDriverApplicationServiceLocator_MembersInjector.injectIssueService(applicationServiceLocator,
                new IssueServiceImpl(appComponent.apiServiceProvider.get()));
        AbstractDriverApplicationServiceLocator_MembersInjector.injectCustomerCarService(applicationServiceLocator,
                appComponent.customerCarServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectCardService(applicationServiceLocator,
                appComponent.cardServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectStatementService(applicationServiceLocator,
                appComponent.statementServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectStationChargeTransactionService(applicationServiceLocator,
                appComponent.stationChargeTransactionServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectBillingPlanService(applicationServiceLocator,
                appComponent.billingPlanServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectBillingTransactionService(applicationServiceLocator,
                appComponent.billingTransactionServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectConfigurationManager(applicationServiceLocator,
                appComponent.configurationManagerProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectReservationService(applicationServiceLocator,
                appComponent.reservationServiceProvider.get());
        AbstractDriverApplicationServiceLocator_MembersInjector.injectFavouriteStationService(applicationServiceLocator,
                appComponent.favouriteStationServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectPaymentMethodService(applicationServiceLocator,
                appComponent.paymentMethodServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectNavigatorService(applicationServiceLocator,
                appComponent.navigatorServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectInitialLoadingService(applicationServiceLocator,
                appComponent.initialLoadingServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectPaymentGatewayService(applicationServiceLocator,
                appComponent.paymentGatewayServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectAdyenGatewayService(applicationServiceLocator,
                appComponent.adyenGatewayServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectBrainTreeGatewayService(applicationServiceLocator,
                appComponent.brainTreeGatewayServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectStripeGatewayService(applicationServiceLocator,
                appComponent.stripeGatewayServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectDriverPreferencesService(applicationServiceLocator,
                appComponent.driverPreferencesServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectSiteInBoundsService(applicationServiceLocator,
                appComponent.siteInBoundsServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectStationInBoundsService(applicationServiceLocator,
                appComponent.stationInBoundsServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectStationInBoundsPagingService(applicationServiceLocator,
                appComponent.stationInBoundsPagingServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectSiteInBoundsPagingService(applicationServiceLocator,
                appComponent.siteInBoundsPagingServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectStateService(applicationServiceLocator,
                appComponent.stateServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectBillingSPGlobalProductPricesService(applicationServiceLocator,
                appComponent.billingSPGlobalProductPricesServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectCarModelManufacturerService(applicationServiceLocator,
                appComponent.carModelManufacturerServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectAnalyticsService(applicationServiceLocator,
                appComponent.analyticsServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectCustomerBillingAccountService(applicationServiceLocator,
                appComponent.customerBillingAccountServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectCustomerRegistrationService(applicationServiceLocator,
                appComponent.customerRegistrationServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectAnonymousSessionService(applicationServiceLocator,
                appComponent.anonymousSessionServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectCouponService(applicationServiceLocator,
                appComponent.couponServiceProvider.get());
        AndroidDriverApplicationServiceLocator_MembersInjector.injectQueueService(applicationServiceLocator,
                appComponent.queueServiceProvider.get());
        // The last field set is the image loader; the locator has all its services once this line
        // has run.
        AndroidDriverApplicationServiceLocator_MembersInjector.injectPicasso(applicationServiceLocator, appComponent.picassoProvider.get());

        // Runs only after both locators are fully injected. The driver locator subscribes to the
        // system locator's event service, and the web socket service starts on an already filled
        // system locator.
        configModule.getSystemServiceLocator().getEventService().subscribe(configModule.getApplicationServiceLocator());
        configModule.getSystemServiceLocator().initWebSocketService();

        // postInit receives this application once every injected service is in place.
        configModule.getApplicationServiceLocator().postInit(this);

        // The lifecycle callbacks publish on this bus. It is the configModule's event service, not
        // a separate instance.
        this.eventBus = configModule.getEventService();

        // The handler installed before this point is captured first, so the replacement handler
        // can be built with it.
        final Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new CouponCallbackListener(this, exceptionHandler));

        // restore the saved language and make it the default locale
        LanguageUtil languageUtil = LanguageUtil.instance;
        Context storedContext = languageUtil.contextRef.get();
        // The same "base" preference read in attachBaseContext, now through the application
        // context that LanguageUtil refers to.
        languageUtil.setLanguage(storedContext.getSharedPreferences(storedContext.getPackageName() + "_preferences", 0).getString("base", null));
        String language = LanguageUtil.instance.getLanguage();
        // With no saved language, or one parseLocale returns null for, the process default locale
        // is left as it was.
        if (language != null) {
            Locale locale = LanguageUtil.parseLocale(language);
            if (locale != null) {
                Locale.setDefault(locale);
            }
        }

        //auto validate
        Validator.registerAnnotation(ZalvadexEmail.class);
        // Registering the custom email annotations with the Saripaar Validator lets validated
        // forms recognise fields that carry them.
        Validator.registerAnnotation(ZalvadexConfirmEmail.class);
    }

    @Singleton
    public interface ApplicationComponent {
        /**
         * Covers the messaging service, which the system creates itself, so its fields come from
         * this component.
         */
        void inject(ZalvadexFirebaseMessagingService service);

        /**
         * Views are injected through the component directly, as are dialogs further down; they do
         * not pass through the dispatching injector.
         */
        void inject(QueueStationItemView view);

        void inject(SocketSwipeView view);

        void inject(LegendView view);

        void inject(StationItemView view);

        void inject(NearestStationView view);

        void inject(SiteItemView view);

        void inject(ReservationItem view);

        void inject(SiteSocketItemView view);

        void inject(StationSocketGridView view);

        /**
         * Injecting through the base type fills only fields declared in InjectedFragment. A
         * subclass that adds its own injected fields needs its own overload, as several fragments
         * below have.
         */
        void inject(InjectedFragment injectedFragment);

        /**
         * Same rule for activities: InjectedActivity fields only, unless the concrete activity is
         * listed separately.
         */
        void inject(InjectedActivity injectedActivity);

        void inject(LeftSideMenuDrawerView leftSideMenuDrawerView);

        void inject(OneTimeDialogs oneTimeDialogTypes);

        void inject(ChargeEndDialog oneTimeDialogTypes);

        void inject(OTPCardDialog dialog);

        void inject(ExternalCouponDialog dialog);

        void inject(CallSupportDialog dialog);

        void inject(RegisterPageActivity activity);

        void inject(RegisterInvitedMemberPageActivity activity);

        void inject(LoginPageFragment fragment);

        void inject(MembersPageActivity activity);

        void inject(MemberPageActivity activity);

        void inject(MainActivity activity);

        void inject(AccountPageActivity activity);

        void inject(FavoritePageFragment fragment);

        void inject(SplashActivity activity);

        void inject(ReportIssuePageActivity activity);

        void inject(MyChargingPageFragment fragment);

        void inject(ClearingHouseLoaderView view);

        void inject(CustomerContractSliderView view);

        void inject(ForgotPasswordActivity activity);

        void inject(ProfilePageActivity activity);

        void inject(ResetPasswordActivity activity);

        void inject(NotificationsPageActivity activity);

        void inject(WebInfoPageActivity activity);

        void inject(AboutPageActivity aboutPageActivity);

        void inject(PaymentMethodsPageActivity activity);

        void inject(PaymentMethodPageActivity activity);

        void inject(AvailableBillingPlanSubscriptionActivity activity);

        void inject(CardsPageActivity activity);

        /**
         * Three drop-in services follow; like the messaging service they are created by the system
         * and injected through this component.
         */
        void inject(AdyenDropInService adyenDropInService);

        void inject(AdyenOtpDropInService adyenOtpDropInService);

        void inject(AdyenRegisterDropInService adyenRegisterDropInService);

        void inject(OTPPersonDialog dialog);

        void inject(OtpAddressDialog dialog);

        void inject(CardPageActivity activity);

        void inject(FindStationPageFragment fragment);

        void inject(AdyenPaymentPageActivity activity);

        void inject(PayAsYouGoView payAsYouGoView);

        void inject(HomeSearchViewHandler handler);

        void inject(FindStationOrSiteSelectionPageActivity activity);

        void inject(HomePageFragment fragment);

        void inject(ActivationPageFragment fragment);

        void inject(JoinQueueFragment fragment);

        void inject(ExternalPaymentMethodPageActivity externalPaymentMethodPageActivity);

        void inject(MyVehiclesPageActivity myVehiclesPageActivity);

        void inject(RegisterPageFragment registerPageFragment);

        void inject(RegisterCustomerPageFragment registerCustomerPageFragment);

        void inject(RegisterAddressPageFragment registerAddressPageFragment);

        void inject(RegisterVehiclePageFragment registerVehiclePageFragment);

        void inject(RegisterCurrencyPageFragment registerCurrencyPageFragment);

        void inject(RegisterPlansPageFragment registerPlansPageFragment);

        void inject(RegisterPaymentPageFragment registerPaymentPageFragment);

        void inject(RegisterCardPageFragment registerCardPageFragment);

        void inject(RegisterPrepaidPageFragment registerPrepaidPageFragment);

        void inject(RegisterDropInPageFragment registerDropInPageFragment);

        void inject(RegisterExternalPaymentPageFragment registerExternalPaymentPageFragment);

        void inject(FilterPageActivity filterPageActivity);

        void inject(StationSocketPageActivity stationSocketPageActivity);

        void inject(ReservationListFragment reservationListFragment);

        void inject(MyStatementsPageActivity myStatementsPageActivity);

        void inject(StatementPageActivity statementPageActivity);

        void inject(ImageSliderPage imageSliderPage);

        void inject(VideoSliderPage videoSliderPage);

        /**
         * Types other than screens, such as this link helper and the view model further down, are
         * also members-injected here.
         */
        void inject(DPLinker DPLinker);

        void inject(DriverConsentUpdateActivity driverConsentUpdateActivity);

        void inject(RegisterMonerisPaymentPageFragment registerMonerisPaymentPageFragment);

        void inject(MonerisPaymentMethodPageActivity monerisPaymentMethodPageActivity);

        void inject(MonerisPaymentGatewayView monerisPaymentGatewayView);

        void inject(SettingsPageFragment settingsPageFragment);

        void inject(CardReportActivity cardReportActivity);

        void inject(MemberWalletsPageActivity memberWalletsPageActivity);

        void inject(MemberWalletPageActivity memberWalletPageActivity);

        void inject(SmartChargingDefaultPageFragment smartChargingDefaultPageFragment);

        void inject(AgreementPageActivity agreementPageActivity);

        /**
         * A view model is injected directly through the component rather than receiving its
         * dependencies as constructor parameters.
         */
        void inject(SplashVM splashViewModel);

        void inject(QRCodeScanPageActivity qrCodeScanPageActivity);

        void inject(QueueActivity queueActivity);

        /**
         * Last entry point. Adding a new type that needs injection means declaring one more
         * overload of its exact type here.
         */
        void inject(RegisterPromoPage registerPromoPage);

    }
}
