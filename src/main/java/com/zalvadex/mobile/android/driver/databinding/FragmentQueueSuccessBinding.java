/*
 * Exposes the accept button, max charge text, cancel text and station item view of the queue
 * success layout, and inflates that layout without a parent.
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

import com.zalvadex.mobile.android.driver.view.stationitem.QueueStationItemView;

public abstract class FragmentQueueSuccessBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final Button acceptButton;

  public final TextView maxChargeText;

  public final TextView cancelText;

  public final QueueStationItemView stationItemView;

  static {
    DEFAULT_VALUE = 0;
  }

  public FragmentQueueSuccessBinding(Object _bindingComponent, View _root,
      Button acceptButton, TextView maxChargeText, TextView cancelText,
      QueueStationItemView stationItemView) {
    // Zero observed local fields.
    super(_bindingComponent, _root, 0);
    this.acceptButton = acceptButton;
    this.maxChargeText = maxChargeText;
    this.cancelText = cancelText;
    this.stationItemView = stationItemView;
  }

    public static FragmentQueueSuccessBinding inflate(LayoutInflater inflater) {
        // Passing a null parent and false means the view gets no parent layout params and must be
        // attached by the caller; DataBindingUtil returns its binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_queue_success, null, false);
    }
}
