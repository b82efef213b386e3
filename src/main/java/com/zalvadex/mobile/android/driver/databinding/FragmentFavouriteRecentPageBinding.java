/*
 * Declares the three view references and the view-model slot for the recently visited page
 * binding, with the binding logic in the Impl subclass.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentlyVisitedVM;

public abstract class FragmentFavouriteRecentPageBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    public final TextView emptyText;

    public final RecyclerView recentList;

    public RecentlyVisitedVM mViewModel;

    public FragmentFavouriteRecentPageBinding(Object _bindingComponent, View _root
        , ProgressBar progressBar, TextView emptyText, RecyclerView recentList
    ) {
        // 3 is the count of observable field slots, 0 to 2, that the subclass registers.
        super(_bindingComponent, _root, 3);
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.recentList = recentList;
    }
}
