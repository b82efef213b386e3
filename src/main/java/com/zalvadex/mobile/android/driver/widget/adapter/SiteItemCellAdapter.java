/*
 * Holds site summaries for a RecyclerView, inflating site_item_cell rows and giving each bound
 * SiteItemView its site and the shared map-bounds center. addAll, clear, setItems and refresh
 * notify the view. add only appends an absent item and sends no notification. After destroy the
 * list is null, so any later call throws NullPointerException.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.view.SiteItemView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;

import java.util.ArrayList;
import java.util.List;

import compose.util.ComposeHelpers;

public class SiteItemCellAdapter extends ItemCellAdapter<SiteListDataDto, SiteItemCellAdapter.ViewHolder>
        implements MapBoundsItemCellAdapter {

    private List<SiteListDataDto> sites = new ArrayList<>();

    /**
     * Read on every bind, so a new center appears only on rows bound after setMapBoundsCenter.
     */
    LocationDto mapBoundsCenter;

    @Override
    public boolean addAll(List<SiteListDataDto> items) {
        boolean result = sites.addAll(items);

        this.notifyDataSetChanged();

        return result;
    }

    @Override
    public void clear() {
        this.sites.clear();

        this.notifyDataSetChanged();
    }

    @Override
    public void destroy() {
        sites.clear();
        sites = null;
    }

    @Override
    public int getItemCount() {
        return this.sites.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ComposeHelpers.inflateLayout(parent, R.layout.site_item_cell, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void refresh(List<SiteListDataDto> items) {
        this.sites.clear();
        this.sites.addAll(items);
        // Signals item changes over positions 0 to size minus 1 (5 sites give positions 0–4)
        // instead of the full data-set reset that setItems uses.
        this.notifyItemRangeChanged(0, this.sites.size());
    }

    @Override
    public void setItems(List<SiteListDataDto> sites) {
        this.sites.clear();
        this.sites.addAll(sites);
        this.notifyDataSetChanged();
    }

    @Override
    public void setMapBoundsCenter(LocationDto mapBoundsCenter) {
        this.mapBoundsCenter = mapBoundsCenter;
    }


    @Override
    public boolean add(SiteListDataDto item) {
        // contains uses equals, so a duplicate short-circuits to false and the list is unchanged;
        // no notification is sent in either case.
        return !this.sites.contains(item) && this.sites.add(item);
    }

    @Override
    public SiteListDataDto getItemByPosition(int position) {
        // Positions below 0 or at size and above return null instead of throwing.
        return position >= 0 && position < this.sites.size() ? this.sites.get(position) : null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SiteListDataDto site = this.sites.get(position);

        SiteItemView siteItemView = (SiteItemView) holder.itemView.findViewById(R.id.site_item_cell_view);
        // The center is applied on every bind, so a recycled view picks up the current center and
        // not the one from its earlier row.
        siteItemView.setMapBoundsCenter(this.mapBoundsCenter);
        siteItemView.setItem(site);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}
