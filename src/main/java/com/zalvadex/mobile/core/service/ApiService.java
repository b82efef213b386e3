/*
 * Builds one Jackson ObjectMapper and a set of REST client objects, then points every client at
 * the API server chosen in preferences through OkHttp clients. Setup runs in two steps: the
 * constructor creates the mapper and unconfigured clients and subscribes to the event bus, then
 * postInject, called once the injected fields are set, installs the session cookie manager and
 * runs applyApiEndpointFromPreferences to build the HTTP client and configure every client. The
 * two sockets clients get their own HTTP clients from a retained builder, so server configuration
 * can later change their timeouts. Network change events drive a delayed online/offline state that
 * is published back on the bus.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalvadex.mobile.core.client.B2bTaxApi;
import com.zalvadex.mobile.core.client.BillingInvoicesApi;
import com.zalvadex.mobile.core.client.BillingPlansApi;
import com.zalvadex.mobile.core.client.BillingSPGlobalProductPricesApi;
import com.zalvadex.mobile.core.client.BillingTransactionsApi;
import com.zalvadex.mobile.core.client.CarModelManufacturersApi;
import com.zalvadex.mobile.core.client.CardsApi;
import com.zalvadex.mobile.core.client.ClearingHouseApi;
import com.zalvadex.mobile.core.client.ConfigurationsApi;
import com.zalvadex.mobile.core.client.CouponApi;
import com.zalvadex.mobile.core.client.CustomerCarsApi;
import com.zalvadex.mobile.core.client.CustomerDetailsApi;
import com.zalvadex.mobile.core.client.CustomerRegistrationApi;
import com.zalvadex.mobile.core.client.InitialLoadingApi;
import com.zalvadex.mobile.core.client.IssuesApi;
import com.zalvadex.mobile.core.client.LandmarksApi;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.client.PlacesApi;
import com.zalvadex.mobile.core.client.QueueApi;
import com.zalvadex.mobile.core.client.ReservationApi;
import com.zalvadex.mobile.core.client.ServiceProviderApi;
import com.zalvadex.mobile.core.client.SitesApi;
import com.zalvadex.mobile.core.client.SocketsApi;
import com.zalvadex.mobile.core.client.StatementsApi;
import com.zalvadex.mobile.core.client.StatesApi;
import com.zalvadex.mobile.core.client.StationChargeTransactionsApi;
import com.zalvadex.mobile.core.client.StationsApi;
import com.zalvadex.mobile.core.client.UserRequestedEventsApi;
import com.zalvadex.mobile.core.client.UsersApi;
import com.zalvadex.mobile.core.client.WalletsApi;
import com.zalvadex.mobile.core.client.http.AcceptLanguageHeaderInterceptor;
import com.zalvadex.mobile.core.client.http.ApplicationRequestInterceptor;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.client.http.TimeoutInterceptor;
import com.zalvadex.mobile.core.client.jackson.BillingPlanProductTariffKeyDeserializer;
import com.zalvadex.mobile.core.client.jackson.UniquePropertyPolymorphicDeserializer;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.NetworkConnectionChangeEvent;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.NetworkConnectionType;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.RecentSearchPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.SiteListDataPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.StationPlaceDto;
import com.zalvadex.mobile.core.service.desser.DREnumSetDesser;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.net.CookieHandler;
import java.util.Collections;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import net.engio.mbassy.bus.MBassador;

import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Holds and configures the clients of all APIs
 */
public class ApiService {
	
	private static final Logger logger = Logger.getLogger(ApiService.class.getSimpleName());
	
    /**
     * Used only by isApiOnline to reach the system ConnectivityManager.
     */
    private Context context;
    
    private MBassador<Event<?>> eventBus;
    
    /**
     * Injected after construction, so it is still null inside the constructor; postInject hands it
     * to the session cookie manager.
     */
    @Inject
    public DataEncrypter dataEncrypter;
    
