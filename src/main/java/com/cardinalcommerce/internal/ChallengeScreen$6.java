/*
 * Handles a press of the native challenge screen's submit button. It reads the screen's UI type
 * and collects the matching input into a ChallengeInput: text, a single choice, a multiple choice,
 * or an out-of-band continue flag. It adds a whitelisting choice when the last response offered
 * one. It then hands the screen a new ChallengeRequest built from its last response, and shows its
 * progress view. All state is read from and written back to the enclosing ChallengeScreen through
 * its static accessors.
 */
package com.cardinalcommerce.internal;

import android.view.View;

final class ChallengeScreen$6 implements ClickHandler$Listener {
    public final ChallengeScreen screen;

    public ChallengeScreen$6(ChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.getInstance().log("Native Challenge Screen", "Submit authentication pressed", null);
        ChallengeInput params = new ChallengeInput();
        String uiType = ChallengeScreen.getUiType(this.screen);
        // The two switches map "01" to "04" onto 0 to 3, and 1537 is "01".hashCode() (48*31+49).
        // The equals checks guard against other strings with the same hash. Any other type gives
        // -1, so no case runs and params carries no entry.
        int hashCode = uiType.hashCode();
        int typeIndex;
        switch (hashCode) {
            case 1537:
                if (uiType.equals("01")) {
                    typeIndex = 0;
                    break;
                }
                typeIndex = -1;
                break;
            case 1538:
                if (uiType.equals("02")) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = -1;
                break;
            case 1539:
                if (uiType.equals("03")) {
                    typeIndex = 2;
                    break;
                }
                typeIndex = -1;
                break;
            case 1540:
                if (uiType.equals("04")) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex) {
            case 0:
                // Non-empty text is encoded. Empty text is sent as an encoded "" only if the
                // screen allows empty entry; otherwise dataEntry stays unset.
                if (ChallengeScreen.getTextInput(this.screen).getText() != null
                        && ChallengeScreen.getTextInput(this.screen).getText().length() > 0) {
                    params.dataEntry = ValueEncoder.encode(ChallengeScreen.getTextInput(this.screen).getText().toString());
                } else if (ChallengeScreen.allowsEmptyEntry(this.screen)) {
                    params.dataEntry = ValueEncoder.encode("");
                }
                break;
            case 1:
                if (ChallengeScreen.getSingleSelectState(this.screen) != null
                        && ChallengeScreen.getSingleSelectState(this.screen).selectedIndex != -1) {
                    ChallengeScreen.updateOptions(this.screen, ChallengeScreen.getOptionsView(this.screen), true);
                    // The chosen index picks the option whose value is stored on the screen and
                    // then read back for encoding.
                    this.screen.selectedValue = this.screen.options.get(ChallengeScreen.getSingleSelectState(this.screen).selectedIndex).value;
                    if (!ChallengeScreen.getSelectedValue(this.screen).isEmpty()) {
                        params.dataEntry = ValueEncoder.encode(ChallengeScreen.getSelectedValue(this.screen));
                    }
                } else if (ChallengeScreen.allowsEmptyEntry(this.screen)) {
                    params.dataEntry = ValueEncoder.encode("");
                } else {
                    // Disabling the button here is the signal the check below uses to stop this
                    // submit.
                    ChallengeScreen.getSubmitButton(this.screen).setEnabled(false);
                }
                break;
            case 2:
                if (!ChallengeScreen.getMultiSelectValue(this.screen).isEmpty()) {
                    params.dataEntry = ValueEncoder.encode(ChallengeScreen.getMultiSelectValue(this.screen));
                } else if (ChallengeScreen.allowsEmptyEntry(this.screen)) {
                    params.dataEntry = ValueEncoder.encode("");
                }
                break;
            case 3:
                // The out-of-band type sends no data entry, only the continue flag.
                params.oobContinue = true;
                break;
        }
        // A disabled submit button is enabled again and nothing is submitted.
        if (!ChallengeScreen.getSubmitButton(this.screen).isEnabled()) {
            ChallengeScreen.getSubmitButton(this.screen).setEnabled(true);
            return;
        }
        // A whitelisting choice is added only when the response carried non-empty info text. A
        // missing state or index 0 gives DEFAULT, and any other index gives ALTERNATE.
        if (ChallengeScreen.getChallengeResponse(this.screen).whitelistingInfoText != null
                && !ChallengeScreen.getChallengeResponse(this.screen).whitelistingInfoText.isEmpty()) {
            if (ChallengeScreen.getWhitelistState(this.screen) != null
                    && ChallengeScreen.getWhitelistState(this.screen).selectedIndex != 0) {
                params.whitelistingEntry = WhitelistChoice.ALTERNATE;
            } else {
                params.whitelistingEntry = WhitelistChoice.DEFAULT;
            }
        }
        // The new request pairs the last challenge response with the gathered input.
        ChallengeScreen.setChallengeRequest(this.screen, new ChallengeRequest(ChallengeScreen.getChallengeResponse(this.screen), params));
        ChallengeScreen.showProgress(this.screen, ChallengeScreen.getProgress(this.screen));
    }
}
