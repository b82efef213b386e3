/*
 * Connects SiteSocketItemView's five view fields to children of a source view by id, and clears
 * them again on unbind. findRequiredView fails when an id is missing, and castView fails when the
 * view has another type. The inflated layout must therefore contain all five ids with matching
 * widget types.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class SiteSocketItemView_ViewBinding implements Unbinder {
  private SiteSocketItemView target;

  /**
   * Uses the target as its own source, which matches the ButterKnife.bind(this, this) call in the
   * view's init.
   */
  public SiteSocketItemView_ViewBinding(SiteSocketItemView target) {
    this(target, target);
  }

  public SiteSocketItemView_ViewBinding(SiteSocketItemView target, View source) {
    this.target = target;

    target.socketName = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_name, "field 'socketName'"), R.id.site_socket_item_name, "field 'socketName'", TextView.class);
    target.teslaMarker = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_tesla, "field 'teslaMarker'"), R.id.site_socket_item_tesla, "field 'teslaMarker'", TextView.class);
    target.statusImage = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_status, "field 'statusImage'"), R.id.site_socket_item_status, "field 'statusImage'", ImageView.class);
    target.count = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_count, "field 'count'"), R.id.site_socket_item_count, "field 'count'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.site_socket_item_price, "field 'price'"), R.id.site_socket_item_price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    SiteSocketItemView target = this.target;
    // Unbinding works only once: a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socketName = null;
    target.teslaMarker = null;
    target.statusImage = null;
    target.count = null;
    target.price = null;
  }
}
