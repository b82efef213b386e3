/*
 * Assigns SocketCheckBox's icon, name and checkbox fields from the views with matching ids under
 * source, and nulls them on unbind. Every id is required and must match its widget type, or
 * binding fails.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class SocketCheckBox_ViewBinding implements Unbinder {
  private SocketCheckBox target;

  /**
   * The single-argument form searches the view's own children, as ButterKnife.bind(this, this)
   * does in init.
   */
  public SocketCheckBox_ViewBinding(SocketCheckBox target) {
    this(target, target);
  }

  public SocketCheckBox_ViewBinding(SocketCheckBox target, View source) {
    this.target = target;

    target.socketIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_socket_icon, "field 'socketIcon'"), R.id.iv_socket_icon, "field 'socketIcon'", ImageView.class);
    target.socketName = Utils.castView(Utils.findRequiredView(source, R.id.tv_socket_name, "field 'socketName'"), R.id.tv_socket_name, "field 'socketName'", TextView.class);
    target.checkBox = Utils.castView(Utils.findRequiredView(source, R.id.cb_socket_compound, "field 'checkBox'"), R.id.cb_socket_compound, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SocketCheckBox target = this.target;
    // Can run only once: a second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socketIcon = null;
    target.socketName = null;
    target.checkBox = null;
  }
}
