/*
 * Binds two views of the payment methods layout to PaymentMethodsPageActivity fields through
 * ButterKnife, and unbind releases them again.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class PaymentMethodsPageActivity_ViewBinding implements Unbinder {
  private PaymentMethodsPageActivity target;

  public PaymentMethodsPageActivity_ViewBinding(PaymentMethodsPageActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentMethodsPageActivity_ViewBinding(PaymentMethodsPageActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, and castView throws if the view
    // is not of the given class. Both put the quoted field description in the message.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_methods_list, "field 'listView'"), R.id.activity_payment_methods_list, "field 'listView'", RecyclerView.class);
    target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_payment_methods_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_payment_methods_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsPageActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmptyTextContainer = null;
  }
}
