/*
 * Binds the reset-password layout to a ResetPasswordActivity by finding the two password fields
 * and the reset button by id and storing them in the activity's fields. It routes the confirm
 * field's editor actions to onEditorAction and button clicks to onResetClick, and unbind reverses
 * all of this and may be called only once.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Button;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View view7f090124;

  private View view7f090122;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Without an explicit root view, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.activity_reset_password_password, "field 'etPassword'");
    target.etPassword = Utils.castView(view, R.id.activity_reset_password_password, "field 'etPassword'", ZalvadexEditText.class);
    view = Utils.findRequiredView(source, R.id.activity_reset_password_password_confirm, "field 'etPasswordConfirm' and method 'onEditorAction'");
    target.etPasswordConfirm = Utils.castView(view, R.id.activity_reset_password_password_confirm, "field 'etPasswordConfirm'", ZalvadexEditText.class);
    view7f090124 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only actionId is forwarded, and the text view and key event are dropped.
        return target.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_reset_password_btn_reset, "field 'btnConfirm' and method 'onResetClick'");
    target.btnConfirm = Utils.castView(view, R.id.activity_reset_password_btn_reset, "field 'btnConfirm'", Button.class);
    view7f090122 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onResetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResetClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.btnConfirm = null;

    ((TextView) view7f090124).setOnEditorActionListener(null);
    view7f090124 = null;
    // The listeners are removed so the views no longer call into the released activity.
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
  }
}
