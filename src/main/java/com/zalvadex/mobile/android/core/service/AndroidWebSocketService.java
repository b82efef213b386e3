/*
 * Keeps one WebSocket to the API server and turns its JSON text messages into objects published on
 * the event bus. Bus events for API online, app resume, data fetched and destroy call
 * connectGlobal, which gets a token and runs the blocking connect on a dedicated dispatch thread.
 * Incoming text goes to a thread pool, where the "@c" type id picks the class it is read into, and
 * the result is posted to a second looper thread that publishes it. When a connect fails or the
 * socket drops, a timer polls until the socket is open again. The socket, the timer and both
 * queues are shared state, changed under this object's monitor.
 */
package com.zalvadex.mobile.android.core.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zalvadex.mobile.android.core.jms.DispatchQueue;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.PreferenceChangeEvent;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.event.service.WebSocketEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.api.PersistentEntityDto;
import com.zalvadex.mobile.core.model.api.message.AsyncOperationErrorMessage;
import com.zalvadex.mobile.core.model.api.message.AutoChargeEnrollmentStatusRejectMessage;
import com.zalvadex.mobile.core.model.api.message.BillingChargingEstimationMessage;
import com.zalvadex.mobile.core.model.api.message.CardEnrollmentMessage;
import com.zalvadex.mobile.core.model.api.message.CustomerDetailChargeEventDto;
import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.RefreshSiteMapDataDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SiteChargingQueueUpdateMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketExtension;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.engio.mbassy.bus.MBassador;

public class AndroidWebSocketService extends WebSocketService {

    private static final String TAG = AndroidWebSocketService.class.getSimpleName();
    public static final Map<String, Class<?>> overridenMessages = new HashMap<>();
    /**
     * Used as both the core and maximum size of the message pool, so decoding runs on at most one
     * thread per processor.
     */
    private static int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();

    // Sets the Time Unit to seconds
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Sent on the handshake with the app version name, but only when that name is non-null.
     */
    public static final String APP_VERSION_HEADER = "X-APP-VERSION";

    // A queue of Runnables
    private final BlockingQueue<Runnable> messageWorkQueue;

    // A managed pool of background threads
    private final ThreadPoolExecutor messageThreadPool;


    private WebSocketAdapter webSocketAdapter;

    protected Context context;

    /**
     * Holds the single live socket. Connect, disconnect and the reconnection timer write it under
     * this object's lock, while getGlobalConnection reads it without the lock.
     */
    private WebSocket globalConnection;

    /**
     * A looper thread that publishes decoded messages in the order they are posted. It is created
     * on first use and dropped by releaseBackgroundWork.
     */
    private DispatchQueue messageDispatchQueue;
    /**
     * A looper thread that runs connection attempts so the blocking connect never runs on the
     * caller's thread.
     */
    private DispatchQueue dispatchQueue;

    /**
     * Non-null only while a reconnection loop runs. The null check in startReconnectionLoop keeps
     * it to one timer.
     */
    private Timer reconnectionTimer;
    private static final int RECONNECT_POLL_MILLIS = 5500;

    MBassador eventService;


