/*
 * Implements three callback interfaces for whichever InjectedFragment it wraps. Each callback
 * casts that fragment to the class it serves and calls a static handler on that class: map clicks
 * need a FindStationPageFragment, while confirm and item-remove callbacks need a
 * ReservationListFragment. Registering the listener on any other fragment type makes the first
 * matching callback throw ClassCastException.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.android.driver.widget.adapter.ReservationItemCellAdapter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class InjectedFragmentListener
implements GoogleMap.OnMapClickListener, ApplicationDisplayFactory.OnConfirmListener, ReservationItemCellAdapter.OnItemRemoveClick {
    public final InjectedFragment fragment;


    public InjectedFragmentListener(InjectedFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onMapClick(LatLng latLng) {
        FindStationPageFragment.clearSearchFocus((FindStationPageFragment) fragment, latLng);
    }


    @Override
    public final void onConfirm() {
        ReservationListFragment.cancelPendingReservation((ReservationListFragment) fragment);
    }


    @Override
    public final void onItemRemove(StationReservationDto item) {
        ReservationListFragment.showCancelDialog((ReservationListFragment) fragment, item);
    }
}
