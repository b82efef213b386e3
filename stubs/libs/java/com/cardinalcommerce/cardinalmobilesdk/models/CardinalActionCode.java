// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: the outcome of a session or a challenge.
package com.cardinalcommerce.cardinalmobilesdk.models;

public enum CardinalActionCode {
    SUCCESS, NOACTION, FAILURE, ERROR, CANCEL, TIMEOUT
}
