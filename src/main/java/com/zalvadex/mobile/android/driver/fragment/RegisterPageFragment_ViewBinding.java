/*
 * Looks up the wizard pager, its button bar and the next and not-now buttons in the inflated view
 * by id. Each is cast to its field type and stored on the fragment. unbind nulls all four fields
 * and throws if called a second time.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.wizard.layouts.CustomViewPager;
import com.zalvadex.mobile.android.esb.driver.R;

public class RegisterPageFragment_ViewBinding implements Unbinder {
  private RegisterPageFragment target;

  public RegisterPageFragment_ViewBinding(RegisterPageFragment target, View source) {
    this.target = target;

    // The step container must be a CustomViewPager, or the cast fails at bind time.
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.step_container, "field 'viewPager'"), R.id.step_container, "field 'viewPager'", CustomViewPager.class);
    // The button-bar id comes from the wizard library's resource class, not the app's, so the
    // layout must include that library's bar.
    target.buttonBarContainer = Utils.castView(Utils.findRequiredView(source, org.codepond.wizardroid.R.id.wizard_button_bar, "field 'buttonBarContainer'"), org.codepond.wizardroid.R.id.wizard_button_bar, "field 'buttonBarContainer'", RelativeLayout.class);
    // Missing ids throw here, so the layout must define both the next and not-now buttons.
    target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.wizard_next_button, "field 'nextButton'"), R.id.wizard_next_button, "field 'nextButton'", Button.class);
    target.notNowButton = Utils.castView(Utils.findRequiredView(source, R.id.wizard_not_now_button, "field 'notNowButton'"), R.id.wizard_not_now_button, "field 'notNowButton'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterPageFragment target = this.target;
    // The first unbind clears target, so a repeated call is reported instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.buttonBarContainer = null;
    target.nextButton = null;
    target.notNowButton = null;
  }
}
