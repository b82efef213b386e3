// Stand-in for the map that Google Play services draws on a device (the host): under Robolectric its module is
// absent, so the map fragment gets this map instead. It keeps a camera (centre and zoom, Web Mercator over the view's
// size), answers the visible region, moves on camera updates and tells the app's camera listener, and shows each
// marker as a small text view (its title) that the user taps as a marker. The app's and the map library's own
// marker, cluster and list code runs on it. The delegates are the library's own interfaces (play-services-maps
// 18.0.2); only the members called are answered, the rest return their defaults. No app logic.
package stubs.host;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadows SupportMapFragment with one in-memory map per fragment, whose camera, visible region and
 * markers live in plain fields. Unlike the real map, it draws no tiles or icons and lists each
 * visible marker as a text view. It answers only the delegate calls it names; others give null,
 * false or zero.
 */
public class MapServices {

    /** Any delegate interface of the library: each call goes to the handler by name. */
    interface Calls {
        Object call(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    static <T> T delegate(Class<T> type, Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            Object out = calls.call(m.getName(), args == null ? new Object[0] : args);
            if (out == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class) {
                return m.getReturnType() == boolean.class ? false : m.getReturnType() == float.class ? 0f : 0;
            }
            return out;
        });
    }

    static void installFactories() {
        // A camera update or an icon is the factory call itself, read back when it is applied.
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (m, a) -> ObjectWrapper.wrap(new Object[]{m, a})));
        BitmapDescriptorFactory.zza(delegate(zzi.class, (m, a) -> ObjectWrapper.wrap(a.length > 0 ? a[0] : m)));
    }

    @Implements(SupportMapFragment.class)
    public static class MapFragment {
        private StandInMap map;

        private StandInMap map(Context context) {
            if (map == null) {
                installFactories();
                map = new StandInMap(context);
            }
            return map;
        }

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            StandInMap m = map(inflater.getContext());
            if (m.view.getParent() != null) {
                ((ViewGroup) m.view.getParent()).removeView(m.view);
            }
            return m.view;
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            StandInMap m = map(org.robolectric.RuntimeEnvironment.getApplication());
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(m.googleMap));
        }
    }

    /** One map: camera, markers (shown as text views in its view) and the app's listeners. */
    static class StandInMap {
        final LinearLayout view;
        final GoogleMap googleMap;
        final List<Object[]> markers = new ArrayList<>(); // {delegate, state}
        final Map<String, Object> listeners = new HashMap<>();
        LatLng target = new LatLng(0, 0);
        float zoom = 2;
        int ids;

        StandInMap(Context context) {
            view = new LinearLayout(context) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) { // as the map's surface: it takes the room its container gives
                    super.onMeasure(widthSpec, heightSpec);
                    setMeasuredDimension(getMeasuredWidth(), getDefaultSize(getMeasuredHeight(), heightSpec));
                }
            };
            view.setOrientation(LinearLayout.VERTICAL);
            // Every UI setting reads as false here, whereas on the real map gestures such as zoom
            // and scroll are on by default.
            IUiSettingsDelegate ui = delegate(IUiSettingsDelegate.class, (m, a) -> null);
            // Only the visible region is answered; screen-point conversions give null, unlike the
            // real projection.
            IProjectionDelegate projection = delegate(IProjectionDelegate.class, (m, a) -> m.equals("getVisibleRegion") ? region() : null);
            googleMap = new GoogleMap(delegate(IGoogleMapDelegate.class, (m, a) -> {
                switch (m) {
                    case "getUiSettings": return ui;
                    case "getProjection": return projection;
                    case "getCameraPosition": return new CameraPosition(target, zoom, 0, 0);
                    // Fixed at 21, while the real map's maximum depends on map type and place.
                    case "getMaxZoomLevel": return 21f;
                    case "moveCamera": case "animateCamera": case "animateCameraWithCallback": case "animateCameraWithDurationAndCallback":
                        move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                        // The camera jumps at once and finish is called straight away, where the
                        // real map animates over time first.
                        if (a[a.length - 1] instanceof zzd) ((zzd) a[a.length - 1]).zzb(); // the animation finished
                        return null;
                    case "addMarker": return addMarker((MarkerOptions) a[0]);
                    case "clear": markers.clear(); show(); return null;
                    default:
                        if (m.startsWith("setOn") || m.equals("setInfoWindowAdapter")) listeners.put(m, a[0]);
                        return null;
                }
            }));
        }

        /** The view's size in dp (the screen's before it is laid out). */
        double[] sizeDp() {
            float density = view.getResources().getDisplayMetrics().density;
            int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
            int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
            return new double[]{w / density, h / density};
        }

        static double y(double lat) {
            double s = Math.sin(Math.toRadians(lat));
            return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
        }

        static double lat(double y) {
            return 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
        }

        VisibleRegion region() {
            double[] size = sizeDp();
            double world = 256 * Math.pow(2, zoom);
            double halfX = size[0] / world / 2, halfY = size[1] / world / 2, cy = y(target.latitude);
            double west = target.longitude - halfX * 360, east = target.longitude + halfX * 360;
            LatLng sw = new LatLng(lat(Math.min(1, cy + halfY)), west), ne = new LatLng(lat(Math.max(0, cy - halfY)), east);
            return new VisibleRegion(sw, new LatLng(sw.latitude, east), new LatLng(ne.latitude, west), ne, new LatLngBounds(sw, ne));
        }

        void move(Object[] update) {
            Object[] a = (Object[]) update[1];
            switch ((String) update[0]) {
                case "newLatLngZoom": target = (LatLng) a[0]; zoom = (Float) a[1]; break;
                case "newLatLng": target = (LatLng) a[0]; break;
                case "newCameraPosition": target = ((CameraPosition) a[0]).target; zoom = ((CameraPosition) a[0]).zoom; break;
                // Padding and any given width and height are ignored, and before layout the screen
                // size is used, where the real map throws IllegalStateException for this update.
                case "newLatLngBounds": case "newLatLngBoundsWithSize": {
                    LatLngBounds b = (LatLngBounds) a[0];
                    double[] size = sizeDp();
                    double spanX = Math.max(1e-9, (b.northeast.longitude - b.southwest.longitude) / 360);
                    double spanY = Math.max(1e-9, y(b.southwest.latitude) - y(b.northeast.latitude));
                    target = b.getCenter();
                    zoom = (float) Math.min(21, Math.log(Math.min(size[0] / spanX, size[1] / spanY) / 256) / Math.log(2));
                    break;
                }
                // These steps are not clamped, unlike the real map, which keeps zoom within its
                // minimum and maximum.
                case "zoomIn": zoom++; break;
                case "zoomOut": zoom--; break;
                case "zoomTo": zoom = (Float) a[0]; break;
                default: break;
            }
            show();
            // Only this listener is told; camera idle, move and started listeners are stored but
            // never called, unlike the real map.
            Object listener = listeners.get("setOnCameraChangeListener");
            CameraPosition position = new CameraPosition(target, zoom, 0, 0);
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        ((zzn) listener).zzb(position);
                    } catch (android.os.RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }

        zzx addMarker(MarkerOptions options) {
            Map<String, Object> state = new HashMap<>();
            state.put("id", "m" + ids++);
            state.put("position", options.getPosition());
            state.put("title", options.getTitle());
            state.put("snippet", options.getSnippet());
            state.put("visible", options.isVisible());
            Object[] entry = new Object[2];
            entry[1] = state;
            entry[0] = delegate(zzx.class, (m, a) -> {
                switch (m) { // the marker delegate's members, as Marker calls them in this library version
                    case "zzi": return state.get("position");
                    case "zzu": state.put("position", a[0]); break;
                    case "zzl": return state.get("title");
                    case "zzy": state.put("title", a[0]); break;
                    case "zzk": return state.get("snippet");
                    case "zzw": state.put("snippet", a[0]); break;
                    case "zzG": return state.get("visible");
                    case "zzz": state.put("visible", a[0]); break;
                    case "zzj": return state.get("id");
                    case "zzh": return state.get("tag");
                    case "zzx": state.put("tag", a[0]); break;
                    case "zzB": state.put("info", true); break;
                    case "zzm": state.put("info", false); break;
                    case "zzF": return Boolean.TRUE.equals(state.get("info"));
                    case "zzn": markers.remove(entry); break;
                    case "zzg": return state.get("id").hashCode();
                    case "zzC": return a[0] == entry[0];
                    default: return null;
                }
                show();
                return null;
            });
            markers.add(entry);
            show();
            return (zzx) entry[0];
        }

        /** One text view a visible marker inside the visible region; tapping it taps the marker. */
        @SuppressWarnings("unchecked")
        void show() {
            view.removeAllViews();
            LatLngBounds bounds = region().latLngBounds;
            for (Object[] entry : new ArrayList<>(markers)) {
                Map<String, Object> state = (Map<String, Object>) entry[1];
                if (!Boolean.TRUE.equals(state.get("visible")) || !bounds.contains((LatLng) state.get("position"))) continue;
                TextView marker = new TextView(view.getContext());
                marker.setText(state.get("title") == null ? "•" : (String) state.get("title"));
                marker.setOnClickListener(v -> {
                    try {
                        Object click = listeners.get("setOnMarkerClickListener");
                        // With no listener, or one returning false, only the info flag is set; the
                        // real map also moves the camera to the marker and shows its info window.
                        if (click == null || !((zzat) click).zzb((zzx) entry[0])) state.put("info", true);
                    } catch (android.os.RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                });
                view.addView(marker);
            }
        }
    }
}
