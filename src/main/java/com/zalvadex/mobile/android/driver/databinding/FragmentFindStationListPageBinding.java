/*
 * Declares the title, subtitle, loading bar and station list references, plus the view-model slot,
 * for the station list page binding that the Impl subclass fills in.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.AbstractFindStationListVM;

public abstract class FragmentFindStationListPageBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    public final ProgressBar loadingBar;

    public final RecyclerView stationList;

    public AbstractFindStationListVM mViewModel;

    public FragmentFindStationListPageBinding(Object _bindingComponent, View _root
        , TextView titleText, TextView subtitleText, ProgressBar loadingBar, RecyclerView stationList
    ) {
        // 4 matches the four observable field slots, 0 to 3, that the subclass registers.
        super(_bindingComponent, _root, 4);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingBar = loadingBar;
        this.stationList = stationList;
    }
}
