/*
 * Wires the fragment's two view fields to views found by id under a given root view, and clears
 * them again on unbind.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class ReservationListFragment_ViewBinding implements Unbinder {
    private ReservationListFragment target;

    public ReservationListFragment_ViewBinding(ReservationListFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not of the expected class; the field-name strings only label those errors.
        target.reservationsRecycler = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reservations_recycler, "field 'reservationsRecycler'"), R.id.fragment_reservations_recycler, "field 'reservationsRecycler'", RecyclerView.class);
        target.reservationsEmptyText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reservation_empty, "field 'reservationsEmptyText'"), R.id.fragment_reservation_empty, "field 'reservationsEmptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        ReservationListFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reservationsRecycler = null;
        target.reservationsEmptyText = null;
    }
}
