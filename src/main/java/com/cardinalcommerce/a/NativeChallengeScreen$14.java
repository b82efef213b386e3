/*
 * Undoes showBusy's blocking of the native challenge view when a request ends, run on the UI
 * thread through hideBusy. It re-enables submit where the type has one, makes the "01" text field
 * focusable again, hides the progress view, lets the window take touches again and re-enables
 * resend, mirroring NativeChallengeScreen$15.
 */
package com.cardinalcommerce.a;

import android.view.View;
import android.view.WindowManager;

final class NativeChallengeScreen$14 implements Runnable {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int counter;
    public static int index = 1;
    public final NativeChallengeScreen screen;

    public NativeChallengeScreen$14(NativeChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // On a first call index is 1, so i is 18, which is even; branch becomes 'c' (99) and the
        // else path reads the submit button.
        int i = (index + 17) % 128;
        counter = i;
        int branch = (i % 2 != 0 ? 27 : 'c');
        boolean hasSubmit;
        if (branch != 99) {
            SubmitButton submit = NativeChallengeScreen.getSubmitButton(this.screen);
            try {
                int trap = 46 / 0;
                hasSubmit = submit != null;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            hasSubmit = NativeChallengeScreen.getSubmitButton(this.screen) != null;
        }
        // Submit is re-enabled only when the view exists and hasSubmitButton reports true; otherwise its state
        // is left as is.
        if (hasSubmit) {
            i = (index + 115) % 128;
            counter = i;
            int submitParity = i % 2;
            if (NativeChallengeScreen.hasSubmitButton(this.screen)) {
                i = (counter + 87) % 128;
                index = i;
                int enableParity = i % 2;
                NativeChallengeScreen.getSubmitButton(this.screen).setEnabled(true);
                i = (index + 77) % 128;
                counter = i;
                int enabledParity = i % 2;
            }
        }
        String status = NativeChallengeScreen.getUiType(this.screen);
        if (status.equals("01")) {
            i = (counter + 67) % 128;
            index = i;
            int focusParity = i % 2;
            // Only the "01" field was made unfocusable by showBusy, so only it is restored.
            NativeChallengeScreen.getInput(this.screen).setFocusable(true);
            i = (counter + 45) % 128;
            index = i;
            int focusedParity = i % 2;
        }
        NativeChallengeScreen.getProgress(this.screen).setVisibility(View.GONE);
        // Clearing FLAG_NOT_TOUCHABLE, which showBusy set, lets the window receive touches again.
        this.screen.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        NativeChallengeScreen.getResendButton(this.screen).setEnabled(true);
        // (counter & 14) + (counter | 14) equals counter + 14, so this is (counter + 13) % 128;
        // with counter 5, the terms are 4 and 15, giving 18.
        i = ((counter & 14) + (counter | 14) - 1) % 128;
        index = i;
        int endParity = i % 2;
    }
}
