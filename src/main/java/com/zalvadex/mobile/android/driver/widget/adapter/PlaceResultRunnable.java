/*
 * Wraps a place-autocomplete result as a Runnable so it can be delivered later to a
 * ResultCallback. The constructor used fixes kind: a single AbstractPlaceDto gives kind 0, a List
 * gives kind 1.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto;

import java.util.List;

public final class PlaceResultRunnable implements Runnable {
    public final PlaceAutocompleteAdapter.ResultCallback callback;
    public final Object payload;
    public final int kind;

    public PlaceResultRunnable(PlaceAutocompleteAdapter.ResultCallback callback, AbstractPlaceDto payload) {
        kind = 0;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.onResult(payload);
                return;
            default:
                // Only the list's first element reaches the callback, and an empty list makes
                // get(0) throw.
                callback.onResult(((List) payload).get(0));
        }
    }

    public PlaceResultRunnable(List payload, PlaceAutocompleteAdapter.ResultCallback callback) {
        kind = 1;
        this.payload = payload;
        this.callback = callback;
    }
}
