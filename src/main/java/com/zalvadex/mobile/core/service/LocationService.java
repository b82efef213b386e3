package com.zalvadex.mobile.core.service;

import android.app.Activity;
import android.content.Context;

import com.zalvadex.mobile.core.model.LocationDto;

/**
 * Service for finding user's current location
 *
 */
public interface LocationService {

    /**
     * Request the location
     * @param activity Activity to be sent to the system service
     */
    boolean requestLocation(Activity activity);

    /**
     * Pair each start with stopLocationWatch.
     */
    void startLocationWatch();

    void stopLocationWatch();

    /**
     * Check if the GPS is enabled on the device
     * @return True if GPS is enabled
     */
    boolean isGPSEnabled();

    /**
     * Check if the Network is enabled on the device
     * @return True if Network is enabled
     */
    boolean isNetworkEnabled();

    /**
     * Check if the location services are available
     * @return True if the location services are available
     */
    boolean canGetLocation();

    /**
     * Check if location settings are enabled
     */
    void checkLocationSettings(boolean promptForTurnOn);

    /**
     * @param activity Activity parent
     * @return the location
     */
    LocationDto getLocation(Activity activity);

    /**
     * @param activity Activity parent
     * @param allowCache whether a cached location may be returned
     * @return the location
     */
    LocationDto getLocation(Activity activity, boolean allowCache);

    /**
     * Get the last known location
     * @return the location
     */
    LocationDto getLastKnownLocation(Context activity);

    /**
     * Callback signalling that a location can be read.
     */
    public interface LocationPreparationCallback {
        void onLocationReady();
    }
    /**
     * Registers the callback type declared above.
     */
    void setLocationReadyCallback(LocationPreparationCallback callback);

    /**
     * Receives each reported location as a LocationDto.
     */
    public interface ZalvadexLocationListener {
        void locationChanged(LocationDto locationDto);
    }

    /**
     * Listeners are added and removed by instance, so pass the same object to both.
     */
    void addLocationListener(ZalvadexLocationListener listener);
    void removeLocationListener(ZalvadexLocationListener listener);
}
