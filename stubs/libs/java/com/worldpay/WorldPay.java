// Stand-in for the Worldpay SDK (not served): the Worldpay service cannot be reached from here, so a card registration is checked and then refused; no card is ever registered or charged.
package com.worldpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WorldPay {
    /** The shared client. */
    public static WorldPay c;
    /** Client key. */
    public String a;
    /** Whether the token may be reused; nothing is issued here, so nothing reads it. */
    public boolean b;

    /** A card registration, answered on the main thread once executed. */
    public class Request {
        private final Card card;
        private final WorldPayResponse response;

        Request(Card card, WorldPayResponse response) {
            this.card = card;
            this.response = response;
        }

        public void execute() {
            String problem = a == null || a.isEmpty() ? "Client key missing" : card.b();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (problem != null) {
                    response.onError(new WorldPayError(problem));
                } else {
                    response.onResponseError(new ResponseError("Worldpay is not available: the card was not registered"));
                }
            });
        }
    }

    public Request a(Context context, Card card, WorldPayResponse response) {
        return new Request(card, response);
    }
}
