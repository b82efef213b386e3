// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: the SDK's entry point. It
// cannot reach the card issuers' authentication service, so a session is never set up and no challenge is ever passed.
package com.cardinalcommerce.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver;

public class Cardinal {
    private static final String UNREACHABLE = "The 3-D Secure service cannot be reached";
    private static Cardinal instance;

    public static synchronized Cardinal getInstance() {
        if (instance == null) {
            instance = new Cardinal();
        }
        return instance;
    }

    /** The environment, time-out and screens to use; nothing here depends on them. */
    public void configure(Context context, CardinalConfigurationParameters parameters) {
    }

    /** Sets up a session with the authentication service for the merchant's token: it fails. */
    public void init(String jwt, CardinalInitService service) {
        service.onValidated(new ValidateResponse(CardinalActionCode.ERROR, UNREACHABLE), null);
    }

    /** Shows the issuer's challenge for a transaction: it cannot be had, so it fails. */
    public void cca_continue(String transactionId, String payload, Activity activity, CardinalValidateReceiver receiver) {
        receiver.onValidated(activity, new ValidateResponse(CardinalActionCode.ERROR, UNREACHABLE), null);
    }
}
