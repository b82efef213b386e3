package com.zalvadex.mobile.android.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import stubs.host.Host;
import stubs.server.StandInServer;

/** Settings points the app at another server, and the app restarts on it; a malformed address gets the app's message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsPageFragmentTest {
    private StandInServer first, second;

    @After
    public void stop() {
        first.stop();
        second.stop();
    }

    @Test
    public void aCustomServerAddressRestartsTheAppOnThatServer() throws Exception {
        int port = freePort(), other = freePort();
        first = StandInServer.start(port);
        second = StandInServer.start(other);
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        Host host = new Host().toMainScreen().waitFor(1000);
        // Settings sits in the drawer's list and may be scrolled out of view, so scrollTo brings
        // it in before the tap.
        scrollTo(host.tap("Open menu").waitFor(800), "drawer_options", "Settings").tap("Settings").waitFor(1000);
        scrollTo(host, "recycler_view", "Apply and restart");
        host.tap("Use a custom server address").tap("Custom server address (host[:port])").waitFor(500);
        host.type("edit", "bad_host!").tap("OK").tap("Apply and restart").waitFor(500);
        assertEquals(host.app.getString(R.string.api_server_url_error_invalid, "http://bad_host!"), toast(host));

        host.tap("Custom server address (host[:port])").type("edit", "127.0.0.1:" + other).tap("OK");
        first.stop(); // the old server is gone: only the new one can serve the restarted app
        host.tap("Apply and restart").waitFor(8000); // the app checks the address, ends its process and starts anew
        assertTrue(host.top() instanceof MainActivity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
        assertEquals("127.0.0.1:" + other, prefs.getString("api_server_custom_url_pref", null));
        assertEquals("http://127.0.0.1:" + other,
                ((ZalvadexApplication) host.app).configModule.getSystemServiceLocator().getApiService().getApiServerUrl());
    }

    /**
     * Scrolls the named list at most six times and stops as soon as a view found by key shows up.
     * If it never does, the host is returned anyway and the following tap or find is what fails.
     */
    private static Host scrollTo(Host host, String list, String key) {
        for (int i = 0; i < 6 && host.find(key) == null; i++) {
            host.scroll(list);
        }
        return host;
    }

    /**
     * Reads the newest toast. If it has a custom view holding toast_text, that text is returned;
     * otherwise it returns the plain text Robolectric recorded for the latest toast. With no toast
     * shown, get(-1) throws.
     */
    private static String toast(Host host) {
        java.util.List<android.widget.Toast> shown = org.robolectric.Shadows.shadowOf(host.app).getShownToasts();
        android.widget.Toast last = shown.get(shown.size() - 1);
        TextView text = last.getView() == null ? null : last.getView().findViewById(R.id.toast_text);
        return text == null ? ShadowToast.getTextOfLatestToast().toString() : text.getText().toString();
    }

    /**
     * Binds to port 0 so the system picks a free one, then closes the socket and returns its
     * number for a server to take.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
