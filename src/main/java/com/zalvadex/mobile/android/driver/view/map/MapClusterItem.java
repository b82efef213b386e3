/*
 * Holds one map marker's data for Google Maps Android clustering: a DTO, its position and a
 * prebuilt pin icon, plus flags for server-side clusters and for several stations sharing one
 * place. Subclasses fill dataDto and position in their constructors and compute the icon
 * themselves. The setters here only store values, so any icon change must come from the subclass.
 * getMarkerClickType combines the flags to tell the map what a tap on the marker should open.
 */
package com.zalvadex.mobile.android.driver.view.map;

import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;

/**
 * Class that represents the data to populate a Marker on the map.
 *
 * @param <T> - DTO class of the passed data item
 */
public abstract class MapClusterItem<T> implements ClusterItem {
    protected T dataDto;
    protected BitmapDescriptor icon;
    protected LatLng position;
    protected List<Long> samePlaceStationIds;
    protected boolean samePlaceStationsMarker;
    /**
     * Set by subclasses from the DTO; when true, serverCLusterQuantity holds the cluster's count,
     * otherwise it stays 0.
     */
    boolean isServerCluster = false;
    int serverCLusterQuantity = 0;
    /**
     * Subclasses skip drawing the icon while this is true.
     */
    private boolean ignoreIconInTest = false;

    public T getDataDto() {
        return dataDto;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * Flags are checked in a fixed order, so a server cluster wins even when same-place ids are
     * set; UNKNOWN comes only from an item with neither flag and no data.
     */
    public MarkerClickType getMarkerClickType() {
        if (isServerCluster) return MarkerClickType.SERVER_CLUSTER;
        if (samePlaceStationsMarker) return MarkerClickType.MANY_STATIONS;
        return hasData() ? MarkerClickType.SINGLE_STATION : MarkerClickType.UNKNOWN;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public List<Long> getSamePlaceStationIds() {
        return samePlaceStationIds;
    }

    public int getServerClusterQuantity() {
        return serverCLusterQuantity;
    }


    public boolean isIgnoreIconInTest() {
        return ignoreIconInTest;
    }

    public boolean isSamePlaceStationsMarker() {
        return samePlaceStationsMarker;
    }

    public boolean isServerCluster() {
        return isServerCluster;
    }

    public void setIgnoreIconInTest(boolean ignoreIconInTest) {
        this.ignoreIconInTest = ignoreIconInTest;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setSamePlaceStationIds(List<Long> samePlaceStationIds) {
        this.samePlaceStationIds = samePlaceStationIds;
        // Any call marks the item as a same-place marker, even with a null or empty list, and
        // nothing here clears that flag again.
        this.samePlaceStationsMarker = true;
    }

    public void setServerCLusterQuantity(int serverCLusterQuantity) {
        this.serverCLusterQuantity = serverCLusterQuantity;
    }

    public void setServerCluster(boolean serverCluster) {
        this.isServerCluster = serverCluster;
    }

    public abstract String getCaption();

    public abstract Long getItemId();

    @Override
    public abstract String getSnippet();

    public abstract StationStatus getStatus();

    @Override
    public abstract String getTitle();

    public abstract Class getType();

    public abstract boolean hasData();

    public abstract boolean isHasGate();

    public abstract boolean isManaged();

    public abstract boolean isReserved();

    public abstract void setStatus(StationStatus status);

    public abstract void updateData(Object dataDto);
}
