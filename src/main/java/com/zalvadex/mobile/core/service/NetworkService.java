package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.model.NetworkConnectionType;

/**
 * Queries about the device's current network state.
 */
public interface NetworkService {

    /**
     * Get the active connection type
     * @return Active connection type
     */
    public NetworkConnectionType getActiveConnectionType();

    boolean isConnected();

    /**
     * Returns whether the device works in roaming mode
     */
    boolean isRoaming();

    boolean isAvailable();

}
