/*
 * Uses Butter Knife to bind the fragment's MonerisPaymentGatewayView from the inflated layout, and
 * clears the field on unbind. The class is final, unlike the other bindings shown.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.android.esb.driver.R;

public final class RegisterMonerisPaymentPageFragment_ViewBinding implements Unbinder {
    private RegisterMonerisPaymentPageFragment target;

    public RegisterMonerisPaymentPageFragment_ViewBinding(RegisterMonerisPaymentPageFragment target, View source) {
        this.target = target;

        // The field takes its view from the layout id payment_view. Binding throws if that id is
        // missing or is not a MonerisPaymentGatewayView.
        target.monerisPaymentGatewayView = Utils.castView(Utils.findRequiredView(source, R.id.payment_view, "field 'monerisPaymentGatewayView'"), R.id.payment_view, "field 'monerisPaymentGatewayView'", MonerisPaymentGatewayView.class);
    }

    public void unbind() {
        RegisterMonerisPaymentPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws because the target reference is already null.
        this.target = null;

        target.monerisPaymentGatewayView = null;
    }
}
