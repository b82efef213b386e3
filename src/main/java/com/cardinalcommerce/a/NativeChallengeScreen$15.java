/*
 * Blocks the native challenge view while a request runs, run on the UI thread through showBusy. It
 * disables submit for every type but "04", makes the "01" text field unfocusable, disables resend,
 * shows the progress view and sets FLAG_NOT_TOUCHABLE so the window takes no touches until
 * NativeChallengeScreen$14 clears it.
 */
package com.cardinalcommerce.a;

import android.view.View;
import android.view.WindowManager;

final class NativeChallengeScreen$15 implements Runnable {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int counter;
    public static int index = 1;
    public final NativeChallengeScreen screen;

    public NativeChallengeScreen$15(NativeChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // On a first call counter is 0, so index becomes 103. Then index + 117 is 220, and 220 %
        // 128 is 92, which is even, so the else path reads hasSubmitButton.
        int i = counter + 103;
        index = i % 128;
        int startParity = i % 2;
        // A null submit button skips both the check and the disabling.
        boolean z = NativeChallengeScreen.getSubmitButton(this.screen) != null;
        if (z) {
            i = (index + 117) % 128;
            counter = i;
            boolean enabled;
            if (i % 2 != 0) {
                boolean submitEnabled = NativeChallengeScreen.hasSubmitButton(this.screen);
                try {
                    int trap = 84 / 0;
                    enabled = submitEnabled;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                enabled = NativeChallengeScreen.hasSubmitButton(this.screen);
            }
            // Submit is disabled only when hasSubmitButton is true, the same condition $14 checks before
            // re-enabling it.
            if (enabled) {
                NativeChallengeScreen.getSubmitButton(this.screen).setEnabled(false);
                i = (index + 125) % 128;
                counter = i;
                int disabledParity = i % 2;
            }
        }
        if (NativeChallengeScreen.getUiType(this.screen).equals("01")) {
            i = (index + 47) % 128;
            counter = i;
            int focusParity = i % 2;
            // An unfocusable field also stops NativeChallengeScreen$4 from posting the keyboard
            // request, since it posts only for a focusable field.
            NativeChallengeScreen.getInput(this.screen).setFocusable(false);
            i = (counter + 101) % 128;
            index = i;
            int unfocusedParity = i % 2;
        }
        NativeChallengeScreen.getResendButton(this.screen).setEnabled(false);
        NativeChallengeScreen.getProgress(this.screen).setVisibility(View.VISIBLE);
        // Passing the flag as both value and mask sets just FLAG_NOT_TOUCHABLE and leaves other
        // window flags unchanged.
        this.screen.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        i = (index + 11) % 128;
        counter = i;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