    /**
     * Source of the server address, the custom-URL switch and the SSL flag; it is read on each
     * call of getApiServerUrl and getBaseApiServerUrl, so preference changes reach the clients
     * only when they are configured again.
     */
    @Inject
    public SystemPreferencesService preferencesService;
    /**
     * Read only on APPLICATION_DATA_FETCHED, for the start/stop socket timeouts.
     */
    @Inject
    public ConfigurationManager configurationManager;

    private UsersApi usersApi;
    
    private SitesApi sitesApi;
    
    private StationsApi stationsApi;
    
    private SocketsApi socketsApi;
    
    /**
     * A second sockets client of the same type, kept apart so it can carry its own connect and
     * read timeouts; getSocketsApi(false) returns it.
     */
    private SocketsApi nonManagedSocketsApi;
    
    private ServiceProviderApi serviceProviderApi;
    
    private LandmarksApi landmarksApi;
    
    private StatesApi statesApi;
    
    private CustomerDetailsApi customerDetailsApi;

	private IssuesApi issuesApi;
	
	private CustomerRegistrationApi customerRegistrationApi;
	
	private BillingSPGlobalProductPricesApi billingSPGlobalProductPricesApi;
	
	private CustomerCarsApi customerCarsApi;
	
	private CarModelManufacturersApi carModelManufacturersApi;
	
	private CardsApi cardsApi;
	
	private WalletsApi walletsApi;
	
	private PaymentMethodsApi paymentMethodsApi;
	
	private StatementsApi statementsApi;
	
	private UserRequestedEventsApi userRequestedEventsApi;
	
	private StationChargeTransactionsApi stationChargeTransactionsApi;
	
	private BillingPlansApi billingPlansApi;
	
	private BillingTransactionsApi billingTransactionsApi;
	
	private BillingInvoicesApi billingInvoicesApi;
	
	private ConfigurationsApi configurationsApi;

	private PlacesApi placesApi;
	
	private ClearingHouseApi clearingHouseApi;
	
	private InitialLoadingApi initialLoadingApi;
	
	private ReservationApi reservationApi;
	
	private CouponApi couponApi;
	
	private B2bTaxApi b2bTaxApi;
	
	private QueueApi queueApi;
    
    /**
     * Every client gets this one instance through configure, and getMapper exposes it, so a change
     * to its settings affects all request and response mapping.
     */
    protected ObjectMapper mapper;
    
    /**
     * The HTTP client for every client except the two sockets clients; it stays null until
     * applyApiEndpointFromPreferences first runs.
     */
    private OkHttpClient client;
    
    /**
     * Kept after building so the sockets clients can be rebuilt with other timeouts;
     * setupSocketTimeouts changes it in place and applyApiEndpointFromPreferences replaces it.
     */
    private OkHttpClient.Builder baseHttpClientBuilder;
    
    /**
     * Starts true, so a connected event publishes API_ONLINE only after sendOffline has run and
     * set it false.
     */
    private boolean apiServerOnline = true;
    
    private static final String TAG = "ApiService";
    
