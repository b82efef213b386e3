/*
 * Binds the payment gateway view's web view field to the child with the matching ID, and clears
 * that field on unbind; the binding keeps its target until then.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class MonerisPaymentGatewayView_ViewBinding implements Unbinder {
  private MonerisPaymentGatewayView target;

  @UiThread
  public MonerisPaymentGatewayView_ViewBinding(MonerisPaymentGatewayView target) {
    // Searches the target's own children, so the layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public MonerisPaymentGatewayView_ViewBinding(MonerisPaymentGatewayView target, View source) {
    this.target = target;

    // Throws if the ID is missing under source or the view found is not a WebView.
    target.monerisPaymentGatewayWebview = Utils.castView(Utils.findRequiredView(source, R.id.moneris_payment_gateway_web_view, "field 'monerisPaymentGatewayWebview'"), R.id.moneris_payment_gateway_web_view, "field 'monerisPaymentGatewayWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonerisPaymentGatewayView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monerisPaymentGatewayWebview = null;
  }
}
