// Stand-in for the Android host (the device's system): under Robolectric it starts the app's launcher activity, starts
// each activity that the app starts (with the task flags it sets), closes those that finish, delivers results, closes
// the top one on back, draws the window's frames, and lets a user tap, type, scroll, swipe, read and photograph the
// screen. It holds no app logic.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.tutorial.TutorialActivity;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

public class Host {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private ShadowActivity.PermissionsRequest answered;
    private Bitmap display;
    public final Application app;
    /** The intents the app handed to outside apps (browser, dialer, viewer, share), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    public Host() {
        DeviceKeyStore.install(); // the device's key store is there before the app's process starts
        ProcessExit.install(); // the app may end its process: the device starts it anew
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the device's spinners report a selection when it changes, on layout
        System.setProperty("robolectric.bindRealServices", "true"); // binding one of the app's services creates it and hands its binder, as a device does
        app = RuntimeEnvironment.getApplication();
        try { // the content providers the app's manifest declares start with its process (androidx.startup's starts WorkManager)
            for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true); // a phone: it places calls
    }

    /**
     * Points the app at a server through its own server settings, as a user does on the Settings screen before the app
     * restarts: written to the app's preferences file before its process (Application) starts, so the test or session
     * runs with {@code @LazyApplication(LazyLoad.ON)} and calls this before {@code new Host()}.
     */
    public static void serverSetting(String packageName, String hostAndPort) throws IOException {
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        Files.write(prefs.resolve(packageName + "_preferences.xml"), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "<string name=\"api_server_url_pref\">" + hostAndPort + "</string>\n"
                + "<string name=\"api_server_custom_url_pref\">" + hostAndPort + "</string>\n"
                + "<boolean name=\"api_server_ssl\" value=\"false\" />\n</map>\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the launcher activity of the manifest, as the home screen does (DeviceServices stands in for the device's Play services). */
    public Host launch() {
        // The device's position (host.position "lat,lng"), known to its location providers.
        String[] latLng = System.getProperty("host.position", "52.3700,4.8900").split(",");
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(Double.parseDouble(latLng[0]));
        position.setLongitude(Double.parseDouble(latLng[1]));
        position.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.simulateLocation(position);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true); // its camera
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher, -1);
    }

    /** Launches the app and passes the first-run tutorial as a user does, until the main screen is on top. */
    public Host toMainScreen() {
        launch();
        long end = System.currentTimeMillis() + 30000;
        while (!(top() instanceof MainActivity) && System.currentTimeMillis() < end) {
            if (top() instanceof TutorialActivity) {
                tap("tutor_action");
            }
            waitFor(100);
        }
        return this;
    }

