/*
 * Station list item that shows the site name followed by the caption in brackets, and hides the
 * second caption line once inflation finishes.
 */
package com.zalvadex.mobile.android.driver.view.stationitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FavoriteStationItemView extends StationItemView {
    public FavoriteStationItemView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        captionTextViewLine2.setVisibility(View.GONE);
    }

    public FavoriteStationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteStationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void renderName() {
        // E.g. site "Depot" with caption "A1" renders as "Depot (A1)".
        captionTextView.setText(item.getSiteDisplayName() + String.format(" (%s)", item.getCaption()));
    }
}
