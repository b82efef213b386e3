package com.cardinalcommerce.a;

import android.view.View;

final class NativeChallengeScreen$10 implements ChallengeClickListener {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int counter;
    public static int index = 1;
    public final NativeChallengeScreen screen;

    public NativeChallengeScreen$10(NativeChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int i = (counter + 7) % 128;
        index = i;
        int branch = (i % 2 == 0 ? 'A' : '\u0005');
        try {
            NativeChallengeLog.getInstance().log("Native Challenge Screen", "Cancel pressed", null);
            NativeChallengeScreen.close(this.screen);
            if (branch != 65) {
                i = (index + 47) % 128;
                counter = i;
                if (i % 2 == 0) {
                    return;
                }
                throw null;
            }
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
