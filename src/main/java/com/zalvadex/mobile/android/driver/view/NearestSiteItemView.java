/*
 * A site item view that, after the parent set-up, resets the sockets list so its width wraps its
 * content.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NearestSiteItemView extends SiteItemView {
  public NearestSiteItemView(Context context) {
    super(context);
  }

  @Override
  public void init() {
    super.init();

    // super.init runs first so socketsRecycler exists; this cast assumes its layout params are
    // LinearLayout params and fails otherwise.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) socketsRecycler.getLayoutParams();
    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    socketsRecycler.setLayoutParams(layoutParams);
  }

  public NearestSiteItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NearestSiteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
