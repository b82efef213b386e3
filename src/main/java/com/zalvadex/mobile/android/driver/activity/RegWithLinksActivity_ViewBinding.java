/*
 * Connects the link button's clicks to RegWithLinksActivity.onLinkClick, passing the clicked view
 * so the activity can tell which link was pressed, and removes that listener in unbind.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class RegWithLinksActivity_ViewBinding implements Unbinder {
  private RegWithLinksActivity target;

  private View linkView;

  @UiThread
  public RegWithLinksActivity_ViewBinding(RegWithLinksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegWithLinksActivity_ViewBinding(final RegWithLinksActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the button, naming onLinkClick in the message.
    view = Utils.findRequiredView(source, R.id.btn_link_nissan, "method 'onLinkClick'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegWithLinksActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    linkView.setOnClickListener(null);
    linkView = null;
  }
}
