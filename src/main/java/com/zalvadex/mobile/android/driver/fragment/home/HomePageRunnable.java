/*
 * Wraps a call into HomePageFragment as a Runnable so it can be handed to code that runs it later.
 * Whatever kind holds, run ends in updateReservationVisibility on the fragment.
 */
package com.zalvadex.mobile.android.driver.fragment.home;

public final class HomePageRunnable implements Runnable {
    public final int kind;
    public final HomePageFragment fragment;

    public HomePageRunnable(HomePageFragment homePageFragment, int i) {
        this.kind = i;
        this.fragment = homePageFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Dispatches to the fragment action selected by kind
        if (this.kind != 0) {
            if (this.kind != 1) {
                this.fragment.updateReservationVisibility();
            } else {
                this.fragment.updateReservationVisibility();
            }
        } else {
            this.fragment.updateReservationVisibility();
        }
    }
}
