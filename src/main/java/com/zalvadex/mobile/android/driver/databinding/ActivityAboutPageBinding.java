/*
 * Holds the about screen's nine widgets, the included social-buttons binding and an AboutPageVM
 * reference. All the view fields are final and are set once by this constructor. Only mViewModel
 * changes afterwards: ActivityAboutPageBindingImpl fills it in setVariable and reads it on each
 * binding pass.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;

public abstract class ActivityAboutPageBinding extends ViewDataBinding {
  public AboutPageVM mViewModel;

  public final Button topButton;

  public final TextView titleText;

  public final ImageView zalvadexButton;

  public final Button aboutButton;

  public final Button feedbackButton;

  public final Button privacyPolicyButton;

  public final SocialButtonsBinding socialButtons;

  public final Button termsButton;

  public final TextView subtitleText;

  public final Button infoButton;

  public ActivityAboutPageBinding(Object bindingComponent, View root, Button topButton, TextView titleText,
      ImageView zalvadexButton, Button aboutButton, Button feedbackButton, Button privacyPolicyButton,
      SocialButtonsBinding socialButtons, Button termsButton, TextView subtitleText, Button infoButton) {
    // The 6 is the number of observable local-field slots the base class reserves. The subclass
    // uses slot 0 for the included binding and slots 1 to 5 for view-model LiveData.
    super(bindingComponent, root, 6);
    this.topButton = topButton;
    this.titleText = titleText;
    this.zalvadexButton = zalvadexButton;
    this.aboutButton = aboutButton;
    this.feedbackButton = feedbackButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.socialButtons = socialButtons;
    this.termsButton = termsButton;
    this.subtitleText = subtitleText;
    this.infoButton = infoButton;
  }
}
