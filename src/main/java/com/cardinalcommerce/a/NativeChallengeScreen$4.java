package com.cardinalcommerce.a;

import android.view.View;

final class NativeChallengeScreen$4 implements ChallengeFocusListener {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int counter;
    public static int index = 1;
    public final NativeChallengeScreen screen;

    public NativeChallengeScreen$4(NativeChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = ((counter ^ 122) + ((counter & 122) << 1) - 1) % 128;
        index = i;
        int startParity = i % 2;
        if (z) {
            i = (counter + 23) % 128;
            index = i;
            int focusParity = i % 2;
            int enabledMarker = (NativeChallengeScreen.getInput(this.screen).isEnabled() ? 36 : '\u0004');
            if (enabledMarker != '\u0004') {
                i = (counter + 77) % 128;
                index = i;
                boolean focusable;
                if (i % 2 == 0) {
                    focusable = NativeChallengeScreen.getInput(this.screen).isFocusable();
                    try {
                        int trap = 81 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    focusable = NativeChallengeScreen.getInput(this.screen).isFocusable();
                }
                if (focusable) {
                    NativeChallengeScreen.getInput(this.screen).post(new NativeChallengeScreen$4$4(this));
                    i = (index + 123) % 128;
                    counter = i;
                    int postParity = i % 2;
                }
            }
        }
        i = (index + 19) % 128;
        counter = i;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
