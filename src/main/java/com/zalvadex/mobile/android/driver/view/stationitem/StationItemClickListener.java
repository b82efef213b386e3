/*
 * Click listener that forwards a click on another view to the given StationItemView by calling its
 * performClick.
 */
package com.zalvadex.mobile.android.driver.view.stationitem;

import android.view.View;

public final class StationItemClickListener implements View.OnClickListener {
  public final int handlerIndex;
  public final StationItemView itemView;

  public StationItemClickListener(StationItemView itemView, int handlerIndex) {
    this.handlerIndex = handlerIndex;
    this.itemView = itemView;
  }

  @Override
  public final void onClick(View view) {
    // Index 0 and every other index end in the same performClick call.
    switch (handlerIndex) {
      case 0:
        itemView.performClick();
        break;
      default:
        itemView.performClick();
        break;
    }
  }
}
