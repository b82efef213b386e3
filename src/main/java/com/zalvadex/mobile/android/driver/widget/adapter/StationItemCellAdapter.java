/*
 * Backs a RecyclerView of stations by inflating station_item_cell rows. On every bind, each
 * StationItemView gets a socket count of 3, the shared map-bounds center and its station. The bulk
 * methods send a full data-set notification, while add appends only absent items and sends none.
 * After destroy the list is null, and every method then throws NullPointerException.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;

import java.util.ArrayList;
import java.util.List;

import compose.util.ComposeHelpers;

public class StationItemCellAdapter extends ItemCellAdapter<StationDto, StationItemCellAdapter.ViewHolder>
        implements MapBoundsItemCellAdapter {

    private List<StationDto> stations = new ArrayList<>();

    /**
     * Shared by all rows and null until setMapBoundsCenter is called; a new value shows only on
     * rows bound afterwards.
     */
    private LocationDto mapBoundsCenter;

    @Override
    public boolean addAll(List<StationDto> items) {
        boolean result = stations.addAll(items);

        this.notifyDataSetChanged();

        return result;
    }

    @Override
    public void clear() {
        this.stations.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void destroy() {
        stations.clear();
        stations = null;
    }

    @Override
    public int getItemCount() {
        return this.stations.size();
    }

    @Override
    public void refresh(List<StationDto> items) {
        this.stations.clear();
        this.stations.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<StationDto> stationDtos) {
        this.stations.clear();
        this.stations.addAll(stationDtos);
        this.notifyDataSetChanged();
    }

    @Override
    public void setMapBoundsCenter(LocationDto mapBoundsCenter) {
        this.mapBoundsCenter = mapBoundsCenter;
    }

    @Override
    public boolean add(StationDto item) {
        // A duplicate by equals returns false and leaves the list unchanged, and no notification
        // is sent either way.
        return !stations.contains(item) && stations.add(item);
    }

    @Override
    public StationDto getItemByPosition(int position) {
        // Positions outside 0 to size minus 1 give null rather than an exception.
        return position >= 0 && position < this.stations.size()
                ? this.stations.get(position)
                : null;
    }

    @Override
    public void onBindViewHolder(StationItemCellAdapter.ViewHolder holder, int position) {

        StationDto station = this.stations.get(position);
        StationItemView stationItemView = (StationItemView) holder.itemView.findViewById(R.id.station_item_cell_station_view);
        // The value 3 and the center are reapplied on each bind, so a recycled view never keeps
        // settings left over from its earlier row.
        stationItemView.setMaxSocketsInView(3);
        stationItemView.setMapBoundsCenter(this.mapBoundsCenter);
        stationItemView.setItem(station);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ComposeHelpers.inflateLayout(parent, R.layout.station_item_cell, parent, false);
        return new StationItemCellAdapter.ViewHolder(v);
    }
}
