/*
 * Uses Butter Knife to bind the fragment's ClearingHouseLoaderView from the inflated layout, and
 * clears the field on unbind.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.esb.driver.R;

public class RegisterExternalPaymentPageFragment_ViewBinding implements Unbinder {
    private RegisterExternalPaymentPageFragment target;


    public RegisterExternalPaymentPageFragment_ViewBinding(RegisterExternalPaymentPageFragment target, View source) {
        this.target = target;

        // Fails during binding if the layout has no view with this id or that view is not a
        // ClearingHouseLoaderView. The fragment's lifecycle methods then get a non-null field.
        target.clearingHouseLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.clearing_house_loader_view, "field 'clearingHouseLoaderView'"), R.id.clearing_house_loader_view, "field 'clearingHouseLoaderView'", ClearingHouseLoaderView.class);
    }

    public void unbind() {
        RegisterExternalPaymentPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target makes a repeated unbind throw instead of clearing the field
        // twice.
        this.target = null;

        target.clearingHouseLoaderView = null;
    }
}
