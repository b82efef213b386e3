/*
 * Binds the activity's clearingHouseLoaderView to the view with id clearing_house_loader_view,
 * searched under the window's decor view by default, and unbind clears that field.
 * findRequiredView fails at bind time if the layout lacks the id.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.esb.driver.R;

public class ExternalPaymentMethodPageActivity_ViewBinding implements Unbinder {
  private ExternalPaymentMethodPageActivity target;

  public ExternalPaymentMethodPageActivity_ViewBinding(
      ExternalPaymentMethodPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExternalPaymentMethodPageActivity_ViewBinding(
      ExternalPaymentMethodPageActivity target, View source) {
    this.target = target;

    target.clearingHouseLoaderView = Utils.castView(Utils.findRequiredView(source,
        R.id.clearing_house_loader_view, "field 'clearingHouseLoaderView'"), R.id.clearing_house_loader_view, "field 'clearingHouseLoaderView'", ClearingHouseLoaderView.class);
  }

  @Override
  public void unbind() {
    ExternalPaymentMethodPageActivity target = this.target;
    // Unbinding is single-use: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearingHouseLoaderView = null;
  }
}
