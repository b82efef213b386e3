/*
 * A panel that inflates the map legend layout and fills its recycler with a two-column grid of
 * legend entries. init, which every constructor runs, injects the two service locators, binds the
 * recycler, and then builds the entries from two configuration flags and from whether the service
 * provider manager's station access levels include TAXI_ONLY. In edit mode, injection and adapter
 * setup are skipped, so only the inflated layout is shown.
 */
package com.zalvadex.mobile.android.driver.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel;

import java.util.List;

import javax.inject.Inject;

public class LegendView extends LinearLayout {
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;
    private LegendItemAdapter itemAdapter;
    @BindView(R.id.legend_items_list)
    RecyclerView legendItemsRecycler;
    @Inject
    AndroidSystemServiceLocator systemServiceLocator;

    public LegendView(Context context) {
        super(context);
        init();
    }

    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LegendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean hasTaxiAccessLevel() {
        List<StationAccessLevel> levels = this.systemServiceLocator.getServiceProviderManager().getStationAccessLevels();
        // A null list and an empty list both count as no taxi access.
        if (levels == null || levels.isEmpty()) {
            return false;
        }
        return levels.contains(StationAccessLevel.TAXI_ONLY);
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_map_legend, this);
        // Skipped in edit mode; the adapter block below is gated the same way because
        // buildLegendItems reads the injected locators, which would otherwise be null.
        if (!isInEditMode()) {
            ZalvadexApplication.getComponent(getContext()).inject(this);
        }
        // Has to run after the inflate, since legend_items_list lives in the inflated layout.
        ButterKnife.bind(this, this);
        if (!isInEditMode()) {
            this.itemAdapter = new LegendItemAdapter();
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this.legendItemsRecycler.getContext(), 2);
            this.legendItemsRecycler.setLayoutManager(mGridLayoutManager);
            this.legendItemsRecycler.setAdapter(this.itemAdapter);
            this.itemAdapter.buildLegendItems(this.applicationServiceLocator.getConfigurationManager().isShowL2InMapLegend(), this.applicationServiceLocator.getConfigurationManager().isHide3rdPartyFilterFromDriver(), hasTaxiAccessLevel());
        }
    }
}
