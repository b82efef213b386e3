/*
 * Lets RegisterCurrencyPageFragment serve as both the currency adapter's selection listener and an
 * API success callback. A picked currency goes to the fragment's select-and-advance handler, and a
 * successful API result fills the fragment's list.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.driver.widget.adapter.CurrencySelectionAdapter;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

import java.util.List;

public final class CurrencyPageListener implements CurrencySelectionAdapter.OnCurrencySelectedListener, SimpleApiCallback.OnSuccess {
    public final RegisterCurrencyPageFragment fragment;

    public CurrencyPageListener(final RegisterCurrencyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCurrencySelected(final BillingSpCurrencyDto billingSpCurrencyDto) {
        RegisterCurrencyPageFragment.onCurrencySelectedAndShowNext(this.fragment, billingSpCurrencyDto);
    }

    @Override
    public final void onSuccess(final Object o) {
        // The result is cast to a raw List without a check, so the payload must be a list of
        // currencies for setupList to work.
        this.fragment.setupList((List)o);
    }
}
