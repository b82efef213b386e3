package com.cardinalcommerce.internal;

import android.view.View;

final class ChallengeScreen$7 implements ClickHandler$Listener {
    public final ChallengeScreen locales;

    public ChallengeScreen$7(ChallengeScreen locales) {
        this.locales = locales;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.getInstance().log("Native Challenge Screen", "Resend challenge pressed", null);
        ChallengeInput params = new ChallengeInput();
        // Only the resend flag is set and no data entry is included. This path never checks the
        // submit button's state.
        params.resendChallenge = ValueEncoder.encode("Y");
        ChallengeScreen.setChallengeRequest(this.locales, new ChallengeRequest(ChallengeScreen.getChallengeResponse(this.locales), params));
        ChallengeScreen.showProgress(this.locales, ChallengeScreen.getProgressDialog(this.locales));
    }
}
