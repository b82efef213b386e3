/*
 * Butter Knife binding that looks up three views of MainActivity by id, stores them in its fields,
 * and clears them again on unbind. With no source view given, the lookups search the window's
 * decor view, so the layout must already be set.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.LeftSideMenuDrawerView;
import com.zalvadex.mobile.android.esb.driver.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // does the same when the view found has another type.
    target.leftSideMenuDrawerView = Utils.castView(Utils.findRequiredView( source, R.id.left_side_menu_drawer, "field 'leftSideMenuDrawerView'"),
                                            R.id.left_side_menu_drawer ,"field 'leftSideMenuDrawerView'",
                                            LeftSideMenuDrawerView.class);
    target.drawerLayout = Utils.castView(Utils.findRequiredView( source, R.id.drawer_layout, "field 'drawerLayout'"),
            R.id.drawer_layout ,"field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView( source, R.id.toolbar, "field 'toolbar'"),
            R.id.toolbar ,"field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A binding can be cleared only once; the target is dropped before the fields are nulled, and
    // a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftSideMenuDrawerView = null;
    target.drawerLayout = null;
    target.toolbar = null;
  }
}
