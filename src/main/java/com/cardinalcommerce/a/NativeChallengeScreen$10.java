package com.cardinalcommerce.a;

import android.view.View;

final class NativeChallengeScreen$10 implements ChallengeClickListener {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int b;
    public static int c = 1;
    public final NativeChallengeScreen this$0;

    public NativeChallengeScreen$10(NativeChallengeScreen cca_continuelistview) {
        this.this$0 = cca_continuelistview;
    }

    @Override
    public final void onClick(View view) {
        int i = (b + 7) % 128;
        c = i;
        int branch = (i % 2 == 0 ? 'A' : '\u0005');
        try {
            NativeChallengeLog.g().h("Native Challenge Screen", "Cancel pressed", null);
            NativeChallengeScreen.P(this.this$0);
            if (branch != 65) {
                i = (c + 47) % 128;
                b = i;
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
