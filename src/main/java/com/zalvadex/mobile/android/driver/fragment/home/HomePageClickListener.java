/*
 * Routes clicks on home-page views to HomePageFragment handlers. Each button gets its own listener
 * instance, and the int given at construction picks which handler runs.
 */
package com.zalvadex.mobile.android.driver.fragment.home;

import android.view.View;

public final class HomePageClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 favorite, 1 map, 2 find station, 3 host or login, 4 filter, 5 sign
     * up, and any other value the guest station handler.
     */
    public final int kind;
    public final HomePageFragment fragment;

    public HomePageClickListener(HomePageFragment homePageFragment, int i) {
        this.kind = i;
        this.fragment = homePageFragment;
    }

    @Override
    public final void onClick(View view) {
        // Dispatches to the fragment click handler selected by kind
        switch (this.kind) {
            case 0:
                this.fragment.onFavoriteButtonClick(view);
                return;
            case 1:
                this.fragment.onMapButtonClick(view);
                return;
            case 2:
                this.fragment.onFindStationButtonClick(view);
                return;
            case 3:
                this.fragment.onHostOrLoginButtonClick(view);
                return;
            case 4:
                this.fragment.onFilterButtonClick(view);
                return;
            case 5:
                this.fragment.onSignUpButtonClick(view);
                return;
            // Every value outside 0 to 5 lands here, so kind 6 and kind -1 both call
            // onGuestStationClick.
            default:
                this.fragment.onGuestStationClick(view);
                return;
        }
    }
}