    public AndroidWebSocketService(Context context, MBassador eventService) {

        overridenMessages.put("RefreshSiteMapDataDtoMessageImp", RefreshSiteMapDataDtoMessage.class);
        overridenMessages.put("AutoChargeEnrollmentStatusRejectMessageImp", AutoChargeEnrollmentStatusRejectMessage.class);
        overridenMessages.put("StationStatusSummaryDtoImp", StationStatusSummaryDto.class);
        overridenMessages.put("DriverBillingStopChargeDtoMessageImp", DriverBillingStopChargeDtoMessage.class);
        overridenMessages.put("OtpBillingStopChargeDtoMessageImp", OtpBillingStopChargeDtoMessage.class);
        overridenMessages.put("AutoChargeEnrollmentMessage", CardEnrollmentMessage.class);
        overridenMessages.put("SocketReservationDtoMessageImp", SocketReservationDtoMessage.class);
        overridenMessages.put("SocketReservationCanceledDtoMessageImp", SocketReservationCanceledDtoMessage.class);
        overridenMessages.put("BillingChargingEstimationMessageImp", BillingChargingEstimationMessage.class);




        overridenMessages.put("AsyncOperationErrorMessageImp", AsyncOperationErrorMessage.class);
        overridenMessages.put("SiteChargingQueueUpdateMessage", SiteChargingQueueUpdateMessage.class);

        overridenMessages.put("CustomerDetailChargeEventDtoImp", CustomerDetailChargeEventDto.class);


        // Attached to every socket created here. Its onDisconnected starts the reconnection loop,
        // which is why both disconnect paths remove it first.
        webSocketAdapter = new WebSocketAdapter() {
            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                super.onConnected(websocket, headers);

                Log.d(TAG, "Status: Connected to " + websocket.getURI().toString());
                sendNoStationsViewed();

            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                Log.d(TAG, "Connection lost.");
                startReconnectionLoop();
            }

            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                // Runs on the socket's reading thread, so parsing is handed to the pool and does
                // not hold up reading.
                dispatchTextMessage(text);
            }
        };
        this.context = context;
        this.eventService = eventService;

        messageWorkQueue = new LinkedBlockingQueue<>();

        messageThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT, messageWorkQueue);
        // Subscribing here lets the @Handler methods below receive bus events from construction
        // on.
        eventService.subscribe(this);
    }

    private synchronized void connectGlobal() {
        // When global messages are disabled in configuration, no socket is opened and no
        // reconnection loop starts.
        if(!configurationManager.isEnableGlobalWebsocketMessages())
        {
            Log.d(TAG,"Global conection disabled");
            return;
        }
        Log.d(TAG, "CONNECTING to  - " + this.getWebSocketServerUrl());
        // The token callback does not connect directly; it queues the connect step on the dispatch
        // thread.
        tokenService.runWithToken(token -> dispatchConnectionStart(() -> {
            String urlString = getWebSocketServerUrl();
            // Assigned under the lock because the timer and the bus handlers read and replace this
            // field.
            synchronized (this) {
                globalConnection = createWebSocketWithUrl(urlString, token);
            }
        }));
    }

    /**
     * The token step of connectGlobal, for callers that hold the service and the token.
     */
    public static void startConnectionDispatch(AndroidWebSocketService service, String token) {
        service.dispatchConnectionStart(() -> {
            String urlString = service.getWebSocketServerUrl();
            synchronized (service) {
                service.globalConnection = service.createWebSocketWithUrl(urlString, token);
            }
        });
    }

    private WebSocket createWebSocketWithUrl(String serverUrl, String token) {
        // The token goes in the query, and every space is then removed from the whole string,
        // including any inside the token.
        String urlString = serverUrl + String.format("?token=%s", token) + "&jsonTypes=None";
        urlString = urlString.replaceAll(" ", "");
        try {
            WebSocketFactory factory = new WebSocketFactory();
            factory.setVerifyHostname(true);
            factory.setConnectionTimeout(5000);
            // Session and remember-me cookies come from the process-wide cookie handler, so the
            // handshake carries the same login as the HTTP calls.
            JEESessionCookieManager jeeCookieManager = (JEESessionCookieManager) CookieHandler.getDefault();
            String realSessionCookie = jeeCookieManager.getSessionCookie();
            String rememberMeCookie = jeeCookieManager.getRememberMeCookie();
            String appVersionName = preferencesService.getApplicationVersionName();
            WebSocket ws = factory.createSocket(urlString);
            ws.addListener(webSocketAdapter);
            ws.addExtension(WebSocketExtension.PERMESSAGE_DEFLATE);
            ws.setAutoFlush(true);
            List<String> cookies = new ArrayList<>();
            if (realSessionCookie != null) {
                cookies.add(realSessionCookie);
            }

            if (rememberMeCookie != null) {
                cookies.add(rememberMeCookie);
            }

            if (!cookies.isEmpty()) {
                // Present cookies are joined with "; ", so "A=1" and "B=2" become "A=1; B=2". No
                // Cookie header is sent when neither cookie exists.
                ws.addHeader("Cookie", TextUtils.join("; ", cookies));
            }

            if (appVersionName != null) {
                ws.addHeader(APP_VERSION_HEADER, appVersionName);
            }

            ws.setPingInterval(30000L);
            // Blocks until the handshake succeeds or fails, and it runs on the dispatch thread.
            ws.connect();
            return ws;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
        // Reached only after an exception. The timer will retry, and the caller stores null as the
        // connection.
        startReconnectionLoop();
        return null;
    }

    private synchronized void dispatchConnectionStart(Runnable r){
        // Pending attempts are removed so only the newest posted attempt waits. For example, if
        // two API_ONLINE events arrive before the first attempt starts, only the second one runs.
        if(dispatchQueue != null){
            if(dispatchQueue.handler != null) {
                dispatchQueue.handler.removeCallbacksAndMessages(null);
            }
        }
        else{
            dispatchQueue = new DispatchQueue("DispatchQueue");
            dispatchQueue.start();
            dispatchQueue.handler = new Handler(dispatchQueue.getLooper());
        }
        if(dispatchQueue.handler != null) {
            dispatchQueue.handler.post(r);
        }
    }

    private synchronized void dispatchMessageEvent(Runnable r){
        // Created lazily on the first decoded message.
        if(messageDispatchQueue ==null) {
            messageDispatchQueue = new DispatchQueue("MessageDispatchQueue");
            messageDispatchQueue.start();
            messageDispatchQueue.handler = new Handler(messageDispatchQueue.getLooper());
        }
        if(messageDispatchQueue.handler != null) {
            messageDispatchQueue.handler.post(r);
        }
    }

    private void dispatchTextMessage(String text){
        messageThreadPool.execute(()->{
            // The whole decode holds this object's lock, so messages are decoded one at a time
            // despite the pool. Decoding also waits for any connect step that holds the lock.
            synchronized(this)
            {
                try {
                    // The "@c" type id selects the class the message is read into
                    Matcher typeMatch = Pattern.compile("\"@c\":\"(.*?)\",\"").matcher(text);
                    Class clazz=null;
                    if(typeMatch.find())
                    {
                        String type = typeMatch.group(1);
                        if(type != null && !type.isEmpty()) {
                            // Mapped ids are checked first. An unmapped id is loaded as a class
                            // name without initialising it, and is kept only if it shares a
                            // package with a mapped class.
                            clazz = overridenMessages.get(type);
                            if (clazz == null) try {
                                Class<?> candidate = Class.forName(type, false, AndroidWebSocketService.class.getClassLoader());
                                if (isInMessagePackage(candidate)) {
                                    clazz = candidate;
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // A message with no type id, an unknown id, or a rejected class is ignored
                    // without any event.
                    if(clazz != null) {
                        Object object = apiService.getMapper().readValue(text, clazz);
                        // Publishing is moved to the message dispatch thread, so subscribers see
                        // messages in the order the pool posts them.
                        dispatchMessageEvent(() -> eventService.publish(object));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static boolean isInMessagePackage(Class<?> candidate) {
        String name = candidate.getName();
        // The package is the name up to the last dot: "a.b.C" gives "a.b". A name without a dot
        // gives an empty string, because Math.max turns -1 into 0.
        String candidatePackage = name.substring(0, Math.max(name.lastIndexOf('.'), 0));
        for (Class<?> known : overridenMessages.values()) {
            String knownName = known.getName();
            if (knownName.substring(0, Math.max(knownName.lastIndexOf('.'), 0)).equals(candidatePackage)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void dissconnectGlobal(){
        if(globalConnection == null)
            return;
        // The main adapter is removed before disconnecting so this close does not start the
        // reconnection loop. A logging-only adapter takes its place.
        globalConnection.removeListener(webSocketAdapter);
        globalConnection.disconnect();
        globalConnection.addListener( new WebSocketAdapter(){
            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                Log.d(TAG, "Socket disconnected by client");
            }
        });
        // Cleared so the next connectGlobal or timer tick builds a fresh socket.
        globalConnection = null;
    }


    private synchronized void reconnectOnLoginStatusChange(){
        if(globalConnection!=null) {
            globalConnection.removeListener(webSocketAdapter);
            // The close callback calls connectGlobal once, fetching a new token, instead of
            // starting the polling loop.
            globalConnection.addListener(new WebSocketAdapter(){
                @Override
                public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                    super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                    connectGlobal();
                }
            });
            globalConnection.disconnect();
        }else{
            connectGlobal();
        }
    }

    private synchronized void startReconnectionLoop(){
        if(reconnectionTimer==null) {
            reconnectionTimer = new Timer();
            // The first tick comes after 5500 ms, then one every 5500 ms until the socket is open.
            reconnectionTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    synchronized (AndroidWebSocketService.this) {
                        // A null socket gets a full connectGlobal with a new token. A closed
                        // socket that is not already connecting is recreated with the same
                        // settings and connected on the timer thread while the lock is held.
                        if (AndroidWebSocketService.this.getGlobalConnection() == null || !AndroidWebSocketService.this.getGlobalConnection().isOpen()) {
                            if (AndroidWebSocketService.this.getGlobalConnection() == null) {
                                connectGlobal();
                            } else if (AndroidWebSocketService.this.getGlobalConnection().getState() != WebSocketState.CONNECTING) {
                                try {
                                    globalConnection = getGlobalConnection().recreate();
                                    globalConnection.connect();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (WebSocketException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Once the socket is open, this publishes a WebSocketEvent and stops
                            // the timer. Setting the field to null lets a later drop start a new
                            // loop.
                            eventService.publish(new WebSocketEvent());
                            if (reconnectionTimer != null) {
                                reconnectionTimer.cancel();
                                if (reconnectionTimer != null) {
                                    reconnectionTimer.purge();
                                }
                                reconnectionTimer = null;
                            }
                        }
                    }
                }
            }, RECONNECT_POLL_MILLIS, RECONNECT_POLL_MILLIS);
        }
    }

    private WebSocket getGlobalConnection(){
        return globalConnection;
    }

    /**
     * Called on APPLICATION_DESTROY. The pool is not shut down; its core threads may end after the
     * 1 s keep-alive. Both loopers quit and their fields are cleared, so later dispatches create
     * new threads.
     */
    private synchronized void releaseBackgroundWork() {
        if (reconnectionTimer != null) {
            reconnectionTimer.cancel();
            reconnectionTimer = null;
        }
        messageThreadPool.allowCoreThreadTimeOut(true);
        if (dispatchQueue != null) {
            dispatchQueue.getLooper().quit();
            dispatchQueue = null;
        }
        if (messageDispatchQueue != null) {
            messageDispatchQueue.getLooper().quit();
            messageDispatchQueue = null;
        }
    }

    private boolean urlHasPortSet(String urlString){
        // Returns true for any colon, including the one after a scheme.
        return urlString.contains(":");
    }

    public void attachToEventBus() {
        eventService.subscribe(this);
    }

    public void detachFromEventBus() { eventService.unsubscribe(this); }


    public String getWebSocketServerUrl() {
        String baseApiServerUrl = apiService.getBaseApiServerUrl();
        Boolean apiServerSsl = preferencesService.getApiServerSsl();
        baseApiServerUrl = baseApiServerUrl.replace("http://","").replace("https://","");
        String urlString = apiServerSsl ? "wss://" + baseApiServerUrl : "ws://" + baseApiServerUrl;
        return String.format("%s/apiServer/websocket", urlString);
    }

    @net.engio.mbassy.listener.Handler
    public void onApiServiceEvent(ApiServiceEvent event) {
        WebSocket connection = getGlobalConnection();
        // An open socket is closed without triggering the loop and then replaced. A closed socket
        // is simply overwritten by connectGlobal.
        if (event.type == ApiServiceEventType.API_ONLINE) {
            if (connection != null) {
                if(connection.isOpen()) {
                    dissconnectGlobal();
                }
            }
            connectGlobal();
        }
    }

    @net.engio.mbassy.listener.Handler
    public void onApplicationEvent(ApplicationEvent event) {
        Log.d(TAG, event.type + "");
        WebSocket connection = getGlobalConnection();
        switch (event.type) {
            case APPLICATION_RESUME: {
                if (connection == null || !connection.isOpen()) {
                    connectGlobal();
                }
                break;
            }
            case APPLICATION_DATA_FETCHED: {
                AnalyticsUtil.get().log(DrAnalyticEvent.load_configuration_page_show);
                if (connection == null || !connection.isOpen()) {
                    connectGlobal();
                }
                else
                {
                    // Run on a new thread so the bus handler does not wait for this object's lock
                    // while the socket is torn down.
                    Thread t = new Thread(()->{reconnectOnLoginStatusChange();});
                    t.start();
                }
                break;
            }
            case APPLICATION_DESTROY: {
                // Only an open socket is disconnected, but the timer and looper threads are
                // released in every case.
                if (connection != null) {
                    if(connection.isOpen()) {
                        dissconnectGlobal();
                    }
                }
                releaseBackgroundWork();
                break;
            }
        }
    }


    @net.engio.mbassy.listener.Handler
    public void onPreferenceChange(PreferenceChangeEvent event) {
        WebSocket connection = getGlobalConnection();
        // Reconnects only when a socket exists but is closed and one of the URL keys changed. An
        // open socket keeps using its old URL.
        if (connection != null &&  !connection.isOpen()) {
            switch (event.key) {
                case "api_server_use_custom_url_pref":
                case "api_server_url_pref":
                case "api_server_custom_url_pref": {
                    connectGlobal();
                    break;
                }
            }
        }
    }

    @Override
    public void sendNoStationsViewed() {
        sendViewedStationIds(new ArrayList<>());
    }

    @Override
    public void sendViewedStationId(Long stationId) {
        List<Long> stationIds = new ArrayList<>();
        stationIds.add(stationId);
        sendViewedStationIds(stationIds);
    }

    @Override
    public void sendViewedStationIds(List<Long> stationIds) {
        WebSocket connection = getGlobalConnection();
        // Nothing is sent for an empty list or when no socket is open. Ids 7 and 9 are sent as one
        // text frame {"stationIds":[7,9]}.
        if (!stationIds.isEmpty() && connection != null && connection.isOpen()) {
            ObjectMapper mapper = apiService.getMapper();
            Map<String, List<Long>> json = new HashMap<>();
            json.put("stationIds", stationIds);
            try {
                connection.sendText(mapper.writeValueAsString(json));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void sendViewedStations(List<StationDto> stations) {
        List<Long> stationIds = new ArrayList<>();
        // Null stations are skipped, so a list of only nulls sends nothing.
        for (PersistentEntityDto station : stations) {
            if (station != null) {
                stationIds.add(station.getId());
            }
        }

        sendViewedStationIds(stationIds);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Toggles the bus subscription of the @Handler methods. The constructor has already
        // subscribed once.
        if (enabled) {
            attachToEventBus();
        } else {
            detachFromEventBus();
        }
    }
}
