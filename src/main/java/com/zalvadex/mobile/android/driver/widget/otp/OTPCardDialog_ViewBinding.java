/*
 * Butter Knife binder that finds the card dialog's name field, Stripe card input and Google Pay
 * button by id, stores them on the dialog, and clears them again in unbind.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.stripe.android.view.CardInputWidget;

public class OTPCardDialog_ViewBinding implements Unbinder {
  private OTPCardDialog target;

  public OTPCardDialog_ViewBinding(OTPCardDialog target) {
    // The dialog window's decor view is the search root, so the layout must already be set on the
    // dialog, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OTPCardDialog_ViewBinding(OTPCardDialog target, View source) {
    this.target = target;

    target.name = Utils.castView(Utils.findRequiredView(source, R.id.dialog_one_pay_name, "field 'name'"), R.id.dialog_one_pay_name, "field 'name'", ZalvadexEditText.class);
    target.creditCardWidget = Utils.castView(Utils.findRequiredView(source, R.id.dialog_one_pay_card, "field 'creditCardWidget'"), R.id.dialog_one_pay_card, "field 'creditCardWidget'", CardInputWidget.class);
    // This id comes from the Stripe payments library's R class rather than the app's, so the
    // button must appear in the inflated layout under that id.
    target.googlePayButton = Utils.castView(Utils.findRequiredView(source, com.stripe.android.payments.R.id.google_pay_button, "field 'googlePayButton'"), com.stripe.android.payments.R.id.google_pay_button, "field 'googlePayButton'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OTPCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.creditCardWidget = null;
    target.googlePayButton = null;
  }
}
