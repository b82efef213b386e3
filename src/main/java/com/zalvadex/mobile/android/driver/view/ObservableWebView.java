/*
 * A web view that reports scroll events to two optional listeners. One is told each time the
 * scroll position changes. The other is told, on each computeScroll pass, whether the page can
 * still scroll further down. A null listener means its event is skipped, and setting a new
 * listener replaces the old one.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

  private OnScrollChangedCallback mOnScrollChangedCallback;

  private OnScrollComputedCallback onScrollComputedCallback;

  public ObservableWebView(Context context) {
    super(context);
  }

  @Override
  public void computeScroll() {
    super.computeScroll();

    if (onScrollComputedCallback != null) {
      // Direction 1 means downward, so false signals that the bottom has been reached; this runs
      // on every scroll computation and may report the same value many times.
      onScrollComputedCallback.canScrollVertically(canScrollVertically(1));
    }
  }

  public OnScrollChangedCallback getOnScrollChangedCallback() {
    return mOnScrollChangedCallback;
  }

  @Override
  public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Scroll coordinates are not passed on; a listener that needs them must read them from the
    // view.
    if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll();
  }

  public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
    mOnScrollChangedCallback = onScrollChangedCallback;
  }

  public void setOnScrollComputedCallback(OnScrollComputedCallback onScrollComputedCallback) {
    this.onScrollComputedCallback = onScrollComputedCallback;
  }

  public ObservableWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Impliment in the activity/fragment/view that you want to listen to the webview
   */
  public interface OnScrollChangedCallback {

    void onScroll();
  }

  public interface OnScrollComputedCallback {

    void canScrollVertically(boolean canScroll);
  }
}