    public Host start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The task flags the app sets: CLEAR_TASK empties the task, CLEAR_TOP closes what lies above a running
            // instance (and the instance too, unless SINGLE_TOP hands it the intent).
            boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && stack.stream().anyMatch(e -> e.controller.get().getClass() == type);
            boolean cleared = false;
            while (!stack.isEmpty() && (clearTask || (clearTop && top().getClass() != type))) {
                close(stack.pop());
                cleared = true;
            }
            if (clearTop && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                ActivityController<? extends Activity> kept = stack.peek().controller;
                (cleared ? kept.restart() : kept.pause()).newIntent(intent).resume();
                settle();
                return this;
            } else if (clearTop) {
                close(stack.pop());
            }
            if (!stack.isEmpty()) {
                stack.peek().controller.pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.push(new Entry(controller, intent, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        settle();
        return this;
    }

    /**
     * A push message as Google's messaging server delivers it to the app's messaging service: a notification with its
     * body and click action (null for none), and data as key=value pairs.
     */
    public Host push(String clickAction, String body, String... data) {
        android.os.Bundle message = new android.os.Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", body);
        if (clickAction != null) {
            message.putString("gcm.n.click_action", clickAction);
        }
        for (String pair : data) {
            message.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Robolectric.setupService(com.zalvadex.mobile.core.service.ZalvadexFirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
        settle();
        return this;
    }

    /** The camera sees a QR code with that text: the shown QR reader view hands it to its listener, as when it decodes a frame. */
    public Host scan(String text) {
        View reader = visibleViews().stream().filter(v -> v instanceof com.dlazaro66.qrcodereaderview.QRCodeReaderView).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no QR reader shown"));
        try {
            java.lang.reflect.Field listener = reader.getClass().getDeclaredField("mOnQRCodeReadListener");
            listener.setAccessible(true);
            ((com.dlazaro66.qrcodereaderview.QRCodeReaderView.OnQRCodeReadListener) listener.get(reader)).onQRCodeRead(text, new android.graphics.PointF[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** The outside app last started for a result (an image picker) answers: the system hands its result to the top activity. */
    public Host answer(int resultCode, Intent data) {
        shadowOf(top()).receiveResult(outside.get(outside.size() - 1), resultCode, data);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the main looper and lets background replies arrive for about ms milliseconds. */
    public Host waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            run(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
            frame();
            toasts();
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs the main looper and lets background replies arrive until a view with that id name or text shows, at most ms milliseconds. */
    public Host waitFor(String key, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (find(key) == null && System.currentTimeMillis() < end) {
            waitFor(50);
        }
        return this;
    }

    /** The display draws the top window when it changed, as a device does each frame: views that move as they draw (a sliding drawer) go on. */
    private void frame() {
        View root = top() == null ? null : top().getWindow().getDecorView();
        if (root != null && root.isDirty() && root.getWidth() > 0) {
            if (display == null || display.getWidth() != root.getWidth() || display.getHeight() != root.getHeight()) {
                display = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(display));
        }
        for (Dialog dialog : dialogs()) { // and the dialogs' windows over it
            View window = dialog.getWindow().getDecorView();
            if (display != null && window.isDirty()) {
                window.draw(new Canvas(display));
            }
        }
    }

    /** The display draws frames until what a finger set sliding comes to rest (a date picker's month turning), at most a second. */
    private Host slide() {
        List<String> before = scrolls();
        for (int i = 0; i < 60; i++) {
            run(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)));
            frame();
            List<String> after = scrolls();
            if (after.equals(before)) {
                break;
            }
            before = after;
        }
        settle();
        return this;
    }

    /** Where each visible view is scrolled to. */
    private List<String> scrolls() {
        List<String> out = new ArrayList<>();
        visibleViews().forEach(v -> out.add(v.getScrollX() + "," + v.getScrollY()));
        return out;
    }

    /** Since when each toast shows (0 once gone). */
    private final java.util.Map<android.widget.Toast, Long> toastsUp = new java.util.LinkedHashMap<>();

    /**
     * The device shows a toast's own view in a window of its own, low in the middle over the screen, and takes it away
     * when its time is up (the view detaches).
     */
    private void toasts() {
        WindowManager windows = app.getSystemService(WindowManager.class);
        for (android.widget.Toast toast : new ArrayList<>(shadowOf(app).getShownToasts())) { // taking one away shows the next
            Long since = toastsUp.get(toast);
            if (toast.getView() == null || (since != null && since == 0)) {
                continue;
            }
            if (since == null) {
                toastsUp.put(toast, SystemClock.uptimeMillis());
                if (!toast.getView().isAttachedToWindow()) {
                    View view = toast.getView();
                    android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
                    view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
                    WindowManager.LayoutParams at = new WindowManager.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight(), WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, android.graphics.PixelFormat.TRANSLUCENT);
                    at.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
                    at.y = (int) (64 * screen.density);
                    windows.addView(view, at);
                }
            } else if (SystemClock.uptimeMillis() - since > (toast.getDuration() == android.widget.Toast.LENGTH_LONG ? 3500 : 2000)) {
                toastsUp.put(toast, 0L);
                windows.removeViewImmediate(toast.getView());
            }
        }
    }

    /** Starts what the app asked to start and closes what it finished. */
    private void settle() {
        run(() -> shadowOf(Looper.getMainLooper()).idle());
        ShadowActivity.PermissionsRequest asked = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        if (asked != null && asked != answered) { // the system's permission dialog: the user allows
            answered = asked;
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] grants = new int[asked.requestedPermissions.length];
            // handed back as the system does, which also ends the activity's pending request (else its next one is cancelled)
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants);
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchRequestPermissionsResult",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, answer));
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() == null) {
                if (!android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) // that dialog is answered above
                    outside.add(next.intent); // an outside app (browser, dialer, viewer): nothing of this app to run
                continue;
            }
            start(next.intent, next.requestCode);
        }
        for (Entry below : new ArrayList<>(stack)) { // finished beneath the top (a splash that opened the next screen)
            if (below != stack.peek() && below.controller.get().isFinishing()) {
                stack.remove(below);
                close(below);
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            Entry done = stack.pop();
            ShadowActivity finished = shadowOf(done.controller.get());
            close(done);
            if (!stack.isEmpty()) {
                Entry below = stack.peek();
                if (done.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(done.intent, finished.getResultCode(), finished.getResultIntent());
                }
                below.controller.restart().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the app's main thread; when the app ends its process there, its activities are gone, and settle starts what it asked for. */
    private void run(Runnable looper) {
        try {
            looper.run();
        } catch (RuntimeException e) {
            if (!ProcessExit.ended(e)) {
                throw e;
            }
            while (!stack.isEmpty()) {
                close(stack.pop());
            }
        }
    }

    private static void close(Entry entry) {
        entry.controller.close(); // through the lifecycle steps it has left, to destroyed
    }

    public Host back() {
        Activity top = top();
        List<Dialog> shown = dialogs();
        if (!shown.isEmpty()) {
            shown.get(0).onBackPressed(); // the top dialog takes the key first, as on a device
            settle();
        } else if (top != null) {
            top.onBackPressed();
            settle();
        }
        return this;
    }

    /** The showing dialogs of the top activity (those of an activity beneath are hidden with it), newest first. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (owner == top() || !(owner instanceof Activity)) && !out.contains(dialog)) {
                out.add(0, dialog);
            }
        }
        return out;
    }

    /** The showing toasts' views, oldest first. */
    private List<View> toastViews() {
        List<View> out = new ArrayList<>();
        toastsUp.forEach((toast, since) -> {
            if (since != 0 && toast.getView().isAttachedToWindow()) {
                out.add(toast.getView());
            }
        });
        return out;
    }

    /** The views shown: the dialogs' (on top of the activity), a drop-down list's, the activity's, then the toasts' (a finger goes through a toast). */
    public List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        android.widget.ListPopupWindow popup = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
        if (popup != null && popup.isShowing() && popup.getListView() != null) {
            collect(popup.getListView().getRootView(), out); // a drop-down list (suggestions, a spinner's choices) over the window
        }
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView") && !out.contains(window)) {
                collect(window, out); // another pop-up window over the screen (an AppCompat spinner's choices)
            }
        }
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        for (View toast : toastViews()) {
            collect(toast, out);
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The visible view with that id name, else the one showing that text or description, or a field with that hint; a
     * trailing number n picks the n-th of them (views repeated in a list share an id): "cb_socket_compound 3".
     */
    public View find(String key) {
        View v = find(key, 1);
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+) ([1-9][0-9]{0,2})").matcher(key);
        return v == null && nth.matches() ? find(nth.group(1), Integer.parseInt(nth.group(2))) : v;
    }

    private View find(String key, int n) {
        List<View> byId = new ArrayList<>(), byText = new ArrayList<>();
        for (View v : visibleViews()) {
            CharSequence text = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() : v.getContentDescription();
            if (key.equals(idName(v))) {
                byId.add(v);
            } else if (text != null && key.contentEquals(text) || v instanceof EditText && key.equals(String.valueOf(((EditText) v).getHint()))) {
                byText.add(v);
            }
        }
        List<View> found = byId.isEmpty() ? byText : byId;
        return n <= found.size() ? found.get(n - 1) : null;
    }

    public Host tap(String key) {
        View v = find(key);
        for (int way : new int[] {1, -1}) { // an item of a drop-down list out of its sight: a finger scrolls the list down, then up, until it shows
            for (View list : visibleViews()) {
                while (v == null && list instanceof android.widget.AbsListView && list.getRootView().getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")
                        && list.canScrollVertically(way)) {
                    ((android.widget.AbsListView) list).scrollListBy(way * list.getHeight() * 3 / 4);
                    settle();
                    v = find(key);
                }
            }
        }
        if (v == null) {
            return touchDrawn(key);
        }
        if (v instanceof android.widget.AbsSeekBar || v instanceof android.widget.Checkable && (!v.isClickable() || checkable(v))) { // stars, a slider, a check box or switch (some read only touches): a finger down and up on its middle
            return touch(v);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) { // a row of a list: the list's item click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                settle();
                return this;
            }
            if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) { // a row of a recycler list: a finger down and up on it, for the touch listeners lists use
                return touch(v);
            }
            v = (View) v.getParent();
        }
        if (v.isEnabled()) { // a disabled control takes the finger and does nothing
            v.performClick();
        }
        settle();
        return slide(); // a page it turns has turned before the next action
    }

    /**
     * An item a view draws itself (a date picker's or calendar's day), found by the text or description it tells a screen
     * reader ("10", "10 June 2026"): a finger on it.
     */
    private Host touchDrawn(String key) {
        for (View v : visibleViews()) {
            android.view.accessibility.AccessibilityNodeProvider items = v instanceof ViewGroup || !v.getGlobalVisibleRect(new android.graphics.Rect()) ? null : v.getAccessibilityNodeProvider();
            android.view.accessibility.AccessibilityNodeInfo all = items == null ? null : items.createAccessibilityNodeInfo(android.view.accessibility.AccessibilityNodeProvider.HOST_VIEW_ID);
            for (int i = 0; all != null && i < all.getChildCount(); i++) {
                android.view.accessibility.AccessibilityNodeInfo item = items.createAccessibilityNodeInfo(android.view.accessibility.AccessibilityNodeInfo.getVirtualDescendantId(all.getChildId(i)));
                String said = String.valueOf(item.getContentDescription()); // a day below 10 as "01 November 2026", or as "1 November 2026"
                if (key.equals(String.valueOf(item.getText())) || key.equals(said) || key.equals(said.replaceFirst("^0", ""))) {
                    android.graphics.Rect area = new android.graphics.Rect();
                    item.getBoundsInParent(area);
                    return touch(v, area);
                }
            }
        }
        throw new IllegalArgumentException("nothing shown as " + key + " on " + top());
    }

    private Host touch(View v) {
        return touch(v, new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()));
    }

    /** A finger down and up on the middle of that area of the view. */
    private Host touch(View v, android.graphics.Rect area) {
        v.requestRectangleOnScreen(new android.graphics.Rect(area), true); // scrolled into the window, where a finger reaches it
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + area.exactCenterX(), y = at[1] + area.exactCenterY();
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return this;
    }

    /** Swipes the list or scroll view with that id name (or text) up by most of its height, showing what lies below. */
    public Host scroll(String key) {
        return scroll(key, false);
    }

    /** up: the finger goes down instead, showing what lies above. */
    public Host scroll(String key, boolean up) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("nothing shown as " + key + " on " + top());
        }
        v.scrollBy(0, v.getHeight() * 3 / 4 * (up ? -1 : 1));
        settle();
        return this;
    }

    /** Swipes a finger from right to left across the middle of the view with that id name (or text), as to turn a page. */
    public Host swipe(String key) {
        return swipe(key, false);
    }

    /** toRight: the finger goes from left to right instead (a slider's lever at the start). */
    public Host swipe(String key, boolean toRight) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("nothing shown as " + key + " on " + top());
        }
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled into the window, where a finger reaches it
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f, from = at[0] + v.getWidth() * (toRight ? 0.05f : 0.9f), to = at[0] + v.getWidth() * (toRight ? 0.98f : 0.1f);
        long down = SystemClock.uptimeMillis();
        Activity activity = top();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        settle();
        return this;
    }

    /** Types into the field with that id name, text or hint. */
    public Host type(String key, String text) {
        View v = find(key);
        if (v instanceof android.widget.NumberPicker) { // a number picker: its field, which a finger's tap opens to the keyboard
            v = v.findViewById(v.getResources().getIdentifier("numberpicker_input", "id", "android"));
        }
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no text field " + key);
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        if (v.getParent() instanceof android.widget.NumberPicker) { // the keyboard's Done: the picker takes the number typed as its value
            ((EditText) v).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        }
        settle();
        return this;
    }

    /** One line a visible view: id name, class, text (or description), then what else shows of it (see state). */
    public String screen() {
        StringBuilder sb = new StringBuilder(top() == null ? "(no activity)\n" : top().getClass().getSimpleName() + "\n");
        for (View v : visibleViews()) {
            CharSequence shown = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() : v.getContentDescription(); // a toolbar icon: its title
            String text = shown == null ? "" : shown.toString();
            String id = idName(v), state = state(v);
            if (!id.isEmpty() || !text.isEmpty() || !state.isEmpty()) {
                sb.append(id).append('\t').append(v.getClass().getSimpleName()).append('\t').append(text.replace('\n', ' ')).append(state).append('\n');
            }
        }
        return sb.toString();
    }

    /** What a device shows of a view besides its text: a field's error or hint, a check mark, an icon's tint, a control that is off. */
    private static String state(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getError() != null) {
            s.append("\t[error: ").append(((TextView) v).getError()).append(']');
        }
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null) {
            s.append("\t[hint: ").append(((EditText) v).getHint()).append(']');
        }
        if (checkable(v)) {
            s.append(((android.widget.Checkable) v).isChecked() ? "\t[checked]" : "\t[not checked]");
        }
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getColorFilter() instanceof android.graphics.PorterDuffColorFilter) {
            s.append("\t[tint #").append(Integer.toHexString(((android.graphics.PorterDuffColorFilter) ((android.widget.ImageView) v).getColorFilter()).getColor())).append(']');
        }
        if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) { // no page draws here: the address it loaded
            s.append("\t[page: ").append(((android.webkit.WebView) v).getUrl()).append(']');
        }
        if (!v.isEnabled()) {
            s.append("\t[disabled]");
        }
        return s.toString();
    }

    /** A check box, switch or toggle; a button or card is one only when made so, as it tells a screen reader. */
    private static boolean checkable(View v) {
        return v instanceof android.widget.Checkable && (v.createAccessibilityNodeInfo().isCheckable() || !(v instanceof com.google.android.material.button.MaterialButton
                || v instanceof com.google.android.material.card.MaterialCardView));
    }

    /** The screen as the display shows it: the top activity, its dialogs over it (the activity dimmed behind), the toasts over all. */
    public Host shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<Dialog> dialogs = dialogs();
        java.util.Collections.reverse(dialogs);
        for (Dialog dialog : dialogs) {
            WindowManager.LayoutParams at = dialog.getWindow().getAttributes();
            if ((at.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb((int) (at.dimAmount * 255), 0, 0, 0));
            }
            drawWindow(canvas, dialog.getWindow().getDecorView());
        }
        for (View toast : toastViews()) {
            drawWindow(canvas, toast);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /** Draws a window where the window manager puts it on the screen: by its gravity and offsets. */
    private static void drawWindow(Canvas canvas, View window) {
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
        android.graphics.Rect frame = new android.graphics.Rect();
        android.view.Gravity.apply(at.gravity, window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0, canvas.getWidth(), canvas.getHeight()), at.x, at.y, frame);
        canvas.save();
        canvas.translate(frame.left, frame.top);
        window.draw(canvas);
        canvas.restore();
    }
}
