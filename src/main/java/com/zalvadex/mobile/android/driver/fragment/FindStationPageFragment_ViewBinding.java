/*
 * Finds the find-stations pager and tab bar in the inflated view, casts them and stores them on
 * the fragment. unbind nulls both and refuses a second call.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.widget.NonSwipeableViewPager;
import com.zalvadex.mobile.android.esb.driver.R;
import com.gustavofao.materialtabs.SlidingTabLayout;

public class FindStationPageFragment_ViewBinding implements Unbinder {
  private FindStationPageFragment target;

  public FindStationPageFragment_ViewBinding(FindStationPageFragment target, View source) {
    this.target = target;

    // The layout view must be a NonSwipeableViewPager; a plain ViewPager under this id fails the
    // cast at bind time.
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.fragment_find_stations_pager, "field 'viewPager'"), R.id.fragment_find_stations_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tabBar = Utils.castView(Utils.findRequiredView(source, R.id.fragment_find_stations_tabs, "field 'tabBar'"), R.id.fragment_find_stations_tabs, "field 'tabBar'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FindStationPageFragment target = this.target;
    // Guards against a double unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabBar = null;
  }
}
