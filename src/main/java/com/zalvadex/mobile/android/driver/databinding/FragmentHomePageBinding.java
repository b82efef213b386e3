/*
 * Holds references to the home page views that the binding exposes: a top area with a title, an
 * action button, icons and a search input, then a map frame. It also covers sections for stations,
 * the nearest station, recent items, search suggestions and a banner, each with its own layout,
 * titles or progress bar. A HomePageVM slot holds the view model. The constructor stores each view
 * in the field of the same name and passes 24 to ViewDataBinding as the observable field count.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationView;

public abstract class FragmentHomePageBinding extends ViewDataBinding {

    public final TextView titleText;

    public final Button actionButton;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    /**
     * searchContainer, searchIcon, clearIcon, searchInput and searchProgressBar make up the search
     * area.
     */
    public final LinearLayout searchContainer;

    public final ImageView searchIcon;

    public final ImageView clearIcon;

    public final ConstraintLayout topLayout;

    public final ConstraintLayout bottomLayout;

    /**
     * The page has two text inputs, this plain EditText and the DisplayAutoCompleteTextView in
     * searchAutoComplete.
     */
    public final EditText searchInput;

    public final ProgressBar searchProgressBar;

    public final FrameLayout mapFrame;

    public final LinearLayout nearestContainer;

    public final ConstraintLayout stationsLayout;

    public final TextView stationsTitle;

    public final ImageView stationsIcon;

    /**
     * A custom view type, unlike the plain widgets around it.
     */
    public final NearestStationView nearestStationView;

    public final TextView nearestTitle;

    public final ConstraintLayout nearestLayout;

    public final ImageView nearestIcon;

    public final ConstraintLayout recentLayout;

    public final LinearLayout recentContainer;

    public final Button recentButton;

    public final TextView recentTitle;

    public final DisplayAutoCompleteTextView searchAutoComplete;

    public final ConstraintLayout suggestionsLayout;

    public final TextView suggestionsTitle;

    public final TextView suggestionsSubtitle;

    public final ConstraintLayout bannerLayout;

    public final RelativeLayout bannerContainer;

    /**
     * One of three progress bars here, alongside searchProgressBar and the search area's own
     * controls.
     */
    public final ProgressBar bannerProgressBar;

    /**
     * Nothing in this class assigns the view model.
     */
    public HomePageVM viewModel;

    /**
     * Thirty-one views are passed by position. Six are TextView, six are ImageView and seven are
     * ConstraintLayout, so swapping two arguments of the same type still compiles but stores the
     * wrong view in a field.
     */
    public FragmentHomePageBinding(Object _bindingComponent, View _root
        , TextView titleText, Button actionButton, ImageView leftIcon, ImageView rightIcon
        , LinearLayout searchContainer, ImageView searchIcon, ImageView clearIcon, ConstraintLayout topLayout
        , ConstraintLayout bottomLayout, EditText searchInput, ProgressBar searchProgressBar, FrameLayout mapFrame
        , LinearLayout nearestContainer, ConstraintLayout stationsLayout, TextView stationsTitle, ImageView stationsIcon
        , NearestStationView nearestStationView, TextView nearestTitle, ConstraintLayout nearestLayout, ImageView nearestIcon
        , ConstraintLayout recentLayout, LinearLayout recentContainer, Button recentButton, TextView recentTitle
        , DisplayAutoCompleteTextView searchAutoComplete, ConstraintLayout suggestionsLayout, TextView suggestionsTitle, TextView suggestionsSubtitle
        , ConstraintLayout bannerLayout, RelativeLayout bannerContainer, ProgressBar bannerProgressBar
    ) {
        // 24 is the observable field slot count given to ViewDataBinding and is separate from the
        // 31 views.
        super(_bindingComponent, _root, 24);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.searchContainer = searchContainer;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.searchInput = searchInput;
        this.searchProgressBar = searchProgressBar;
        this.mapFrame = mapFrame;
        this.nearestContainer = nearestContainer;
        this.stationsLayout = stationsLayout;
        this.stationsTitle = stationsTitle;
        this.stationsIcon = stationsIcon;
        this.nearestStationView = nearestStationView;
        this.nearestTitle = nearestTitle;
        this.nearestLayout = nearestLayout;
        this.nearestIcon = nearestIcon;
        this.recentLayout = recentLayout;
        this.recentContainer = recentContainer;
        this.recentButton = recentButton;
        this.recentTitle = recentTitle;
        this.searchAutoComplete = searchAutoComplete;
        this.suggestionsLayout = suggestionsLayout;
        this.suggestionsTitle = suggestionsTitle;
        this.suggestionsSubtitle = suggestionsSubtitle;
        this.bannerLayout = bannerLayout;
        this.bannerContainer = bannerContainer;
        this.bannerProgressBar = bannerProgressBar;
    }
}
