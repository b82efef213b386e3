/*
 * Holds the views of the smart charging default page: a constraint root, two text input layouts, a
 * charging container and a content layout, title, description and hint texts, an icon and a toggle
 * group of buttons. It also holds a slot for the page's view model. The constructor stores each
 * supplied view in a final field so screen code can reach them directly.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageViewModel;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentSmartChargingDefaultPageBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextInputLayout inputLayout;

  public final ConstraintLayout chargingContainer;

  public final MaterialTextView titleText;

  public final AppCompatImageView iconView;

  public final MaterialButtonToggleGroup toggleGroup;

  public final MaterialTextView descriptionText;

  public final MaterialTextView hintText;

  public final ConstraintLayout contentLayout;

  public final TextInputLayout secondInputLayout;

  /**
   * Left null by the constructor; it is the only field assigned after construction.
   */
  public SmartChargingDefaultPageViewModel viewModel;

  public FragmentSmartChargingDefaultPageBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, TextInputLayout inputLayout,
      ConstraintLayout chargingContainer, MaterialTextView titleText, AppCompatImageView iconView,
      MaterialButtonToggleGroup toggleGroup, MaterialTextView descriptionText,
      MaterialTextView hintText, ConstraintLayout contentLayout,
      TextInputLayout secondInputLayout) {
    // The base class is told to track 4 observable local fields.
    super(_bindingComponent, _root, 4);
    this.rootLayout = rootLayout;
    this.inputLayout = inputLayout;
    this.chargingContainer = chargingContainer;
    this.titleText = titleText;
    this.iconView = iconView;
    this.toggleGroup = toggleGroup;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
    this.contentLayout = contentLayout;
    this.secondInputLayout = secondInputLayout;
  }
}
