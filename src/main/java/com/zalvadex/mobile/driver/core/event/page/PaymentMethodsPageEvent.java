/*
 * Page event for the payment method list, with a selected flag starting false.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class PaymentMethodsPageEvent extends PageEvent<Object> {

    public boolean selected = false;
}
