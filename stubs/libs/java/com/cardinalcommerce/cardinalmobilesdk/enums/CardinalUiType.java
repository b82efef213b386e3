// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: how challenge screens are drawn.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalUiType {
    NATIVE, HTML, BOTH
}
