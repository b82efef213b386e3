package com.zalvadex.mobile.android.driver;

/**
 * Data-binding variable ids of the app's layouts: the view model under 4, a page's fragment under 2.
 */
public class BR {
  public static final int fragment = 2;
  public static final int viewModel = 4;
}
