/*
 * Exposes the title text and connector container of the queue join layout, and inflates that
 * layout through the data binding library, optionally attaching it to a parent.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zalvadex.mobile.android.esb.driver.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentQueueJoinBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView titleText;

  public final LinearLayout connectorContainer;

  static {
    DEFAULT_VALUE = 0;
  }

  public FragmentQueueJoinBinding(Object _bindingComponent, View _root,
      TextView titleText, LinearLayout connectorContainer) {
    // Zero local fields are observed.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.connectorContainer = connectorContainer;
  }

    public static FragmentQueueJoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding DataBindingUtil creates for fragment_queue_join; when attachToRoot
        // is false the view is not added to root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_queue_join, root, attachToRoot);
    }
}
