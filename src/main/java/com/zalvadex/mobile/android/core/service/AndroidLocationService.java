/*
 * Tracks the device's location by combining the platform LocationManager's cached GPS fix with
 * Google Play services fused location, and keeps the best fix found so far in the location field.
 * Callers pass an Activity to getLocation or requestLocation. That activity is recorded weakly,
 * runtime permissions are checked, and once they are granted a fix is loaded or refreshed.
 * startLocationWatch connects the Google API client, and onConnected then builds a high-accuracy
 * request, checks device settings and subscribes this object to fused updates. A new fix replaces
 * the stored one only when isBetterLocation prefers it, and results are pushed to the ready
 * callback, registered listeners and the event bus. Settings and Play services problems are
 * resolved through dialogs on the recorded activity.
 */
package com.zalvadex.mobile.android.core.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvadex.mobile.android.core.utils.AndroidReflectionToStringBuilder;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.LocationChangeEvent;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.service.LocationService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.bus.MBassador;

public class AndroidLocationService extends LocationCallback implements LocationService, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request codes sent with the settings-resolution intent, the Play services error dialog and
     * the permission request, so an activity's result handlers can tell the three replies apart.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1000;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1972;
    public static final int PERMISSIONS_REQUEST_ACCESS_LOCATION = 0;
    /**
     * 1000 * 60 * 1 = 60,000 ms. In isBetterLocation, a fix more than this much newer than the
     * stored one always wins, and one more than this much older always loses.
     */
    static final long MIN_TIME_INTERVAL = 1000 * 60 * 1; // 1 min
    private static final String TAG = AndroidLocationService.class.getSimpleName();
    @NonNull
    protected final MBassador<Event<?>> eventBus;
    /**
     * Best fix so far. It is null until the first fix arrives, and getLocation reads it.
     */
    LocationDto location;
    protected Context context;
    protected LocationManager locationManager;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Starts empty, so get() returns null until getLocation or requestLocation records an
     * activity. The reference is weak, so the activity can still be garbage-collected, and callers
     * check get() for null before using it.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);
    private List<ZalvadexLocationListener> locationListenerList = new ArrayList<>();
    /**
     * Set once the permission prompt has been requested and never cleared in this class, so each
     * service instance asks the system at most once.
     */
    private boolean requestLocationPermissionLock = false;
    /**
     * Set after the settings-resolution screen is launched. checkLocationSettings(false) prompts
     * only while this is still false.
     */
    public boolean wasLocationPromptShown = false;

    /**
     * May be null. notifyLocationCallback then does nothing.
     */
    LocationPreparationCallback locationReadyCallback;

    /**
     * The client is only built here. Nothing connects until startLocationWatch, so onConnected and
     * onConnectionFailed cannot fire before that call.
     */
    public AndroidLocationService(Context context, @NonNull MBassador<Event<?>> eventBus) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
        this.eventBus = eventBus;
        // Build the Google API client with the location API and this service as its callbacks.
        // This service is registered as both the connection listener and the failure listener,
        // which is why onConnected and onConnectionFailed below are called for this client.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public LocationDto getLastKnownLocation(Context context) {
        // Both fine and coarse permission must already be granted, otherwise null is returned
        // without asking. Only the GPS provider's cached fix is read, and the stored location
        // field is left unchanged.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc != null){
                return convertLocationToLocationDto(loc);
            }
        }
        return null;
    }

    /**
     * Returns true and runs successCallback synchronously with a null Message when both
     * permissions are granted, or always below Android M, where permissions are granted at
     * install. Otherwise the system prompt is requested at most once and false is returned. The
     * callback is not re-run after the user grants access, so a later call is needed. The
     * callbacks passed in never read the Message, and their return value is ignored.
     */
    private boolean checkLocationPermissions(final Activity activity, Handler.Callback successCallback) {
        boolean fineLocationPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarseLocationPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean locationPermissionGranted = fineLocationPermissionGranted && coarseLocationPermissionGranted;
        if (!locationPermissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !requestLocationPermissionLock) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSIONS_REQUEST_ACCESS_LOCATION);
                requestLocationPermissionLock = true;
            }

            return false;
        } else {
            successCallback.handleMessage(null);
            return true;
        }
    }

    @Override
    public boolean canGetLocation() {
        // isGPSEnabled reads the global location mode, so this is true whenever location is
        // switched on or the network provider is enabled.
        boolean isGPSEnabled = isGPSEnabled();
        boolean isNetworkEnabled = isNetworkEnabled();
        return isGPSEnabled || isNetworkEnabled;
    }

    @Override
    public void addLocationListener(ZalvadexLocationListener locationListener) {
        locationListenerList.add(locationListener);
    }

    /**
     * Math.abs makes future timestamps count as old too. For example, a fix 31 minutes old gives
     * 1,860,000 ms, which is over the 1,800,000 ms limit, so the result is true.
     */
    public boolean isLocationVeryOld(LocationDto location) {
        long timeAgo = Math.abs(System.currentTimeMillis() - location.getTime());
        return timeAgo > TimeUnit.MINUTES.toMillis(30);
    }

    /**
     * Function to get the user's current location
     */
    @Override
    public LocationDto getLocation(Activity activity) {
        // Allows a fix of any age.
        return getLocation(activity, true);
    }


    @Override
    public LocationDto getLocation(Activity activity, boolean allowOldLocation) {
        // The stored fix is returned immediately. When it is empty and permission is granted, the
        // permission callback first copies the cached GPS fix in synchronously, so even the first
        // call can return a value. The fused last-location answer arrives later and only affects
        // later calls.
        this.activityWeakReference = new WeakReference<>(activity);
        checkLocationPermissions(activity, this::loadLastKnownLocation);
        if (location != null) {
            // A stale fix gives null here but stays stored for later callers that allow old fixes.
            if (isLocationVeryOld(location) && !allowOldLocation) {
                return null;
            }
            return location;
        } else {
            return null;
        }
    }


    /**
     * Function to check GPS/wifi enabled
     *
     * @return boolean
     */
    @Override
    public boolean isNetworkEnabled() {
        // Reads only whether the network provider is enabled, not whether it has a fix.
        return locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public boolean isGPSEnabled() {
        // True for any nonzero secure LOCATION_MODE, that is, any mode other than off. If the
        // setting can't be read, the result stays false.
        boolean isGPSEnabled = false;
        try {
            final int locationMode = Settings.Secure.getInt(
                    context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            isGPSEnabled = locationMode != 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isGPSEnabled;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected");
        // Asks for high-accuracy updates every 10 s, accepts them as often as every 1 s, uses no
        // distance threshold and does not wait for an accurate first fix. The request is stored
        // because checkLocationSettings and requestLocationUpdates both read it.
        LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
                .setMinUpdateDistanceMeters(0.0F)
                .setMinUpdateIntervalMillis(1000L)
                .setWaitForAccurateLocation(false)
                .build();
        this.locationRequest = locationRequest;
        checkLocationSettings(false);
        // Subscribing needs an activity for the permission check, so without one the client stays
        // connected but receives no updates.
        if (activityWeakReference.get() != null) {
            checkLocationPermissions(activityWeakReference.get(), this::requestLocationUpdates);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logs. Nothing re-subscribes here.
        Log.d("onConnectionSuspended", String.valueOf(i));

    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Stays null unless some fix in this batch beats the stored one.
        LocationDto updatedLocation = null;

        if (locationResult == null) {
            return;
        }

        // Fixes are compared in order, and each accepted one becomes the baseline for the next, so
        // the stored fix ends up as the last winner.
        for (Location location : locationResult.getLocations()) {
            if (location != null && isBetterLocation(location, this.location)) {
                updatedLocation = convertLocationToLocationDto(location);
                this.location = updatedLocation;
            }
        }

        // Fires whenever any fix is stored, even if this batch changed nothing.
        if (this.location != null) {
            notifyLocationCallback();
        }

        // Listeners receive null when no fix in the batch won, while the event published below
        // always carries the stored best fix.
        for (ZalvadexLocationListener zalvadexLocationListener : locationListenerList) {
            zalvadexLocationListener.locationChanged(updatedLocation);
        }
        eventBus.publish(new LocationChangeEvent(location));
    }

    /**
     * Worked example: the stored GPS fix is at t=0 with 10 m accuracy, and a new GPS fix arrives
     * at t=30 s with 50 m. The 30,000 ms delta is within the 60,000 ms window, and the accuracy
     * delta is 40, so the new fix is less accurate but not by more than 200. It is newer and from
     * the same provider, so the result is true. With a different provider the result would be
     * false.
     */
    private boolean isBetterLocation(Location newLocation, LocationDto currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > MIN_TIME_INTERVAL;
        boolean isSignificantlyOlder = timeDelta < -MIN_TIME_INTERVAL;
        boolean isNewer = timeDelta > 0;

        // If it's been more than a minute since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than a minute older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        // The accuracy difference in metres is truncated to an int before this test, so a
        // difference such as 0.6 m becomes 0 and counts as neither more nor less accurate.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = newLocation.getProvider().equals(currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Copies only latitude, longitude, accuracy, provider and time. Other Location data, such as
     * altitude or speed, is dropped.
     */
    private LocationDto convertLocationToLocationDto(Location location) {
        LocationDto locationDto = new LocationDto();
        locationDto.setLatitude(location.getLatitude());
        locationDto.setLongitude(location.getLongitude());
        locationDto.setAccuracy(location.getAccuracy());
        locationDto.setProvider(location.getProvider());
        locationDto.setTime(location.getTime());
        return locationDto;
    }

    /**
     * Receives the fused provider's last location, which may be null, and falls back to the cached
     * GPS fix. If there is still nothing and nothing is stored, live updates are started. The
     * ready callback fires only when the stored fix is replaced, and listeners and the event bus
     * are not told.
     */
    private void onLocationUpdate(Location loc) {
        if (loc == null) {
            loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (loc == null && location == null) {
            startLocationWatch();
        }
        if (loc != null) {
            if (isBetterLocation(loc, location)) {
                location = convertLocationToLocationDto(loc);
                notifyLocationCallback();
            }

        }
    }


    /**
     * Two steps: a synchronous cached GPS fix, used only when nothing is stored, then an
     * asynchronous fused last-location query whose success result goes through onLocationUpdate. A
     * SecurityException is printed and swallowed.
     */
    private boolean loadLastKnownLocation(Message locationMessage) {
        try {
            if (location == null) {
                // Getting last known location
                Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (loc != null) {
                    location = convertLocationToLocationDto(loc);
                }
            }
            LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                    .addOnSuccessListener(lastLocation -> onLocationUpdate(lastLocation));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Subscribes this object so onLocationResult runs on the main thread. It reads
     * locationRequest, which onConnected assigns before calling this.
     */
    private boolean requestLocationUpdates(Message locationMessage) {
        try {
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The dialog argument is unused. The recorded activity is finished unless it is already
     * finishing.
     */
    private void finishActivity(DialogInterface dialog) {
        if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
            activityWeakReference.get().finish();
        }
    }

    /**
     * Unlike loadLastKnownLocation, everything here is synchronous. The fused fix is read through
     * the client only while it is connected, and otherwise the cached GPS fix is used.
     */
    private boolean refreshLocation(Message message) {
        try {
            Location loc = googleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(googleApiClient) : null;
            if (loc == null) {
                // Getting last known location
                loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (loc == null && location == null) {
                startLocationWatch();
            }
            if (loc != null && isBetterLocation(loc, location)) {
                location = convertLocationToLocationDto(loc);
            }
            // Notifies whenever any fix is stored, even if this refresh did not replace it.
            if (location != null) {
                notifyLocationCallback();
            }
        } catch (SecurityException e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * The location steps for callers that hold the service: 0 loads the last known fix, 1 starts
     * updates, the fallback refreshes; a received fix and a dismissed error dialog are handled as
     * above.
     */
    public static boolean handlePrimaryMessage(AndroidLocationService service, Message message) {
        return service.loadLastKnownLocation(message);
    }

    /**
     * locationRequest stays null until onConnected has run.
     */
    public static boolean handleSecondaryMessage(AndroidLocationService service, Message message) {
        return service.requestLocationUpdates(message);
    }

    public static boolean handleFallbackMessage(AndroidLocationService service, Message message) {
        return service.refreshLocation(message);
    }

    /**
     * A null location falls back to the cached GPS fix, as in onLocationUpdate.
     */
    public static void onLastLocationReceived(AndroidLocationService service, Location location) {
        service.onLocationUpdate(location);
    }

    public static void onDialogDismissed(AndroidLocationService service, DialogInterface dialog) {
        service.finishActivity(dialog);
    }

    /**
     * The callback gets no fix as an argument, so it has to read one from the service.
     */
    private void notifyLocationCallback() {
        if (locationReadyCallback != null) {
            locationReadyCallback.onLocationReady();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The ConnectionResult is only logged. What happens next depends on a fresh availability
        // check against the recorded activity, which must still exist and not be finishing.
        Log.d("onConnectionFailed", new AndroidReflectionToStringBuilder(connectionResult).toString());

        if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int status = googleApiAvailability.isGooglePlayServicesAvailable(activityWeakReference.get());
            // If Play services report SUCCESS, or the error isn't user-resolvable, nothing further
            // happens.
            if (status != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(status)) {
                    Dialog errorDialog = googleApiAvailability.getErrorDialog(activityWeakReference.get(), status, REQUEST_GOOGLE_PLAY_SERVICES, null);
                    if (errorDialog != null) {
                        // Dismissing the error dialog finishes the recorded activity.
                        errorDialog.setOnDismissListener(this::finishActivity);
                        errorDialog.show();
                    }
                }
            }

        }
    }

    @Override
    public void removeLocationListener(ZalvadexLocationListener locationListener) {
        // Removes the first equal entry, and does nothing if the listener was never added.
        locationListenerList.remove(locationListener);
    }

    @Override
    public boolean requestLocation(Activity activity) {
        // Returns whether permissions were already granted. When true, refreshLocation has already
        // run synchronously.
        this.activityWeakReference = new WeakReference<>(activity);
        return checkLocationPermissions(activity, this::refreshLocation);

    }

    @Override
    public void setLocationReadyCallback(LocationPreparationCallback locationPreparationCallback) {
        this.locationReadyCallback = locationPreparationCallback;
    }

    @Override
    public void checkLocationSettings(final boolean showLocationPopup) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Before onConnected, this is null and an empty settings request is checked.
        if (this.locationRequest != null) {
            builder.addLocationRequest(this.locationRequest);
        }
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());

        // Runs when the check completes. A satisfied check does nothing.
        task.addOnCompleteListener(task1 -> {
            try {
                // Throws ApiException when the settings don't satisfy the request.
                task1.getResult(ApiException.class);
            } catch (ApiException exception) {
                // Only two status codes are handled, and any other status is ignored.
                switch (exception.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {

                            // Prompts only when an activity is recorded and either the caller
                            // forces it or no prompt was shown before.
                            if (activityWeakReference.get() != null
                                    && (showLocationPopup || !wasLocationPromptShown)) {
                                ResolvableApiException resolvableApiException =
                                        (ResolvableApiException) exception;
                                Activity currentActivity = activityWeakReference.get();
                                PendingIntent resolution = resolvableApiException.getResolution();
                                if (resolution != null) {
                                    Preconditions.checkNotNull(resolution);
                                    // The user's answer comes back to the activity's result
                                    // handler under REQUEST_CHECK_SETTINGS.
                                    currentActivity.startIntentSenderForResult(resolution.getIntentSender(), REQUEST_CHECK_SETTINGS, null, 0, 0, 0);
                                }
                                // Set even when no resolution intent was available.
                                wasLocationPromptShown = true;
                            }
                        } catch (IntentSender.SendIntentException sendEx) {
                            // If launching fails, the ready callback is notified instead.
                            notifyLocationCallback();
                        } catch (ClassCastException ddex) {
                        }
                        break;
                    case 8502:
                        notifyLocationCallback();
                        break;
                }
            }
        });

    }

    @Override
    public void startLocationWatch() {
        // Does nothing while a connection is pending. connect() leads to onConnected
        // asynchronously.
        if (!googleApiClient.isConnecting()) {
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            } else {
                // Already connected, so the request is rebuilt and updates re-subscribed directly.
                // The Bundle is not read.
                onConnected(null);
            }
        }
    }

    @Override
    public void stopLocationWatch() {
        // Acts only while connected: fused updates to this object are removed and then the client
        // disconnects.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
                googleApiClient.disconnect();
            }
        }
    }


}
