/*
 * Receives Firebase push messages and registration tokens and turns them into application actions.
 * Its two service locators are injected in onCreate. onMessageReceived routes each message by the
 * notification's click action. No click action, or a known action other than the two handled ones,
 * becomes a plain notification event. A click action that is not an EventType name is dropped. A
 * station action opens the station, and a smart charging action publishes a smart charging event.
 * New tokens go to the token service and to a local broadcast.
 */
package com.zalvadex.mobile.core.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.event.PushNotificationEvent;
import com.zalvadex.mobile.core.event.SmartChargingDefaultPageEvent;
import com.zalvadex.mobile.core.model.api.enums.EventType;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

public class ZalvadexFirebaseMessagingService extends FirebaseMessagingService {
    private static String TAG = "DFMS";

    /**
     * Action of the local broadcast sent in onNewToken; receivers filter on it and read the token
     * from the "token" extra.
     */
    public static String BROADCAST_INTENT_ID = "tokenReceiver";
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    AndroidSystemServiceLocator systemServiceLocator;


    @Override
    public void onCreate() {
        super.onCreate();
        ZalvadexApplication app = (ZalvadexApplication) getApplication();
        // Fills the two @Inject fields; message handling relies on them, so this has to happen in
        // onCreate before any message arrives.
        ZalvadexApplication.getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages, which have no notification part, are ignored here.
        if (remoteMessage.getNotification() != null && remoteMessage.getData() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            String clickActionString = remoteMessage.getNotification().getClickAction();
            if (clickActionString == null) {
                PushNotificationEvent pushNotificationEvent = new PushNotificationEvent(remoteMessage.getNotification().getBody());
                systemServiceLocator.getEventService().publish(pushNotificationEvent);
                return;
            }
            EventType eventType;
            try {
                // A click action that does not name an EventType constant makes valueOf throw, and
                // the message is dropped without any event.
                eventType = EventType.valueOf(clickActionString);
            } catch (IllegalArgumentException e) {
                return;
            }

            String stationId = remoteMessage.getData().get("stationId");
            // A station action without a stationId falls through to the final branch and is
            // published as a plain notification.
            if (eventType == EventType.SEND_STATION_TO_DEVICE && stationId != null) {
                Long stationIdLong = Long.valueOf(stationId);
                applicationServiceLocator.getStationService().openStationById(stationIdLong);
            } else if(eventType == EventType.SMART_CHARGING_ACTIVATION_PROMPT){
                String socketIdString = remoteMessage.getData().get("socketId");
                String txToken = remoteMessage.getData().get("txToken");
                String uuidToken = remoteMessage.getData().get("uuidToken");
                // A missing or non-numeric socketId makes parseLong throw, and the message is
                // dropped. txToken and uuidToken are passed on as read, null included.
                long socketId;
                try {
                    socketId = Long.parseLong(socketIdString);
                } catch (NumberFormatException e) {
                    return;
                }
                SmartChargingDefaultPageEvent smartChargingDefaultPageEvent = new SmartChargingDefaultPageEvent(  txToken ,   socketId,   uuidToken);
                systemServiceLocator.getEventService().publish(smartChargingDefaultPageEvent);

            }else {
                PushNotificationEvent pushNotificationEvent = new PushNotificationEvent(remoteMessage.getNotification().getBody());
                systemServiceLocator.getEventService().publish(pushNotificationEvent);
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token service is reached only once injection has set the locator; the broadcast
        // below is sent either way.
        if (systemServiceLocator != null) {
            systemServiceLocator.getTokenService().onNewToken(s);
        }

        Intent intent = new Intent(BROADCAST_INTENT_ID);
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
        intent.putExtra("token", s);
        broadcaster.sendBroadcast(intent);
    }
}
