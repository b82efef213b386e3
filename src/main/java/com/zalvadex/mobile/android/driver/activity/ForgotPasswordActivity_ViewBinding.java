/*
 * Binds etEmail and btnConfirm to their layout views and routes the button's clicks to
 * onConfirmClicked. On unbind it clears both fields and removes the click listener. A missing id
 * fails when the binding is built.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Button;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can remove the listener after the target's btnConfirm field is cleared.
   */
  private View btnConfirmView;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.castView(Utils.findRequiredView(source, R.id.forgot_password_email, "field 'etEmail'"), R.id.forgot_password_email, "field 'etEmail'", ZalvadexEditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_confirm, "field 'btnConfirm' and method 'onConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.forgot_password_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener lets rapid repeated taps through as one call to onConfirmClicked, so
    // one burst of taps runs one validation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Unbinding is single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
