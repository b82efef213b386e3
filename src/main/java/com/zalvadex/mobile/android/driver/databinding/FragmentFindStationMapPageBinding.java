/*
 * Declares the map page binding's view references: a map container, two progress bars, zoom in and
 * zoom out floating action buttons, and a StationItemView. It also has a slot for an
 * AbstractFindStationMapVM. The constructor only stores the views it is given, and nothing here
 * reads or assigns the view model.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.AbstractFindStationMapVM;
import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;
import com.github.clans.fab.FloatingActionButton;

public abstract class FragmentFindStationMapPageBinding extends ViewDataBinding {

    public final RelativeLayout mapContainer;

    public final ProgressBar mapLoadingBar;

    public final FloatingActionButton zoomInButton;

    public final FloatingActionButton zoomOutButton;

    public final ProgressBar progressBar;

    public final StationItemView stationItem;

    /**
     * Left unassigned by this class; anything that binds a view model must set it.
     */
    public AbstractFindStationMapVM viewModel;

    public FragmentFindStationMapPageBinding(Object _bindingComponent, View _root
        , RelativeLayout mapContainer, ProgressBar mapLoadingBar, FloatingActionButton zoomInButton, FloatingActionButton zoomOutButton
        , ProgressBar progressBar, StationItemView stationItem
    ) {
        // 5 is the number of observable field slots requested from ViewDataBinding.
        super(_bindingComponent, _root, 5);
        this.mapContainer = mapContainer;
        this.mapLoadingBar = mapLoadingBar;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.progressBar = progressBar;
        this.stationItem = stationItem;
    }
}
