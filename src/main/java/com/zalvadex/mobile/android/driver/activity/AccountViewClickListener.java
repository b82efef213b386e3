/*
 * Routes a click on the account page to adding a plan when kind is 0, and to swapping a plan for
 * any other kind.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

public final class AccountViewClickListener implements View.OnClickListener {
    public final AccountPageActivity activity;
    public final int kind;

    public AccountViewClickListener(AccountPageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested, so kind 1, 2 or a negative value all open the swap flow.
        switch (kind) {
            case 0:
                activity.openAddPlan(view);
                return;
            default:
                activity.openSwapPlan(view);
                return;
        }
    }
}
