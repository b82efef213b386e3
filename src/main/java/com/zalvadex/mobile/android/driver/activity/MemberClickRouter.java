package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards view clicks to a member page handler chosen by route index. */
public final class MemberClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.MemberPageActivity activity;

    /**
     * Route 0 goes to the manage-cards handler and every other index to delete, so an unexpected
     * index triggers deletion.
     */
    public MemberClickRouter(final com.zalvadex.mobile.android.driver.activity.MemberPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View it) {
        switch (this.routeIndex) {
            case 0: {
                this.activity.openManageCards(this.activity.getViewModel().getCustomerDetail() != null ? this.activity.getViewModel().getCustomerDetail().getId() : null);
                return;
            }
            default: {
                this.activity.confirmDeleteUser();
                return;
            }
        }
    }
}
