/*
 * Assigns the five child views of a ReservationItem row from a source view and clears them on
 * unbind. ReservationItem is a ViewHolder rather than a View, so only the constructor with an
 * explicit source exists, and init passes itemView to it.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class ReservationItem_ViewBinding implements Unbinder {
    private ReservationItem target;

    public ReservationItem_ViewBinding(ReservationItem target, View source) {
        this.target = target;

        // A missing id or wrong view class stops construction with an exception naming the field.
        target.reservationStation = Utils.castView(Utils.findRequiredView(source, R.id.item_reservation_station, "field 'reservationStation'"), R.id.item_reservation_station, "field 'reservationStation'", TitledTextCellView.class);
        target.reservationAddress = Utils.castView(Utils.findRequiredView(source, R.id.item_reservation_address, "field 'reservationAddress'"), R.id.item_reservation_address, "field 'reservationAddress'", TitledTextCellView.class);
        target.reservationDuration = Utils.castView(Utils.findRequiredView(source, R.id.item_reservation_duration, "field 'reservationDuration'"), R.id.item_reservation_duration, "field 'reservationDuration'", TitledTextCellView.class);
        target.reservationFees = Utils.castView(Utils.findRequiredView(source, R.id.item_reservation_fees, "field 'reservationFees'"), R.id.item_reservation_fees, "field 'reservationFees'", TitledTextCellView.class);
        // The delete button field is a plain View, so it is stored without a class check.
        target.reservationDeleteBtn = Utils.findRequiredView(source, R.id.item_reservation_delete_btn, "field 'reservationDeleteBtn'");
    }

    @Override
    public void unbind() {
        ReservationItem target = this.target;
        // A second unbind throws, since the target reference is dropped before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reservationStation = null;
        target.reservationAddress = null;
        target.reservationDuration = null;
        target.reservationFees = null;
        target.reservationDeleteBtn = null;
    }
}
