package com.zalvadex.mobile.android.driver.fragment.home;

import android.view.View;

public final class HomePageClickListener implements View.OnClickListener {
    public final int kind;
    public final HomePageFragment fragment;

    /**
     * kinds 0 to 5 map to favorite, map, find station, host or login, filter and sign up. Every
     * other value, negatives included, goes to the guest station handler.
     */
    public HomePageClickListener(HomePageFragment homePageFragment, int i) {
        this.kind = i;
        this.fragment = homePageFragment;
    }

    @Override
    public final void onClick(View view) {
        // Dispatches to the fragment click handler selected by kind
        switch (this.kind) {
            case 0:
                HomePageFragment.onFavoriteButtonClick(this.fragment, view);
                return;
            case 1:
                HomePageFragment.onMapButtonClick(this.fragment, view);
                return;
            case 2:
                HomePageFragment.onFindStationButtonClick(this.fragment, view);
                return;
            case 3:
                HomePageFragment.onHostOrLoginButtonClick(this.fragment, view);
                return;
            case 4:
                HomePageFragment.onFilterButtonClick(this.fragment, view);
                return;
            case 5:
                HomePageFragment.onSignUpButtonClick(this.fragment, view);
                return;
            // No case throws, so an unknown kind still runs a handler instead of being ignored.
            default:
                HomePageFragment.onGuestStationClick(this.fragment, view);
                return;
        }
    }
}
