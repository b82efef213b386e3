/*
 * Forwards a click on the view this listener is registered on to the stored site item view by
 * calling that view's performClick, so the item's own click handling runs for it.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

public final class SiteItemClickListener implements View.OnClickListener {

    // Selects which handler of SiteItemView receives the click
    public final int clickType;
    public final SiteItemView siteItemView;

    public SiteItemClickListener(SiteItemView siteItemView, int clickType) {
        this.clickType = clickType;
        this.siteItemView = siteItemView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                this.siteItemView.performClick();
                return;
            default:
                this.siteItemView.performClick();
                return;
        }
    }
}
