/*
 * Declares the view references and the view-model slot for the favourite stations page binding,
 * and leaves the binding logic to its Impl subclass.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsVM;

public abstract class FragmentFavoriteStationsPageBinding extends ViewDataBinding {

    public final LinearLayout favouritesContainer;

    public final TextView emptyText;

    public final RecyclerView stationList;

    public final TextView errorText;

    public final ProgressBar loadingBar;

    /**
     * Assigned by setVariable in the subclass and read once at the start of each executeBindings.
     */
    public FavouriteStationsVM mViewModel;

    public FragmentFavoriteStationsPageBinding(Object _bindingComponent, View _root
        , LinearLayout favouritesContainer, TextView emptyText, RecyclerView stationList, TextView errorText
        , ProgressBar loadingBar
    ) {
        // The 5 passed up is the number of observable field slots, matching local field ids 0 to 4
        // used by the subclass.
        super(_bindingComponent, _root, 5);
        this.favouritesContainer = favouritesContainer;
        this.emptyText = emptyText;
        this.stationList = stationList;
        this.errorText = errorText;
        this.loadingBar = loadingBar;
    }
}
