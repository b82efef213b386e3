/*
 * Receives a token string from TokenService and hands it, together with the card captured at
 * construction, to one of two OneTimeDialogs handlers chosen by id.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.service.TokenService;

public final class OneTimeDialogsTokenListener implements TokenService.OnTokenReceivedListener {
    public final int id;
    public final OneTimeDialogs dialogs;
    /**
     * Held because onReceived gets only the token string, so the card has to travel with the
     * listener.
     */
    public final BillingCardDto card;

    @Override // com.zalvadex.mobile.core.service.TokenService.OnTokenReceivedListener
    public final void onReceived(String str) {
        // 0 selects the card-obtained handler; any other id goes to the second handler.
        if (this.id == 0) {
            this.dialogs.onCardObtainedCallback(this.card, str);
        } else {
            this.dialogs.prepareAndShowAdyenCallback(this.card, str);
        }
    }

    public OneTimeDialogsTokenListener(OneTimeDialogs dialogs, BillingCardDto card, int i) {
        this.id = i;
        this.dialogs = dialogs;
        this.card = card;
    }
}
