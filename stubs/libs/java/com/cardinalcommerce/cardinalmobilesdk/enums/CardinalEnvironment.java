// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: the service's environment.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalEnvironment {
    STAGING, PRODUCTION
}
