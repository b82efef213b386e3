/*
 * Binds the payment_view layout element to the activity's monerisPaymentGatewayView field,
 * searching the window's decor view unless a source view is given, and clears the field again on
 * unbind.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.android.esb.driver.R;

public class MonerisPaymentMethodPageActivity_ViewBinding implements Unbinder {
  private MonerisPaymentMethodPageActivity target;

  public MonerisPaymentMethodPageActivity_ViewBinding(MonerisPaymentMethodPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonerisPaymentMethodPageActivity_ViewBinding(MonerisPaymentMethodPageActivity target,
      View source) {
    this.target = target;

    // findRequiredView fails when payment_view is absent, and castView fails when it is not a
    // MonerisPaymentGatewayView, so a mismatched layout shows up at bind time.
    target.monerisPaymentGatewayView = Utils.castView(
        Utils.findRequiredView(source, R.id.payment_view, "field 'monerisPaymentGatewayView'"), R.id.payment_view, "field 'monerisPaymentGatewayView'", MonerisPaymentGatewayView.class);
  }

  @Override
  public void unbind() {
    MonerisPaymentMethodPageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monerisPaymentGatewayView = null;
  }
}
