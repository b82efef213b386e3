/*
 * Reports the device's current network state from the ConnectivityManager and pushes changes onto
 * an MBassador event bus. The constructor looks up the manager and registers a connectivity
 * broadcast receiver. Each broadcast re-reads the active network through getActiveConnectionType
 * and publishes the result as a NetworkConnectionChangeEvent. The query methods read the active
 * NetworkInfo afresh on every call, so nothing is cached between calls, and each gives the
 * conservative answer when there is no active network.
 */
package com.zalvadex.mobile.android.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.NetworkConnectionChangeEvent;
import com.zalvadex.mobile.core.model.NetworkConnectionType;
import com.zalvadex.mobile.core.service.NetworkService;

import net.engio.mbassy.bus.MBassador;

/**
 * Answers from the ConnectivityManager's active network, and publishes a
 * NetworkConnectionChangeEvent with the new type on every connectivity broadcast.
 */
public class AndroidNetworkService implements NetworkService {

    private final ConnectivityManager connectivityManager;
    private final MBassador<Event<?>> eventService;

    public AndroidNetworkService(Context context, MBassador<Event<?>> eventService) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.eventService = eventService;
        // The receiver is registered on the application context, so it is tied to the application
        // rather than to whatever context the caller passed in.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The type is read when the broadcast arrives rather than from the intent, so
                // subscribers get the same classification a direct call would give.
                AndroidNetworkService.this.eventService.publish(new NetworkConnectionChangeEvent(getActiveConnectionType()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public NetworkConnectionType getActiveConnectionType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network yields a null info, and an active network that is not yet connected is
        // also reported as TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return NetworkConnectionType.TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkConnectionType.TYPE_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkConnectionType.TYPE_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile connections are graded by subtype: HSPA maps to TYPE_3G, LTE maps to
                // TYPE_4G, and any subtype not listed here falls to TYPE_UNKNOWN.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkConnectionType.TYPE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return NetworkConnectionType.TYPE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkConnectionType.TYPE_4G;
                    default:
                        return NetworkConnectionType.TYPE_UNKNOWN;
                }
            // A transport other than Wi-Fi, Ethernet or mobile is reported as unknown rather than
            // none, because a connection does exist at this point.
            default:
                return NetworkConnectionType.TYPE_UNKNOWN;
        }
    }

    @Override
    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // This check and the two below it return false when there is no active network instead of
        // dereferencing null.
        return info != null && info.isConnected();
    }

    @Override
    public boolean isRoaming() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isRoaming();
    }

    @Override
    public boolean isAvailable() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
