/*
 * Assigns the four views of a TextSocketSwipeView to its fields by id, and clears them again on
 * unbind.
 */
package com.zalvadex.mobile.android.driver.view.slider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class TextSocketSwipeView_ViewBinding implements Unbinder {
  private TextSocketSwipeView target;

  public TextSocketSwipeView_ViewBinding(TextSocketSwipeView target) {
    // The view itself is the root searched for the ids.
    this(target, target);
  }

  public TextSocketSwipeView_ViewBinding(TextSocketSwipeView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must hold all four.
    target.slideText = Utils.castView(Utils.findRequiredView(source, R.id.swipe_lever_text, "field 'slideText'"), R.id.swipe_lever_text, "field 'slideText'", TextView.class);
    target.slideSubText = Utils.castView(Utils.findRequiredView(source, R.id.socket_slider_sub_text, "field 'slideSubText'"), R.id.socket_slider_sub_text, "field 'slideSubText'", TextView.class);
    target.leverView = Utils.castView(Utils.findRequiredView(source, R.id.swipe_view_lever, "field 'leverView'"), R.id.swipe_view_lever, "field 'leverView'", ImageView.class);
    target.layout = Utils.findRequiredView(source, R.id.swipe_view_layout, "field 'layout'");
  }

  @Override
  public void unbind() {
    TextSocketSwipeView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideText = null;
    target.slideSubText = null;
    target.leverView = null;
    target.layout = null;
  }
}
