/*
 * Shows station reservations in a RecyclerView, ordered by end time from earliest to latest.
 * setList replaces the contents and re-sorts them, and removeItem drops one entry found by
 * equality. Each ReservationItem holder receives the remove listener that is current when the
 * holder is created.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.ReservationItem;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  class ReservationItemCellAdapter extends RecyclerView.Adapter<ReservationItem> {
    List<StationReservationDto> reservationDtos = new ArrayList<>();

    OnItemRemoveClick onItemRemoveClick;

    /**
     * Compares end times with their own compareTo, so a reservation with a null end time throws
     * NullPointerException during sorting.
     */
    private static int compareEndDates(StationReservationDto lhs, StationReservationDto rhs) {
        return lhs.getEndOn().compareTo(rhs.getEndOn());
    }

    public static int compareByEndOn(StationReservationDto lhs, StationReservationDto rhs) {
        return compareEndDates(lhs, rhs);
    }

    private void sort() {
        // Collections.sort is stable, so reservations with equal end times keep their input order.
        Collections.sort(reservationDtos, ReservationItemCellAdapter::compareByEndOn);
    }

    @Override
    public int getItemCount() {
        return reservationDtos.size();
    }

    public void setList(Iterable<StationReservationDto> list) {
        reservationDtos.clear();
        for (StationReservationDto dto : list) {
            reservationDtos.add(dto);
        }
        sort();
        notifyDataSetChanged();
    }

    public void setOnItemRemoveClick(OnItemRemoveClick onItemRemoveClick) {
        this.onItemRemoveClick = onItemRemoveClick;
    }

    @Override
    public void onBindViewHolder(ReservationItem holder, int position) {
        holder.bind(reservationDtos.get(position));
    }

    @Override
    public ReservationItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the listener it is given here, so a later setOnItemRemoveClick does not
        // reach holders that already exist.
        return new ReservationItem(parent.getContext(), parent, onItemRemoveClick);
    }

    public interface OnItemRemoveClick{
        void onItemRemove(StationReservationDto dto);
    }

    public void removeItem(StationReservationDto reservationDto){
        // indexOf matches by equals, and with no match the list and the view stay unchanged.
        int pos = reservationDtos.indexOf(reservationDto);
        if (pos == -1){
            return;
        }else {
            reservationDtos.remove(pos);
            // Removing an entry from a sorted list leaves it sorted, so pos still names the row
            // that disappeared when notifyItemRemoved runs.
            sort();
            notifyItemRemoved(pos);
        }
    }
}
