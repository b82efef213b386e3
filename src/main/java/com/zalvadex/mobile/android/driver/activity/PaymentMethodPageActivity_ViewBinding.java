/*
 * Binds the payment method page's views into fields of the activity and releases them again. The
 * constructor looks up each of fifteen required views under a root view by resource ID, casts it
 * to the field's widget type and assigns it to the activity. unbind then clears every one of those
 * fields and drops the activity. The binding has to be created once the activity's layout is in
 * place, and each binding can be unbound only once.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Button;
import com.stripe.android.view.CardInputWidget;

public class PaymentMethodPageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the binding as already
   * released.
   */
  private PaymentMethodPageActivity target;

  /**
   * Uses the window's decor view as the lookup root, so each ID is searched across the whole
   * activity window. The content view must already be set, or the required lookups below find
   * nothing and fail.
   */
  public PaymentMethodPageActivity_ViewBinding(PaymentMethodPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentMethodPageActivity_ViewBinding(PaymentMethodPageActivity target, View view) {
    this.target = target;

    // Butter Knife's required-view helpers throw IllegalStateException when an ID is absent under
    // the root or the view is not of the requested class; the quoted field text is used only in
    // that error message. Because assignments run in order, a failure partway leaves the earlier
    // fields already set and the later ones untouched.
    target.nameOnCardText = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_nameoncard_text, "field 'nameOnCardText'"), R.id.activity_payment_method_nameoncard_text, "field 'nameOnCardText'", ZalvadexEditText.class);
    target.nameOnCardContainer = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_nameoncard_container, "field 'nameOnCardContainer'"), R.id.activity_payment_method_nameoncard_container, "field 'nameOnCardContainer'", LinearLayout.class);
    target.creditCardFormContainer = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_card_container, "field 'creditCardFormContainer'"), R.id.activity_payment_method_card_container, "field 'creditCardFormContainer'", LinearLayout.class);
    target.creditCardWidget = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_credit_card_widget, "field 'creditCardWidget'"), R.id.activity_payment_method_credit_card_widget, "field 'creditCardWidget'", CardInputWidget.class);
    target.poweredLogos = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_powered_logos, "field 'poweredLogos'"), R.id.activity_payment_method_powered_logos, "field 'poweredLogos'", ViewGroup.class);
    target.cardViewContainer = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_card_view_container, "field 'cardViewContainer'"), R.id.activity_payment_method_card_view_container, "field 'cardViewContainer'", LinearLayout.class);
    target.cardViewTypeImage = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_card_view_type, "field 'cardViewTypeImage'"), R.id.activity_payment_method_card_view_type, "field 'cardViewTypeImage'", ImageView.class);
    target.cardViewNumber = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_card_view_number, "field 'cardViewNumber'"), R.id.activity_payment_method_card_view_number, "field 'cardViewNumber'", TextView.class);
    target.cardViewDate = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_card_view_date, "field 'cardViewDate'"), R.id.activity_payment_method_card_view_date, "field 'cardViewDate'", TextView.class);
    target.deletePaymentButton = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_delete, "field 'deletePaymentButton'"), R.id.activity_payment_method_delete, "field 'deletePaymentButton'", Button.class);
    target.defaultPaymentButton = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_default, "field 'defaultPaymentButton'"), R.id.activity_payment_method_default, "field 'defaultPaymentButton'", Button.class);
    target.editMessage = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_edit_message, "field 'editMessage'"), R.id.activity_payment_method_edit_message, "field 'editMessage'", TextView.class);
    target.editFieldsContainer = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_edit_fields_container, "field 'editFieldsContainer'"), R.id.activity_payment_method_edit_fields_container, "field 'editFieldsContainer'", ViewGroup.class);
    target.expirationDate = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_expiration_date, "field 'expirationDate'"), R.id.activity_payment_method_expiration_date, "field 'expirationDate'", ZalvadexEditText.class);
    target.cvv = Utils.castView(Utils.findRequiredView(view, R.id.activity_payment_method_cvv, "field 'cvv'"), R.id.activity_payment_method_cvv, "field 'cvv'", ZalvadexEditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the view fields are cleared,
    // so a second call hits the null check and throws instead of repeating the work.
    PaymentMethodPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views, so any code that
    // reads these fields after unbind sees null.
    target.nameOnCardText = null;
    target.nameOnCardContainer = null;
    target.creditCardFormContainer = null;
    target.creditCardWidget = null;
    target.poweredLogos = null;
    target.cardViewContainer = null;
    target.cardViewTypeImage = null;
    target.cardViewNumber = null;
    target.cardViewDate = null;
    target.deletePaymentButton = null;
    target.defaultPaymentButton = null;
    target.editMessage = null;
    target.editFieldsContainer = null;
    target.expirationDate = null;
    target.cvv = null;
  }
}
