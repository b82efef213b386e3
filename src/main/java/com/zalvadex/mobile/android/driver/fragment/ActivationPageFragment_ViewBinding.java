/*
 * A Butter Knife binder for the activation fragment's views. The constructor finds each required
 * view by id under the source view, checks its type and assigns it to the matching fragment field.
 * unbind clears those fields and may be called only once.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class ActivationPageFragment_ViewBinding implements Unbinder {
  private ActivationPageFragment target;

  public ActivationPageFragment_ViewBinding(ActivationPageFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the layout, and castView throws if the view has
    // a different type; both name the field in the message.
    target.activationCodeExplanation = Utils.castView(Utils.findRequiredView(source, R.id.fragment_activation_activation_code_explanation, "field 'activationCodeExplanation'"), R.id.fragment_activation_activation_code_explanation, "field 'activationCodeExplanation'", TextView.class);
    target.activationCodeText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_activation_activation_code_text, "field 'activationCodeText'"), R.id.fragment_activation_activation_code_text, "field 'activationCodeText'", ZalvadexEditText.class);
    target.logo = Utils.castView(Utils.findRequiredView(source, R.id.home_logo, "field 'logo'"), R.id.home_logo, "field 'logo'", ImageView.class);
    target.activateButton = Utils.castView(Utils.findRequiredView(source, R.id.fragment_activation_activate_button, "field 'activateButton'"), R.id.fragment_activation_activate_button, "field 'activateButton'", Button.class);
    target.resendActivationButton = Utils.castView(Utils.findRequiredView(source, R.id.fragment_activation_resend_button, "field 'resendActivationButton'"), R.id.fragment_activation_resend_button, "field 'resendActivationButton'", Button.class);
  }

  @Override
  public void unbind() {
    ActivationPageFragment target = this.target;
    // A second unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped, so this binder no longer holds the fragment.
    this.target = null;

    target.activationCodeExplanation = null;
    target.activationCodeText = null;
    target.logo = null;
    target.activateButton = null;
    target.resendActivationButton = null;
  }
}
