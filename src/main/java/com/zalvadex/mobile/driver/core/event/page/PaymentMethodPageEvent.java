/*
 * Page event that names a payment method, with a mutable selected flag that starts false.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class PaymentMethodPageEvent extends PageEvent<Object> {

    public final Long paymentMethodId;

    public boolean selected = false;

    public PaymentMethodPageEvent() {
        this.paymentMethodId = -1L;
    }

    public PaymentMethodPageEvent(Long paymentMethodId) {
        // A null argument becomes -1, so paymentMethodId is never null.
        this.paymentMethodId = paymentMethodId == null ? -1 : paymentMethodId;
    }
}