    public ApiService(Context aContext, MBassador<Event<?>> aEventBus) {
        this.eventBus = aEventBus;
        this.context = aContext;

        // initialize object mapper
        intializeObjectMapper();

        // The clients are only created here; none is configured with a URL, mapper or HTTP client
        // until setApisEndPoint runs from postInject.
        usersApi = new UsersApi();
        sitesApi = new SitesApi();
        stationsApi = new StationsApi();
        socketsApi = new SocketsApi();
        nonManagedSocketsApi = new SocketsApi();
        serviceProviderApi = new ServiceProviderApi();
        landmarksApi = new LandmarksApi();
        statesApi = new StatesApi();
        customerDetailsApi = new CustomerDetailsApi();
        issuesApi = new IssuesApi();
        customerRegistrationApi = new CustomerRegistrationApi();
        billingSPGlobalProductPricesApi = new BillingSPGlobalProductPricesApi();
        customerCarsApi = new CustomerCarsApi();
        carModelManufacturersApi = new CarModelManufacturersApi();
        cardsApi = new CardsApi();
        walletsApi = new WalletsApi();
        paymentMethodsApi = new PaymentMethodsApi();
        statementsApi = new StatementsApi();
        userRequestedEventsApi = new UserRequestedEventsApi();
        stationChargeTransactionsApi = new StationChargeTransactionsApi();
        billingPlansApi = new BillingPlansApi();
        billingTransactionsApi = new BillingTransactionsApi();
        billingInvoicesApi = new BillingInvoicesApi();
        configurationsApi = new ConfigurationsApi();
        placesApi = new PlacesApi();
        clearingHouseApi = new ClearingHouseApi();
        initialLoadingApi = new InitialLoadingApi();
        reservationApi = new ReservationApi();
        couponApi = new CouponApi();
        b2bTaxApi = new B2bTaxApi();
        queueApi = new QueueApi();
        
        // Subscribing registers the two Handler methods; the handler and sendOffline field
        // initializers have already run by now, but onApplicationEvent needs postInject to have
        // run first, because setupSocketTimeouts uses baseHttpClientBuilder.
        eventBus.subscribe(this);
    }
    
    private void intializeObjectMapper() {
        this.mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule("test", Version.unknownVersion());
        
        // Map keys of type BillingPlanProductTariffKey are read with this key deserializer, which
        // is given the same mapper.
        module.addKeyDeserializer(BillingPlanProductTariffKey.class, new BillingPlanProductTariffKeyDeserializer(mapper));
        
        module.addDeserializer(EnumSet.class, new DREnumSetDesser());
        
        // Each AbstractPlaceDto subtype is registered with one JSON property name, and this
        // deserializer is used wherever an AbstractPlaceDto is read, so a new place subtype needs
        // its own registerType call here.
        UniquePropertyPolymorphicDeserializer<AbstractPlaceDto> placesModelDeserializer = new UniquePropertyPolymorphicDeserializer<>();
        placesModelDeserializer.registerType(RecentSearchPlaceDto.class, "recent");
        placesModelDeserializer.registerType(LocationPlaceDto.class, "placeId");
        placesModelDeserializer.registerType(SiteListDataPlaceDto.class, "siteId");
        placesModelDeserializer.registerType(StationPlaceDto.class, "stationId");

        module.addDeserializer(AbstractPlaceDto.class, placesModelDeserializer);
        
        mapper.registerModule(module);
        
        // With getter, setter and is-getter detection off and field visibility set to ANY below,
        // properties are read and written through fields only, private ones included, so accessor
        // methods on model classes are ignored.
        mapper.configure(MapperFeature.AUTO_DETECT_GETTERS, false);
        mapper.configure(MapperFeature.AUTO_DETECT_SETTERS, false);
        mapper.configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false);

        // Unknown JSON properties are ignored, unknown enum names become null instead of failing,
        // and null fields are left out when serializing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.EAGER_DESERIALIZER_FETCH, true);
        mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

