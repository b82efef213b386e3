package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the title and connector container views of the queue join layout.
 */
public abstract class FragmentQueueJoinBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView titleText;

  public final LinearLayout connectorContainer;

  static {
    // Assigned only here, so DEFAULT_VALUE is always 0.
    DEFAULT_VALUE = 0;
  }

  public FragmentQueueJoinBinding(Object _bindingComponent, View _root,
      TextView titleText, LinearLayout connectorContainer) {
    super(_root, 0, _bindingComponent);
    this.titleText = titleText;
    this.connectorContainer = connectorContainer;
  }
}
