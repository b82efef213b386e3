/*
 * Binds the single payAsYouGo field of RegisterPrepaidPageFragment to its required view under the
 * source view, and nulls it on unbind.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;
import com.zalvadex.mobile.android.esb.driver.R;

public class RegisterPrepaidPageFragment_ViewBinding implements Unbinder {
  private RegisterPrepaidPageFragment target;

  public RegisterPrepaidPageFragment_ViewBinding(RegisterPrepaidPageFragment target, View source) {
    this.target = target;

    target.payAsYouGo = Utils.castView(Utils.findRequiredView(source, R.id.fragment_prepaid_pay_as_you_go, "field 'payAsYouGo'"), R.id.fragment_prepaid_pay_as_you_go, "field 'payAsYouGo'", PayAsYouGoView.class);
  }

  @Override
  public void unbind() {
    RegisterPrepaidPageFragment target = this.target;
    // A second unbind throws instead of clearing a field the fragment may have rebound since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payAsYouGo = null;
  }
}
