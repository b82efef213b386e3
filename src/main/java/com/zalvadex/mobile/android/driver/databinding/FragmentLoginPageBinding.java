/*
 * Holds direct references to the views of a login form: email and password fields, a primary and a
 * secondary button, a remember switch, title and subtitle text, a linear container and a relative
 * root. It also holds a slot for the login page view model. The constructor receives each view
 * already resolved from the inflated layout and stores it once in a final field, so screen code
 * reaches the views without lookups.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.rey.material.widget.Switch;

public abstract class FragmentLoginPageBinding extends ViewDataBinding {
  public final Button loginButton;

  public final ZalvadexEditText emailEditText;

  public final Button secondaryButton;

  public final Switch rememberSwitch;

  public final ZalvadexEditText passwordEditText;

  public final LinearLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  public final RelativeLayout rootLayout;

  /**
   * Mutable and not filled by the constructor, so it is null until something assigns it.
   */
  public LoginPageVM viewModel;

  public FragmentLoginPageBinding(Object _bindingComponent, View _root,
      Button loginButton, ZalvadexEditText emailEditText, Button secondaryButton,
      Switch rememberSwitch, ZalvadexEditText passwordEditText, LinearLayout container,
      TextView titleText, TextView subtitleText, RelativeLayout rootLayout) {
    // 12 is the count of observable local fields the base class tracks.
    super(_bindingComponent, _root, 12);
    this.loginButton = loginButton;
    this.emailEditText = emailEditText;
    this.secondaryButton = secondaryButton;
    this.rememberSwitch = rememberSwitch;
    this.passwordEditText = passwordEditText;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
  }
}
