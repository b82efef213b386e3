/*
 * Binds SpeedCheckBox's icon, name and checkbox fields to required views under source, and clears
 * them on unbind. The ids are the same as the socket row's because both inflate one layout. A
 * missing id or a wrong widget type makes binding fail.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class SpeedCheckBox_ViewBinding implements Unbinder {
  private SpeedCheckBox target;

  /**
   * Self-sourced form, used when the view binds its own children.
   */
  public SpeedCheckBox_ViewBinding(SpeedCheckBox target) {
    this(target, target);
  }

  public SpeedCheckBox_ViewBinding(SpeedCheckBox target, View source) {
    this.target = target;

    target.speedIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_socket_icon, "field 'speedIcon'"), R.id.iv_socket_icon, "field 'speedIcon'", ImageView.class);
    target.speedName = Utils.castView(Utils.findRequiredView(source, R.id.tv_socket_name, "field 'speedName'"), R.id.tv_socket_name, "field 'speedName'", TextView.class);
    target.checkBox = Utils.castView(Utils.findRequiredView(source, R.id.cb_socket_compound, "field 'checkBox'"), R.id.cb_socket_compound, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SpeedCheckBox target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedIcon = null;
    target.speedName = null;
    target.checkBox = null;
  }
}
