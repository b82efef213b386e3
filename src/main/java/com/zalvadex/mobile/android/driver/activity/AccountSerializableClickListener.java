/*
 * Routes a click to one of three AccountPageActivity actions. The kind tag fixed at construction
 * picks the action, which receives the stored Serializable value and the clicked view.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import java.io.Serializable;

public final class AccountSerializableClickListener implements View.OnClickListener {
    public final Serializable value;
    public final AccountPageActivity activity;
    public final int kind;

    public AccountSerializableClickListener(AccountPageActivity activity, Serializable value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 opens top-up and kind 1 ends a contract, and both read value as a Currency. Any
        // other kind treats value as a BillingCustomerContractDto, so a mismatched value throws
        // ClassCastException on click.
        switch (kind) {
            case 0:
                activity.openTopUpDialog((Currency) value, view);
                return;
            case 1:
                activity.openEndContract((Currency) value, view);
                return;
            default:
                activity.openPriceDetails((BillingCustomerContractDto) value, view);
                return;
        }
    }
}