		// Configure visibility (fields/properties/...)
		mapper.setVisibility(mapper.getSerializationConfig().getDefaultVisibilityChecker().withFieldVisibility(
				JsonAutoDetect.Visibility.ANY));
    }
    
    /**
     * Every client shares aEndPoint, the mapper and aClient, except the two sockets clients, which
     * take getApiServerUrl and a fresh client from baseHttpClientBuilder; the builder must
     * therefore be set before this runs.
     */
    private void setApisEndPoint(String aEndPoint, OkHttpClient aClient){
        usersApi.configure(aEndPoint, mapper, aClient);
        sitesApi.configure(aEndPoint, mapper, aClient);
        stationsApi.configure(aEndPoint, mapper, aClient);
        serviceProviderApi.configure(aEndPoint, mapper, aClient);
        landmarksApi.configure(aEndPoint, mapper, aClient);
        statesApi.configure(aEndPoint, mapper, aClient);
        customerDetailsApi.configure(aEndPoint, mapper, aClient);
        issuesApi.configure(aEndPoint, mapper, aClient);
        customerRegistrationApi.configure(aEndPoint, mapper, aClient);
        billingSPGlobalProductPricesApi.configure(aEndPoint, mapper, aClient);
        customerCarsApi.configure(aEndPoint, mapper, aClient);
        carModelManufacturersApi.configure(aEndPoint, mapper, aClient);
        cardsApi.configure(aEndPoint, mapper, aClient);
        walletsApi.configure(aEndPoint, mapper, aClient);
        paymentMethodsApi.configure(aEndPoint, mapper, aClient);
        statementsApi.configure(aEndPoint, mapper, aClient);
        userRequestedEventsApi.configure(aEndPoint, mapper, aClient);
        stationChargeTransactionsApi.configure(aEndPoint, mapper, aClient);
        billingPlansApi.configure(aEndPoint, mapper, aClient);
        billingTransactionsApi.configure(aEndPoint, mapper, aClient);
        billingInvoicesApi.configure(aEndPoint, mapper, aClient);
        configurationsApi.configure(aEndPoint, mapper, aClient);
        placesApi.configure(aEndPoint, mapper, aClient);
        clearingHouseApi.configure(aEndPoint, mapper, aClient);
        initialLoadingApi.configure(aEndPoint, mapper, aClient);
        reservationApi.configure(aEndPoint, mapper, aClient);
        couponApi.configure(aEndPoint, mapper, aClient);
        b2bTaxApi.configure(aEndPoint, mapper, aClient);
        queueApi.configure(aEndPoint, mapper, aClient);
        // Each build() copies the builder's current settings, so the two sockets clients start
        // with the same timeouts and differ only after setupSocketTimeouts runs.
        socketsApi.configure(getApiServerUrl(), mapper, baseHttpClientBuilder.build());
        nonManagedSocketsApi.configure(getApiServerUrl(), mapper, baseHttpClientBuilder.build());
    }
    
    /**
     * When need to refresh all APIs endpoints from preferences
     */
    public void applyApiEndpointFromPreferences() {
        // A new builder is made on each call, so timeouts set earlier by setupSocketTimeouts are
        // dropped and the sockets clients go back to 20 s connect and 90 s read until the next
        // APPLICATION_DATA_FETCHED.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Needs postInject to have installed a JEESessionCookieManager as the process default; any
        // other CookieHandler type makes this cast throw ClassCastException.
        JEESessionCookieManager jeeSessionCookieManager = (JEESessionCookieManager)CookieHandler.getDefault();
        builder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(90000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(90000L, TimeUnit.MILLISECONDS);

        builder.cookieJar(new JavaNetCookieJar(jeeSessionCookieManager));
        // OkHttp runs application interceptors in the order they are added: the language header,
        // then ApplicationRequestInterceptor, then TimeoutInterceptor.
        builder.addInterceptor(new AcceptLanguageHeaderInterceptor());
        builder.addInterceptor(new ApplicationRequestInterceptor(this, preferencesService, eventBus));
        builder.addInterceptor(new TimeoutInterceptor());
        baseHttpClientBuilder = builder;
            // The same preference picks the URL scheme in getApiServerUrl, so with SSL off only
            // cleartext connections are allowed and the URL is plain http.
            if (preferencesService.getApiServerSsl()) {
                setupSsl(baseHttpClientBuilder);
            } else {
                baseHttpClientBuilder.connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT));
        }
        // Built after the SSL or cleartext choice so the shared client carries it; the sockets
        // clients built later in setApisEndPoint carry it too.
        client = baseHttpClientBuilder.build();
        
        setApisEndPoint(getApiServerUrl(), client);
    }
    
    /**
     * Calls cancelAll on each of the clients listed here, one after another; clients not listed
     * are left as they are.
     */
    public void clear() {
        usersApi.cancelAll();
        sitesApi.cancelAll();
        stationsApi.cancelAll();
        serviceProviderApi.cancelAll();
        landmarksApi.cancelAll();
        statesApi.cancelAll();
        customerDetailsApi.cancelAll();
        issuesApi.cancelAll();
        customerRegistrationApi.cancelAll();
        billingSPGlobalProductPricesApi.cancelAll();
        customerCarsApi.cancelAll();
        carModelManufacturersApi.cancelAll();
        cardsApi.cancelAll();
        walletsApi.cancelAll();
        paymentMethodsApi.cancelAll();
        statementsApi.cancelAll();
        userRequestedEventsApi.cancelAll();
        stationChargeTransactionsApi.cancelAll();
        billingPlansApi.cancelAll();
        billingTransactionsApi.cancelAll();
        billingInvoicesApi.cancelAll();
        configurationsApi.cancelAll();
        placesApi.cancelAll();
        clearingHouseApi.cancelAll();
        initialLoadingApi.cancelAll();
        reservationApi.cancelAll();
    }
    
    public UsersApi getUsersApi() {
        return usersApi;
    }
    
    public SitesApi getSitesApi() {
        return sitesApi;
    }
    
    public StationsApi getStationsApi() {
        return stationsApi;
    }
    
    /**
     * Returns the managed sockets client, the same one getSocketsApi(true) returns.
     */
    public SocketsApi getSocketsApi() {
        return socketsApi;
    }
    
    public ServiceProviderApi getServiceProviderApi() {
        return serviceProviderApi;
    }
    
    public LandmarksApi getLandmarksApi() {
        return landmarksApi;
    }
    
    public StatesApi getStatesApi() {
        return statesApi;
    }
    
    public CustomerDetailsApi getCustomerDetailsApi() {
        return customerDetailsApi;
    }

	public IssuesApi getIssuesApi() {
		return issuesApi;
	}

	public CustomerRegistrationApi getCustomerRegistrationApi() {
		return customerRegistrationApi;
	}

	public BillingSPGlobalProductPricesApi getBillingSPGlobalProductPricesApi() {
		return billingSPGlobalProductPricesApi;
	}

	public CustomerCarsApi getCustomerCarsApi() {
		return customerCarsApi;
	}

	public CarModelManufacturersApi getCarModelManufacturersApi() {
		return carModelManufacturersApi;
	}

	public CardsApi getCardsApi() {
		return cardsApi;
	}

	public WalletsApi getWalletsApi() {
		return walletsApi;
	}

	public PaymentMethodsApi getPaymentMethodsApi() {
		return paymentMethodsApi;
	}

	public StatementsApi getStatementsApi() {
		return statementsApi;
	}

	public UserRequestedEventsApi getUserRequestedEventsApi() {
		return userRequestedEventsApi;
	}

	public StationChargeTransactionsApi getStationChargeTransactionsApi() {
		return stationChargeTransactionsApi;
	}

	public BillingPlansApi getBillingPlansApi() {
	    return billingPlansApi;
	}

    public ObjectMapper getMapper() {
        return mapper;
    }
	
	public BillingTransactionsApi getBillingTransactionsApi() {
		return billingTransactionsApi;
	}
	
	public BillingInvoicesApi getBillingInvoicesApi() {
		return billingInvoicesApi;
	}
	
    public ConfigurationsApi getConfigurationsApi() {
        return configurationsApi;
    }

	/**
	 * true selects the managed client and false the non-managed one; each gets its timeouts from
	 * its own configuration value.
	 */
	public SocketsApi getSocketsApi(boolean aIsManaged) {
		return aIsManaged ? socketsApi : nonManagedSocketsApi;
	}

	public ClearingHouseApi getClearingHouseApi() {
		return clearingHouseApi;
	}

	/**
	 * Returns the client from the last applyApiEndpointFromPreferences; the sockets clients use
	 * separate instances.
	 */
	public OkHttpClient getClient() {
		return client;
	}
	
	/**
	 * Reflects only the device's active network from ConnectivityManager, not the apiServerOnline
	 * flag; it is false when there is no active network or it is not connected.
	 */
	public boolean isApiOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork == null) || !activeNetwork.isConnected() ? false : true;
	}

    public InitialLoadingApi getInitialLoadingApi() {
        return initialLoadingApi;
    }

	public PlacesApi getPlacesApi() {
		return placesApi;
	}

	public ReservationApi getReservationApi() {
		return reservationApi;
	}

	public CouponApi getCouponApi() {
		return couponApi;
	}

	public B2bTaxApi getB2bTaxApi() {
		return b2bTaxApi;
	}

	public QueueApi getQueueApi() {
		return queueApi;
	}

	@net.engio.mbassy.listener.Handler
	public void onApplicationEvent(ApplicationEvent aEvent) {
		// Only APPLICATION_DATA_FETCHED is handled; setupSocketTimeouts applies the two
		// configuration timeouts in milliseconds.
		if (aEvent.type == ApplicationEventType.APPLICATION_DATA_FETCHED) {
            int managedTimeout = configurationManager.getManagedStationStartStopConnectionTimeout();
            int nonManagedTimeout = configurationManager.getNotManagedStationStartStopConnectionTimeout();
            setupSocketTimeouts(managedTimeout, nonManagedTimeout);
		}
	}
	
	@net.engio.mbassy.listener.Handler
	public void onNetworkConnectionChange(NetworkConnectionChangeEvent aEvent) {
	    NetworkConnectionType type = aEvent.type;
	    Log.e("DEBUG", "connection " + type);
	    // Any connected type cancels a pending sendOffline, so a drop shorter than the 1.5 s delay
	    // publishes nothing; for example, TYPE_NONE followed by TYPE_WIFI 1 s later removes the
	    // callback before it runs, and apiServerOnline stays true.
	    switch (type) {
	        case TYPE_2G:
	        case TYPE_3G:
	        case TYPE_4G:
	        case TYPE_ETHERNET:
	        case TYPE_WIFI:
	        case TYPE_UNKNOWN:
	            handler.removeCallbacks(sendOffline);
		        // The flag makes API_ONLINE publish once per recovery: after sendOffline has set
		        // it false, the first connected event sets it back and publishes, and later
		        // connected events publish nothing.
		        if (!apiServerOnline) {
			        apiServerOnline = true;
			        eventBus.publish(new ApiServiceEvent(ApiServiceEventType.API_ONLINE));
		        }
	            return;
	        case TYPE_NONE:
	            // Each TYPE_NONE posts its own delayed run; removeCallbacks drops all pending
	            // runs, but two TYPE_NONE events with no connected event between them publish
	            // API_OFFLINE twice.
	            handler.postDelayed(sendOffline, 1500);
	            return;
	        default :
	    }
	}
	
	/**
	 * Bound to the main looper, so sendOffline runs on the main thread whichever thread delivered
	 * the event.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Sets the flag and publishes API_OFFLINE on every run, without checking the earlier state.
	 */
	Runnable sendOffline = new Runnable() {
		
		@Override
		public void run() {
			Log.e("XXX", "no internet runnable flashed");
			apiServerOnline = false;
			eventBus.publish(new ApiServiceEvent(ApiServiceEventType.API_OFFLINE));
		}
	};
	
	/**
	 * Must run after injection, since it uses preferencesService and dataEncrypter; it installs
	 * the process-wide default CookieHandler with the base URL read now, with no scheme, before
	 * applyApiEndpointFromPreferences casts and reuses it. Later calls of
	 * applyApiEndpointFromPreferences keep this cookie manager and the URL it was given.
	 */
	public void postInject() {
        CookieHandler.setDefault(
                new JEESessionCookieManager(preferencesService, getBaseApiServerUrl(), dataEncrypter));
		applyApiEndpointFromPreferences();
	}
	
	/**
	 * Changes the shared builder in place, so order matters: the managed client is built with the
	 * first pair of timeouts, then the builder is changed and the non-managed client is built, and
	 * the builder keeps the non-managed values afterwards. The write timeout stays at 90 s. For
	 * example, (30000, 60000) gives the managed client 30 s connect and read, and the non-managed
	 * client 60 s.
	 */
	public void setupSocketTimeouts(int aManagedSocketTimeot, int aNonManagedSocketTimeot) {
		baseHttpClientBuilder.connectTimeout(aManagedSocketTimeot, TimeUnit.MILLISECONDS);
		baseHttpClientBuilder.readTimeout(aManagedSocketTimeot, TimeUnit.MILLISECONDS);
		socketsApi.configure(getApiServerUrl(), mapper, baseHttpClientBuilder.build());

		baseHttpClientBuilder.connectTimeout(aNonManagedSocketTimeot, TimeUnit.MILLISECONDS);
		baseHttpClientBuilder.readTimeout(aNonManagedSocketTimeot, TimeUnit.MILLISECONDS);
		nonManagedSocketsApi.configure(getApiServerUrl(), mapper, baseHttpClientBuilder.build());
	}

    public String getApiServerUrl() {
        return String.format(preferencesService.getApiServerSsl() ? "https://%s" : "http://%s",
                getBaseApiServerUrl());
    }

    public String getBaseApiServerUrl() {
        String result = preferencesService.getApiServerUrl();
        // the custom URL, when chosen, as the Settings page reads it
        if (preferencesService.getApiUseCustomUrl()) {
            // Trims, then removes all whitespace, so " my host :80 " becomes "myhost:80".
            result = preferencesService.getApiServerCustomUrl().trim().replaceAll("\\s+", "");
        }
        return result;
    }

    /**
     * Returns the text before the first colon when there is one, so "host:8080" gives "host";
     * "host" and "host:" come back unchanged, because split drops the trailing empty piece and
     * leaves one element.
     */
    public String getBaseApiUrlWithoutPort() {
        String baseApiServerUrl = getBaseApiServerUrl();
        String[] split = baseApiServerUrl.split(":");
        return split.length > 1 ? split[0] : baseApiServerUrl;
    }

    /**
     * One spec built from COMPATIBLE_TLS and limited to TLS 1.2 replaces the spec list, so only
     * TLS 1.2 connections are made; host checks go through ZalvadexVerifier wrapped around the
     * strict verifier.
     */
    public void setupSsl(OkHttpClient.Builder builder) {
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS);
        specBuilder.tlsVersions(TlsVersion.TLS_1_2);
        ConnectionSpec connectionSpec = specBuilder.build();

        builder.connectionSpecs(Collections.singletonList(connectionSpec));
        final X509HostnameVerifier delegate = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        builder.hostnameVerifier(new ZalvadexVerifier(delegate));
    }

    /**
     * AbstractVerifier extracts the CNs and subject alternative names from the certificate and
     * passes them to verify(host, cns, subjectAlts), so overriding that one method covers each
     * entry point.
     */
    public class ZalvadexVerifier extends AbstractVerifier {
        private final X509HostnameVerifier delegate;

        public ZalvadexVerifier(X509HostnameVerifier delegate) {
                this.delegate = delegate;
        }

        @Override
            public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
                // The strict check runs first; the wildcard retry runs only when it throws.
                try {
                        delegate.verify(host, cns, subjectAlts);
                } catch (SSLException e) {
                        // a wildcard CN also matches its bare domain
                        boolean implied = false;
                        // Each CN starting with "*." is retried with that prefix cut off and the
                        // same subject alternative names, so "*.example.org" is tried as
                        // "example.org", which the host "example.org" then matches; failed retries
                        // are swallowed and the loop goes on.
                        for (String element : cns) {
                                if (element.startsWith("*.")) {
                                        try {
                                                delegate.verify(host, new String[] {element.substring(2)}, subjectAlts);
                                                implied = true;
                                        } catch (Exception e2) {
                                        }
                                }
                        }

                        // When no retry passed, the exception from the first strict check is
                        // rethrown rather than one from a retry.
                        if (!implied) {
                                throw e;
                        }
                }
        }
    }
}
