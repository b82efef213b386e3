/*
 * Runs one of two FindStationPageFragment actions when executed, chosen by $kind: 0 shows the map
 * page and any other value refreshes the pager children.
 */
package com.zalvadex.mobile.android.driver.fragment;

public final class FindStationRunnable
implements Runnable {
    public final int $kind;
    public final FindStationPageFragment fragment;


    public FindStationRunnable(FindStationPageFragment fragment, int kind) {
        this.$kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        switch ($kind) {
            case 0:
                fragment.showMapPage();
                return;
            default:
                fragment.refreshPagerChildren();
                return;
        }
    }
}
