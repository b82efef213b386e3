/*
 * Connects eleven views from the activity's layout to its fields when constructed, and sets those
 * fields back to null in unbind. Every lookup uses the library's required-view helpers, so each id
 * must be present under the source view and must be of the class named in the call. Button and
 * CheckBox here are the com.rey.material widget classes, not the android.widget ones, so the
 * layout must use those types for the casts to pass.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

public class FilterPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null, and a second unbind uses that null
   * to detect it.
   */
  private FilterPageActivity target;

  public FilterPageActivity_ViewBinding(FilterPageActivity target) {
    // Uses the window's decor view as the search root, so it needs the activity's content view set
    // first or the required lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An explicit source view allows binding against any view tree that holds these ids, not only
   * the activity's window.
   */
  public FilterPageActivity_ViewBinding(FilterPageActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field when the id is missing, and
    // castView fails the same way when the found view is not a LinearLayout.
    target.socketTypesFilter = Utils.castView(Utils.findRequiredView(source, R.id.filter_socket_types, "field 'socketTypesFilter'"), R.id.filter_socket_types, "field 'socketTypesFilter'", LinearLayout.class);
    target.thirdPartyFilter = Utils.castView(Utils.findRequiredView(source, R.id.fragment_filter_station_third_party, "field 'thirdPartyFilter'"), R.id.fragment_filter_station_third_party, "field 'thirdPartyFilter'", CheckBox.class);
    target.availableFilter = Utils.castView(Utils.findRequiredView(source, R.id.fragment_filter_available, "field 'availableFilter'"), R.id.fragment_filter_available, "field 'availableFilter'", CheckBox.class);
    target.showTrafficCb = Utils.castView(Utils.findRequiredView(source, R.id.fragment_filter_show_traffic, "field 'showTrafficCb'"), R.id.fragment_filter_show_traffic, "field 'showTrafficCb'", CheckBox.class);
    // programmFilter and its container are bound separately, so code can address the RadioGroup
    // and the wrapping ViewGroup independently.
    target.programmFilter = Utils.castView(Utils.findRequiredView(source, R.id.filter_programms, "field 'programmFilter'"), R.id.filter_programms, "field 'programmFilter'", RadioGroup.class);
    target.programmFilterContainer = Utils.castView(Utils.findRequiredView(source, R.id.filter_programms_container, "field 'programmFilterContainer'"), R.id.filter_programms_container, "field 'programmFilterContainer'", ViewGroup.class);
    target.speedFilter = Utils.castView(Utils.findRequiredView(source, R.id.filter_speed, "field 'speedFilter'"), R.id.filter_speed, "field 'speedFilter'", LinearLayout.class);
    target.speedContainer = Utils.castView(Utils.findRequiredView(source, R.id.filter_speed_container, "field 'speedContainer'"), R.id.filter_speed_container, "field 'speedContainer'", ViewGroup.class);
    target.accessFilter = Utils.castView(Utils.findRequiredView(source, R.id.filter_access, "field 'accessFilter'"), R.id.filter_access, "field 'accessFilter'", LinearLayout.class);
    target.accessContainer = Utils.castView(Utils.findRequiredView(source, R.id.filter_access_container, "field 'accessContainer'"), R.id.filter_access_container, "field 'accessContainer'", ViewGroup.class);
    target.resetButton = Utils.castView(Utils.findRequiredView(source, R.id.fragment_find_stations_reset_button, "field 'resetButton'"), R.id.fragment_find_stations_reset_button, "field 'resetButton'", Button.class);
  }

  @Override
  public void unbind() {
    FilterPageActivity target = this.target;
    // A second call finds target null and throws here, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even if a later line throws, a repeated unbind is
    // still rejected.
    this.target = null;

    // Dropping each view reference lets the views be freed even while the activity object itself
    // stays reachable.
    target.socketTypesFilter = null;
    target.thirdPartyFilter = null;
    target.availableFilter = null;
    target.showTrafficCb = null;
    target.programmFilter = null;
    target.programmFilterContainer = null;
    target.speedFilter = null;
    target.speedContainer = null;
    target.accessFilter = null;
    target.accessContainer = null;
    target.resetButton = null;
  }
}
