/*
 * A RecyclerView adapter that keeps legend entries in one list and binds each entry to a
 * LegendItem row. buildLegendItems fills the list with a fixed set of station-status entries plus
 * optional ones chosen by three flags; the other list methods replace, append to or clear the same
 * list, and only some of them notify the RecyclerView. Binding uses a drawable resource when one
 * is set and otherwise asks LegendItem for a status pin built from the model's flags.
 */
package com.zalvadex.mobile.android.driver.view.map;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.widget.adapter.ItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;

import java.util.ArrayList;
import java.util.List;

public class LegendItemAdapter extends ItemCellAdapter<LegendItemAdapter.LegendItemModel, LegendItemAdapter.ViewHolder> {
    private List<LegendItemModel> legendItems = new ArrayList<>();

    /**
     * -1 in textRes or drawableResId marks the value as unset; an entry counts as managed unless
     * isManaged is cleared, as it is for the third-party entry.
     */
    public static class LegendItemModel {
        boolean isInMaintenance;
        boolean isL2;
        boolean isManaged = true;
        boolean isReplacement;
        boolean isTaxi;
        StationStatus stationStatus;
        int textRes = -1;
        int drawableResId = -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends without notifying, so new rows appear only after the caller triggers a refresh.
     */
    @Override
    public boolean addAll(List<LegendItemModel> objects) {
        return this.legendItems.addAll(objects);
    }

    /**
     * Rebuilds the list in display order: available, in maintenance, unavailable, reserved, in
     * use, replacement, then level 2 if showL2, third party unless hide3rdParty, unknown/offline,
     * and taxi-only if showTaxiOnly. Seven entries are always present, so the count is 7 to 10;
     * for example, showL2 true, hide3rdParty true and showTaxiOnly false give 8 entries, with
     * level 2 seventh and unknown eighth.
     */
    public void buildLegendItems(boolean showL2, boolean hide3rdParty, boolean showTaxiOnly) {
        this.legendItems.clear();
        LegendItemModel available = new LegendItemModel();
        available.stationStatus = StationStatus.AVAILABLE;
        available.textRes = R.string.map_legend_available;
        LegendItemModel unknown = new LegendItemModel();
        unknown.stationStatus = StationStatus.UNKNOWN;
        unknown.textRes = R.string.map_legend_unknown_offline;
        LegendItemModel unavailable = new LegendItemModel();
        unavailable.stationStatus = StationStatus.UNAVAILABLE;
        unavailable.textRes = R.string.map_legend_unavailable;
        LegendItemModel inMaintenance = new LegendItemModel();
        // The in-maintenance entry shares AVAILABLE and differs only by its flag; replacement,
        // level 2 and third party likewise share UNKNOWN and differ by flag.
        inMaintenance.stationStatus = StationStatus.AVAILABLE;
        inMaintenance.textRes = R.string.map_legend_in_maintenance;
        inMaintenance.isInMaintenance = true;
        LegendItemModel inUse = new LegendItemModel();
        inUse.stationStatus = StationStatus.CHARGING;
        inUse.textRes = R.string.map_legend_in_use;
        LegendItemModel reserved = new LegendItemModel();
        reserved.stationStatus = StationStatus.RESERVED;
        reserved.textRes = R.string.map_legend_reserved;
        LegendItemModel replacement = new LegendItemModel();
        replacement.stationStatus = StationStatus.UNKNOWN;
        replacement.textRes = R.string.map_legend_replacement;
        replacement.isReplacement = true;
        this.legendItems.add(available);
        this.legendItems.add(inMaintenance);
        this.legendItems.add(unavailable);
        this.legendItems.add(reserved);
        this.legendItems.add(inUse);
        this.legendItems.add(replacement);
        if (showL2) {
            LegendItemModel unknownL2 = new LegendItemModel();
            unknownL2.stationStatus = StationStatus.UNKNOWN;
            unknownL2.textRes = R.string.map_legend_level2;
            unknownL2.isL2 = true;
            this.legendItems.add(unknownL2);
        }
        if (!hide3rdParty) {
            LegendItemModel unknown3rdParty = new LegendItemModel();
            unknown3rdParty.stationStatus = StationStatus.UNKNOWN;
            unknown3rdParty.textRes = R.string.map_legend_3rd_party;
            unknown3rdParty.isManaged = false;
            this.legendItems.add(unknown3rdParty);
        }
        this.legendItems.add(unknown);
        if (showTaxiOnly) {
            LegendItemModel taxiOnly = new LegendItemModel();
            taxiOnly.stationStatus = StationStatus.AVAILABLE;
            taxiOnly.textRes = R.string.map_legend_taxi_only;
            taxiOnly.isTaxi = true;
            this.legendItems.add(taxiOnly);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        this.legendItems.clear();
    }

    @Override
    public void destroy() {
        this.legendItems.clear();
        this.legendItems = null;
    }

    @Override
    public int getItemCount() {
        return this.legendItems.size();
    }

    @Override
    public void refresh(List<LegendItemModel> list) {
        this.legendItems.clear();
        this.legendItems.addAll(list);
        notifyItemRangeChanged(0, this.legendItems.size());
    }

    @Override
    public void setItems(List<LegendItemModel> items) {
        this.legendItems.clear();
        this.legendItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public boolean add(LegendItemModel legendItemModel) {
        this.legendItems.add(legendItemModel);
        notifyItemRangeChanged(this.legendItems.size() - 1, 1);
        return true;
    }

    @Override
    public LegendItemModel getItemByPosition(int position) {
        // Negative or too-large positions return null instead of throwing.
        if (position < 0 || position >= this.legendItems.size()) {
            return null;
        }
        return this.legendItems.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LegendItemModel legendItem = legendItems.get(position);
        LegendItem legendItemView = (LegendItem) holder.itemView;
        int drawableResId = legendItem.drawableResId;
        // buildLegendItems never sets drawableResId, so its entries always take the status-pin
        // branch.
        if (drawableResId != -1) {
            legendItemView.setIconView(drawableResId);
        } else {
            legendItemView.setIconView(legendItem.stationStatus, legendItem.isL2, legendItem.isManaged, legendItem.isInMaintenance, legendItem.isReplacement, legendItem.isTaxi);
        }
        legendItemView.setPadding(5, 5, 5, 5);
        legendItemView.setText(legendItem.textRes);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are created in code without attributes, so LegendItem's init skips attribute
        // reading and the icon and text come only from onBindViewHolder.
        return new ViewHolder(new LegendItem(parent.getContext()));
    }
}
