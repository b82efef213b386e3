/*
 * Feeds a grid of a station's sockets, each drawn by a StationSocketGridView built in code with
 * the base adapter's click listener. Three display settings fixed at construction are pushed to
 * every view on each bind, before its socket is set. setItems and refresh replace the list and
 * notify; addAll, clear and add change only the list. After destroy the list is null, and every
 * method then throws NullPointerException.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.StationSocketGridView;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;

import java.util.ArrayList;
import java.util.List;

public class StationSocketGridAdapter extends ItemCellAdapter<StationSocketDto, StationSocketGridAdapter.ViewHolder> {

    /**
     * This field and the two flags below are final, so showing different settings needs a new
     * adapter instance.
     */
    private final StationStatus preparingAndFinishingAs;

    private final boolean showStatusFor3rdPartyStations;
    private final boolean showPricesForUpperLevel;

    /**
     * Created in the constructor and null only after destroy.
     */
    private List<StationSocketDto> stationSockets;

    public StationSocketGridAdapter(boolean showStatusFor3rdPartyStations, boolean showPricesForUpperLevel,
                                    StationStatus preparingAndFinishingAs) {
        this.showStatusFor3rdPartyStations = showStatusFor3rdPartyStations;
        this.showPricesForUpperLevel = showPricesForUpperLevel;
        this.preparingAndFinishingAs = preparingAndFinishingAs;

        this.stationSockets = new ArrayList<>();
    }

    @Override
    public boolean addAll(List<StationSocketDto> items) {
        return this.stationSockets.addAll(items);
    }

    @Override
    public void clear() {
        this.stationSockets.clear();
    }

    @Override
    public void destroy() {
        stationSockets.clear();
        stationSockets = null;
    }

    @Override
    public int getItemCount() {
        return this.stationSockets.size();
    }

    @Override
    public void refresh(List<StationSocketDto> items) {
        this.stationSockets.clear();
        this.stationSockets.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<StationSocketDto> stationDtos) {
        this.stationSockets.clear();
        this.stationSockets.addAll(stationDtos);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean add(StationSocketDto item) {
        return !this.stationSockets.contains(item) && this.stationSockets.add(item);
    }

    @Override
    public StationSocketDto getItemByPosition(int position) {
        // No range check is made here: a position outside 0 to size minus 1 throws
        // IndexOutOfBoundsException instead of returning null.
        return this.stationSockets.get(position);
    }

    @Override
    public void onBindViewHolder(StationSocketGridAdapter.ViewHolder holder, int position) {
        StationSocketDto socket = this.stationSockets.get(position);

        // The cast holds because onCreateViewHolder makes the StationSocketGridView itself the
        // holder's root.
        StationSocketGridView socketItemView = (StationSocketGridView) holder.itemView;
        // Set on every bind, before setItem runs, so a recycled view always carries this adapter's
        // settings.
        socketItemView.setShowStatusFor3rdPartyStations(this.showStatusFor3rdPartyStations);
        socketItemView.setShowPricesForUpperLevel(this.showPricesForUpperLevel);
        socketItemView.setPreparingAndFinishingAs(this.preparingAndFinishingAs);
        socketItemView.setItem(socket);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public StationSocketGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = new StationSocketGridView(parent.getContext());

        v.setOnClickListener(this.getOnClickListener());

        return new StationSocketGridAdapter.ViewHolder(v);
    }
}
