/*
 * Finds the vehicle list and its empty-state container in an activity's view tree and stores them,
 * cast to RecyclerView and LinearLayout, on the activity's fields. unbind nulls both fields and
 * forgets the activity, so only the first unbind succeeds.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class MyVehiclesPageActivity_ViewBinding implements Unbinder {
  private MyVehiclesPageActivity target;

  /**
   * Binds against the window's decor view, which requires the activity's layout to be set already,
   * as onCreate does before injectViews.
   */
  public MyVehiclesPageActivity_ViewBinding(MyVehiclesPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVehiclesPageActivity_ViewBinding(MyVehiclesPageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception naming the field, instead of
    // leaving the field null.
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.activity_my_vehicles_list, "field 'listView'"), R.id.activity_my_vehicles_list, "field 'listView'", RecyclerView.class);
    target.listEmptyTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_my_vehicles_list_empty, "field 'listEmptyTextContainer'"), R.id.activity_my_vehicles_list_empty, "field 'listEmptyTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyVehiclesPageActivity target = this.target;
    // The target is cleared before the fields, so any later call finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmptyTextContainer = null;
  }
}
