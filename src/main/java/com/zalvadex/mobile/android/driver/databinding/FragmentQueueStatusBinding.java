/*
 * Exposes two description texts, a cancel text and a stay-in-queue button of the queue status
 * layout, and inflates that layout through the data binding library.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zalvadex.mobile.android.esb.driver.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentQueueStatusBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView descriptionOneText;

  public final TextView descriptionTwoText;

  public final TextView cancelText;

  public final Button stayInQueueButton;

  static {
    DEFAULT_VALUE = 0;
  }

  public FragmentQueueStatusBinding(Object _bindingComponent, View _root,
      TextView descriptionOneText, TextView descriptionTwoText, TextView cancelText,
      Button stayInQueueButton) {
    // No local fields are observed; the cancel text is filled from a string resource by the
    // implementation class.
    super(_bindingComponent, _root, 0);
    this.descriptionOneText = descriptionOneText;
    this.descriptionTwoText = descriptionTwoText;
    this.cancelText = cancelText;
    this.stayInQueueButton = stayInQueueButton;
  }

    public static FragmentQueueStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates fragment_queue_status and returns its binding; with
        // attachToRoot true the view joins root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_queue_status, root, attachToRoot);
    }
}
