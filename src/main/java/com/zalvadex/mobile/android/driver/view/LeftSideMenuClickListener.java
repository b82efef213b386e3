/*
 * Routes two kinds of event to one drawer view: a confirmation from the display factory's confirm
 * listener starts logout, and a click on an adapter item passes the chosen drawer item to the
 * drawer's menu handler.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.core.model.DrawerItem;
import com.zalvadex.mobile.android.driver.widget.adapter.DrawerItemAdapter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class LeftSideMenuClickListener implements ApplicationDisplayFactory.OnConfirmListener,
        DrawerItemAdapter.OnItemClickListener {

    public final LeftSideMenuDrawerView drawerView;

    public LeftSideMenuClickListener(LeftSideMenuDrawerView leftSideMenuDrawerView) {
        this.drawerView = leftSideMenuDrawerView;
    }

    @Override
    public final void onConfirm() {
        this.drawerView.performLogout();
    }

    @Override
    public final void onClick(DrawerItem drawerItem) {
        this.drawerView.onDrawerMenuSelected(drawerItem);
    }
}
