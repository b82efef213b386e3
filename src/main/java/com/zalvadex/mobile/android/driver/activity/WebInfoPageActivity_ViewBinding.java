/*
 * Binds and releases the WebView field of WebInfoPageActivity. Construction looks up the required
 * view by id and assigns it, and unbind clears it once.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class WebInfoPageActivity_ViewBinding implements Unbinder {
  private WebInfoPageActivity target;

  public WebInfoPageActivity_ViewBinding(WebInfoPageActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebInfoPageActivity_ViewBinding(WebInfoPageActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // WebView; the quoted field name appears in those messages.
    target.webView = Utils.castView(Utils.findRequiredView(source, R.id.activity_info_web_view, "field 'webView'"), R.id.activity_info_web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebInfoPageActivity target = this.target;
    // A second unbind fails because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
