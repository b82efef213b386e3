/*
 * Handles a press of the resend button. It logs the press and builds a ChallengeInput whose only
 * field is an encoded "Y" resend flag. It pairs that input with the screen's last challenge
 * response as the new request, then shows the progress view.
 */
package com.cardinalcommerce.internal;

import android.view.View;

final class ChallengeScreen$7 implements ClickHandler$Listener {
    public final ChallengeScreen screen;

    public ChallengeScreen$7(ChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.getInstance().log("Native Challenge Screen", "Resend challenge pressed", null);
        ChallengeInput params = new ChallengeInput();
        params.resendChallenge = ValueEncoder.encode("Y");
        ChallengeScreen.setChallengeRequest(this.screen, new ChallengeRequest(ChallengeScreen.getChallengeResponse(this.screen), params));
        ChallengeScreen.showProgress(this.screen, ChallengeScreen.getProgress(this.screen));
    }
}
