/*
 * Binds the view's web view and try again button by id from a source view, here the view itself
 * after inflation, and clears both fields again on unbind.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Button;

public class ClearingHouseLoaderView_ViewBinding implements Unbinder {
  private ClearingHouseLoaderView target;

  public ClearingHouseLoaderView_ViewBinding(ClearingHouseLoaderView target) {
    this(target, target);
  }

  public ClearingHouseLoaderView_ViewBinding(ClearingHouseLoaderView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the inflated layout, and castView throws
    // when the view found has a different type.
    target.clearingHouseWebview = Utils.castView(Utils.findRequiredView(source, R.id.clearing_house_loader_web_view, "field 'clearingHouseWebview'"), R.id.clearing_house_loader_web_view, "field 'clearingHouseWebview'", WebView.class);
    target.tryAgainButton = Utils.castView(Utils.findRequiredView(source, R.id.clearing_house_loader_try_again, "field 'tryAgainButton'"), R.id.clearing_house_loader_try_again, "field 'tryAgainButton'", Button.class);
  }

  @Override
  public void unbind() {
    ClearingHouseLoaderView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearingHouseWebview = null;
    target.tryAgainButton = null;
  }
}
