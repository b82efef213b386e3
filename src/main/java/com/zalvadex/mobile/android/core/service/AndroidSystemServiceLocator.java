package com.zalvadex.mobile.android.core.service;

import android.content.Context;
import android.os.Looper;

import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.HttpResponseEvent;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.HttpResponseEventType;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.engio.mbassy.listener.Handler;

@Singleton
public class AndroidSystemServiceLocator extends AbstractSystemServiceLocator {

    @Inject
    public AndroidSystemServiceLocator(Context context) {

    }

    /**
     * The socket service is enabled before SYSTEM_SERVICES_INITIALIZED is published, so listeners
     * of that event find it enabled.
     */
    public void initWebSocketService() {
        webSocketService.setEnabled(true);
        getEventService().publish(new ApplicationEvent(ApplicationEventType.SYSTEM_SERVICES_INITIALIZED));
    }

    /**
     * This runs on the bus delivery thread, so logout is posted to the main looper. The isLoggedIn
     * check keeps repeated limit responses from logging out again.
     */
    @Handler
    public void onHttpResponseEvent(HttpResponseEvent event) {
        if (event.type == HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE) {
            if (getAuthenticationService().isLoggedIn()) {
                //handle exit on UIthread
                new android.os.Handler(Looper.getMainLooper()).post(() -> {
                    getAuthenticationService().logout(true);
                });
            }
        }
    }
}
