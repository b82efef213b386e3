// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: the kinds of challenge screens the app can show.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalRenderType {
    OTP, SINGLE_SELECT, MULTI_SELECT, OOB, HTML
}
