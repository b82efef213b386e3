/*
 * Sets LegendView's recycler field to the RecyclerView with id legend_items_list found under a
 * source view, using ButterKnife's required-view lookup and type cast. unbind clears the field and
 * the stored target, and calling it again throws IllegalStateException.
 */
package com.zalvadex.mobile.android.driver.view.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class LegendView_ViewBinding implements Unbinder {
    private LegendView target;

    public LegendView_ViewBinding(LegendView target) {
        // Uses the view itself as the search root.
        this(target, target);
    }

    public LegendView_ViewBinding(LegendView target, View source) {
        this.target = target;
        target.legendItemsRecycler = Utils.castView(Utils.findRequiredView(source, R.id.legend_items_list, "field 'legendItemsRecycler'"), R.id.legend_items_list, "field 'legendItemsRecycler'", RecyclerView.class);
    }

    public void unbind() {
        LegendView target = this.target;
        if (target != null) {
            this.target = null;
            target.legendItemsRecycler = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
