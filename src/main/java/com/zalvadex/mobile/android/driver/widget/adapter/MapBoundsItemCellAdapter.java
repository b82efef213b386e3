/*
 * Lets an adapter receive the location to center its map bounds on.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import com.zalvadex.mobile.core.model.LocationDto;

public interface MapBoundsItemCellAdapter {
    void setMapBoundsCenter(LocationDto location);
}
