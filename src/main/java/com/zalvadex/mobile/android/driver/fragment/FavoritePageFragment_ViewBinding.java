/*
 * Looks up the pager and the tab bar in the inflated view by id, casts each to its field type and
 * stores it on the fragment. unbind clears both fields and works only once.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;
import com.gustavofao.materialtabs.SlidingTabLayout;

public class FavoritePageFragment_ViewBinding implements Unbinder {
  private FavoritePageFragment target;

  public FavoritePageFragment_ViewBinding(FavoritePageFragment target, View source) {
    this.target = target;

    // findRequiredView fails if the id is missing, and castView fails if the view is not a
    // ViewPager, so layout mismatches show up at bind time.
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.fragment_favorite_pager, "field 'viewPager'"), R.id.fragment_favorite_pager, "field 'viewPager'", ViewPager.class);
    target.tabBar = Utils.castView(Utils.findRequiredView(source, R.id.fragment_favorite_tabs, "field 'tabBar'"), R.id.fragment_favorite_tabs, "field 'tabBar'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FavoritePageFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabBar = null;
  }
}
