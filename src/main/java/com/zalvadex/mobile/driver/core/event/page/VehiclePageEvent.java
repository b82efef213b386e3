/*
 * Page event that may carry a CustomerCarDto. The empty constructor leaves car null, and car stays
 * mutable afterwards.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;

public class VehiclePageEvent extends PageEvent<Object> {

    public CustomerCarDto car;

    public VehiclePageEvent() {
    }

    public VehiclePageEvent(CustomerCarDto car) {
        this.car = car;
    }
}
