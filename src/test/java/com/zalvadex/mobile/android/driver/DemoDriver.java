package com.zalvadex.mobile.android.driver;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.core.service.AuthenticationService;
import java.net.ServerSocket;
import stubs.host.Host;
import stubs.server.StandInServer;

/**
 * Test set-up for the screens behind the log-in: the stand-in on a free port, the app started on it through its server
 * setting up to the main screen, and the demo driver logged in through the app's own AuthenticationService (as its log-in page does).
 * The test class runs with {@code @LazyApplication(LazyApplication.LazyLoad.ON)}.
 */
public final class DemoDriver implements AutoCloseable {
    public final StandInServer server;
    public final Host host;
    public final int port;

    /** settings: the operator's changes ({section, key, value}) made before the app starts. */
    public DemoDriver(String[]... settings) throws Exception {
        this(settings, true);
    }

    /** The same start for a guest: the app on the main screen, no one logged in. */
    public static DemoDriver guest(String[]... settings) throws Exception {
        return new DemoDriver(settings, false);
    }

    private DemoDriver(String[][] settings, boolean logIn) throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = StandInServer.start(port);
        for (String[] setting : settings) server.setting(setting[0], setting[1], setting[2]);
        Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + port);
        host = new Host().toMainScreen();
        if (!logIn) {
            return;
        }
        ZalvadexApplication app = (ZalvadexApplication) host.app;
        AuthenticationService auth = app.configModule.getSystemServiceLocator().getAuthenticationService();
        auth.login("driver@example.com", "Password1!", false, false);
        for (int i = 0; i < 40 && !auth.isLoggedIn(); i++) {
            host.waitFor(250);
        }
        host.waitFor(2000); // the initial data again, now for the driver
    }

    /** Opens the drawer and taps its item of that text, scrolling the drawer until the item shows. */
    public Host drawerItem(String text) {
        host.waitFor("Open menu", 15000).tap("Open menu").waitFor(500);
        for (int i = 0; i < 8 && host.find(text) == null; i++) {
            host.scroll("drawer_options");
        }
        return host.tap(text);
    }

    /** A finger tap on the view shown as key (down and up at its centre), for lists that read touches rather than clicks. */
    public DemoDriver touch(String key) {
        android.view.View v = host.find(key);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        host.waitFor(300);
        return this;
    }

    /** The texts of the toasts the app has shown, oldest first (its messages are toasts with a view of their own). */
    public java.util.List<String> toasts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(host.app).getShownToasts()) {
            android.view.View text = toast.getView() == null ? null : toast.getView().findViewById(com.zalvadex.mobile.android.esb.driver.R.id.toast_text);
            out.add(text == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : ((android.widget.TextView) text).getText().toString());
        }
        return out;
    }

    @Override
    public void close() {
        server.stop();
    }
}
