/*
 * Forwards a country spinner's selection to RegisterAddressPageFragment, choosing the handler by
 * the integer mode fixed at construction. Mode 0 goes to the shipping-country handler and any
 * other value to the billing-country handler. The spinner, view, position and id pass through
 * unchanged.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;

public final class AddressSpinnerItemSelectedListener implements ValidatedSpinner.OnItemSelectedListener {
    public final int mode;
    public final RegisterAddressPageFragment fragment;

    public AddressSpinnerItemSelectedListener(final RegisterAddressPageFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(final ValidatedSpinner obj, final View obj2, final int n, final long n2) {
        switch (this.mode) {
            case 0: {
                RegisterAddressPageFragment.onShippingCountryItemSelected(this.fragment, obj, obj2, n, n2);
                return;
            }
            // Every mode other than 0 lands here, not only 1, so an unexpected value is treated as
            // billing.
            default: {
                RegisterAddressPageFragment.onBillingCountryItemSelected(this.fragment, obj, obj2, n, n2);
                return;
            }
        }
    }
}
