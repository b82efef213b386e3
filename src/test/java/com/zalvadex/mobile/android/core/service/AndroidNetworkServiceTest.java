/*
 * Builds an AndroidNetworkService on Robolectric's application with a fresh MBassador bus, then
 * checks that it reports a connected, available, non-roaming network. It also checks that one
 * connectivity broadcast makes it publish exactly one NetworkConnectionChangeEvent, whose type
 * equals the service's current active connection type.
 */
package com.zalvadex.mobile.android.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.NetworkConnectionChangeEvent;
import com.zalvadex.mobile.core.model.NetworkConnectionType;

import java.util.ArrayList;
import java.util.List;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The network state the API client watches to go on- and offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidNetworkServiceTest {

    public static class Recorder {
        final List<NetworkConnectionType> types = new ArrayList<>();

        @Handler
        public void onChange(NetworkConnectionChangeEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void reportsTheActiveNetworkAndPublishesChanges() {
        Application context = RuntimeEnvironment.getApplication();
        MBassador<Event<?>> bus = new MBassador<>();
        Recorder recorder = new Recorder();
        bus.subscribe(recorder);
        AndroidNetworkService service = new AndroidNetworkService(context, bus);

        assertTrue(service.isConnected());
        assertTrue(service.isAvailable());
        assertFalse(service.isRoaming());

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // assertions count events.
        ShadowLooper.idleMainLooper();
        assertEquals(1, recorder.types.size());
        // Compared with the service's own answer rather than a fixed type, so the test holds
        // whatever network the emulated environment reports.
        assertEquals(service.getActiveConnectionType(), recorder.types.get(0));
    }
}
