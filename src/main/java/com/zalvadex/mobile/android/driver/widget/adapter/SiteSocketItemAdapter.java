/*
 * Lists a site's socket-type entries, each shown in a SiteSocketItemView built in code with the
 * base adapter's click listener attached. setItems and refresh both replace the list and send a
 * full notification. addAll, clear and add change only the list, so the visible rows update on the
 * next notification. After destroy the list is null, and any call throws NullPointerException.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.SiteSocketItemView;
import com.zalvadex.mobile.core.model.api.site.SiteMapSocketTypeDataDto;

import java.util.ArrayList;
import java.util.List;

public class SiteSocketItemAdapter extends ItemCellAdapter<SiteMapSocketTypeDataDto, SiteSocketItemAdapter.ViewHolder> {

    private List<SiteMapSocketTypeDataDto> stationSockets = new ArrayList<>();

    @Override
    public boolean addAll(List<SiteMapSocketTypeDataDto> items) {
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
    public void refresh(List<SiteMapSocketTypeDataDto> items) {
        this.stationSockets.clear();
        this.stationSockets.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<SiteMapSocketTypeDataDto> stationDtos) {
        this.stationSockets.clear();
        this.stationSockets.addAll(stationDtos);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean add(SiteMapSocketTypeDataDto item) {
        // Appends only items not already present by equals and returns false for a duplicate.
        return !this.stationSockets.contains(item) && this.stationSockets.add(item);
    }

    @Override
    public SiteMapSocketTypeDataDto getItemByPosition(int position) {
        // Returns null for any position outside 0 to size minus 1.
        return position >= 0 && position < this.stationSockets.size() ? this.stationSockets.get(position) : null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SiteMapSocketTypeDataDto socket = this.stationSockets.get(position);

        // The cast holds because onCreateViewHolder makes the SiteSocketItemView itself the
        // holder's root view.
        SiteSocketItemView socketItemView = (SiteSocketItemView) holder.itemView;
        socketItemView.setItem(socket);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = new SiteSocketItemView(parent.getContext());

        // Attached once at creation, so a recycled view keeps the listener that was returned at
        // that time.
        v.setOnClickListener(this.getOnClickListener());

        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}
