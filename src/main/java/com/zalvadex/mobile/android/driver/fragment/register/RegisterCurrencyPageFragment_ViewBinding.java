/*
 * Binds the currency list view from the inflated layout to RegisterCurrencyPageFragment's
 * currencyList field, requiring it to be a RecyclerView. unbind clears the field.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class RegisterCurrencyPageFragment_ViewBinding implements Unbinder {
    private RegisterCurrencyPageFragment target;

    public RegisterCurrencyPageFragment_ViewBinding(RegisterCurrencyPageFragment target, View source) {
        this.target = target;

        // Fails when the id is absent from the layout or the view is not a RecyclerView.
        target.currencyList = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_currency_list, "field 'currencyList'"), R.id.fragment_register_currency_list, "field 'currencyList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RegisterCurrencyPageFragment target = this.target;
        // Bindings can be cleared once; a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currencyList = null;
    }
}
