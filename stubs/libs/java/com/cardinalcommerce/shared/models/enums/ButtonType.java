// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: the buttons of a challenge screen.
package com.cardinalcommerce.shared.models.enums;

public enum ButtonType {
    VERIFY, CONTINUE, NEXT, CANCEL, RESEND
}
