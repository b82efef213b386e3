package com.zalvadex.mobile.android.core.service;

import android.content.Context;
import android.os.Looper;

import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.HttpResponseEvent;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.HttpResponseEventType;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.engio.mbassy.listener.Handler;

@Singleton
public class AndroidSystemServiceLocator extends AbstractSystemServiceLocator {

    private final AtomicBoolean logoutPosted = new AtomicBoolean();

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
     * This runs on the bus delivery thread, so logout is posted to the main looper. While one
     * posted logout waits to run, repeated limit responses post no other.
     */
    @Handler
    public void onHttpResponseEvent(HttpResponseEvent event) {
        if (event.type == HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE) {
            if (getAuthenticationService().isLoggedIn() && logoutPosted.compareAndSet(false, true)) {
                //handle exit on UIthread
                new android.os.Handler(Looper.getMainLooper()).post(() -> {
                    logoutPosted.set(false);
                    getAuthenticationService().logout(true);
                });
            }
        }
    }
}
