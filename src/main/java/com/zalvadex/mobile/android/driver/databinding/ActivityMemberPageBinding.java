/*
 * Holds the member form's twelve views and its MemberPageVM. These are five ZalvadexEditText
 * inputs (first and last name, email, phone and address), a country ValidatedSpinner, and cancel,
 * delete and save buttons from com.rey.material, grouped in form, phone and buttons layouts.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.rey.material.widget.Button;

public abstract class ActivityMemberPageBinding extends ViewDataBinding {
  /**
   * Unlike the final view fields, this reference can be reassigned after construction.
   */
  public MemberPageVM mViewModel;

  public final LinearLayout formLayout;

  public final ZalvadexEditText addressInput;

  public final ZalvadexEditText emailInput;

  public final ZalvadexEditText firstNameInput;

  public final LinearLayout buttonsLayout;

  public final ValidatedSpinner countrySpinner;

  public final ZalvadexEditText lastNameInput;

  public final ZalvadexEditText phoneInput;

  public final Button cancelButton;

  public final Button deleteButton;

  public final LinearLayout phoneLayout;

  public final Button saveButton;

  public ActivityMemberPageBinding(Object bindingComponent, View root, LinearLayout formLayout,
      ZalvadexEditText addressInput, ZalvadexEditText emailInput, ZalvadexEditText firstNameInput,
      LinearLayout buttonsLayout, ValidatedSpinner countrySpinner, ZalvadexEditText lastNameInput,
      ZalvadexEditText phoneInput, Button cancelButton, Button deleteButton, LinearLayout phoneLayout,
      Button saveButton) {
    // 33 is the count of observable local-field slots the base class reserves for this layout,
    // independent of the twelve views passed in.
    super(bindingComponent, root, 33);
    this.formLayout = formLayout;
    this.addressInput = addressInput;
    this.emailInput = emailInput;
    this.firstNameInput = firstNameInput;
    this.buttonsLayout = buttonsLayout;
    this.countrySpinner = countrySpinner;
    this.lastNameInput = lastNameInput;
    this.phoneInput = phoneInput;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.phoneLayout = phoneLayout;
    this.saveButton = saveButton;
  }
}
