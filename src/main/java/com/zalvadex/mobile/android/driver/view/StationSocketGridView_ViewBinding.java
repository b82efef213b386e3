/*
 * Connects StationSocketGridView's six view fields to the child views of a source view and
 * disconnects them again. The constructor looks up each id in the source, requires the view to
 * exist and casts it to the field's declared type. ButterKnife.bind in the view's init reaches
 * this class through the view's class name. unbind nulls all six fields once, and after that this
 * object rejects a second call.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class StationSocketGridView_ViewBinding implements Unbinder {
  private StationSocketGridView target;

  /**
   * Uses the view itself as the place to search, which matches the ButterKnife.bind(this, this)
   * call in the view.
   */
  public StationSocketGridView_ViewBinding(StationSocketGridView target) {
    this(target, target);
  }

  public StationSocketGridView_ViewBinding(StationSocketGridView target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted field description if the id is absent, and castView
    // throws if the found view has another type. A layout that drops or retypes one of these ids
    // therefore fails here, while the view is being built.
    target.socketName = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_name, "field 'socketName'"), R.id.site_socket_item_name, "field 'socketName'", TextView.class);
    target.teslaMarker = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_tesla, "field 'teslaMarker'"), R.id.site_socket_item_tesla, "field 'teslaMarker'", TextView.class);
    target.statusImage = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_status, "field 'statusImage'"), R.id.site_socket_item_status, "field 'statusImage'", ImageView.class);
    target.chargingImage = Utils.castView(Utils.findRequiredView(source, R.id.charging_speed_iv, "field 'chargingImage'"), R.id.charging_speed_iv, "field 'chargingImage'", ImageView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_price, "field 'price'"), R.id.site_socket_item_price, "field 'price'", TextView.class);
    target.maxPower = Utils.castView(Utils.findRequiredView(source, R.id.max_power_tv, "field 'maxPower'"), R.id.max_power_tv, "field 'maxPower'", TextView.class);
  }

  @Override
  public void unbind() {
    StationSocketGridView target = this.target;
    // target is cleared before the fields, so a repeat call hits this check and throws instead of
    // nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socketName = null;
    target.teslaMarker = null;
    target.statusImage = null;
    target.chargingImage = null;
    target.price = null;
    target.maxPower = null;
  }
}
