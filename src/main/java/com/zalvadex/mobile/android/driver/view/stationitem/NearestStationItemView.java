/*
 * Station list item whose name area shows only the station caption.
 */
package com.zalvadex.mobile.android.driver.view.stationitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NearestStationItemView extends StationItemView {

    public NearestStationItemView(Context context) {
        super(context);
    }

    public NearestStationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearestStationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void renderName() {
        captionTextView.setText(item.getCaption());
        // Hidden again on every render call, not just once after inflation.
        captionTextViewLine2.setVisibility(View.GONE);
    }
}
