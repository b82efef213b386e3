/*
 * Exposes the close button and message text of the queue error layout, and inflates that layout
 * through the data binding library.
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

public abstract class FragmentQueueErrorBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final Button closeButton;

  public final TextView messageText;

  static {
    DEFAULT_VALUE = 0;
  }

  public FragmentQueueErrorBinding(Object _bindingComponent, View _root,
      Button closeButton, TextView messageText) {
    // Zero local fields: nothing here is observed for changes.
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.messageText = messageText;
  }

    public static FragmentQueueErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil builds the binding for this layout; with attachToRoot true the view is
        // added to root at once.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_queue_error, root, attachToRoot);
    }
}
