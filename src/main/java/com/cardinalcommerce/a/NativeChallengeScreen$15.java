package com.cardinalcommerce.a;


final class NativeChallengeScreen$15 implements Runnable {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int b;
    public static int c = 1;
    public final NativeChallengeScreen this$0;

    public NativeChallengeScreen$15(NativeChallengeScreen cca_continuelistview) {
        this.this$0 = cca_continuelistview;
    }

    @Override
    public final void run() {
        int i = b + 103;
        c = i % 128;
        int startParity = i % 2;
        // A null submit view skips the whole submit step.
        boolean z = NativeChallengeScreen.S(this.this$0) != null;
        if (z) {
            i = (c + 117) % 128;
            b = i;
            boolean enabled;
            if (i % 2 != 0) {
                boolean submitEnabled = NativeChallengeScreen.m0(this.this$0);
                try {
                    int trap = 84 / 0;
                    enabled = submitEnabled;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                enabled = NativeChallengeScreen.m0(this.this$0);
            }
            // Submit is disabled only when m0 is true, the same condition $14 checks before
            // re-enabling it.
            if (enabled) {
                NativeChallengeScreen.S(this.this$0).setEnabled(false);
                i = (c + 125) % 128;
                b = i;
                int disabledParity = i % 2;
            }
        }
        // Only status "01" makes the field unfocusable, matching the restore in $14.
        if (NativeChallengeScreen.T(this.this$0).equals("01")) {
            i = (c + 47) % 128;
            b = i;
            int focusParity = i % 2;
            NativeChallengeScreen.K(this.this$0).setFocusable(false);
            i = (b + 101) % 128;
            c = i;
            int unfocusedParity = i % 2;
        }
        NativeChallengeScreen.W(this.this$0).setEnabled(false);
        // VISIBLE (0); $14 sets this view back to GONE.
        NativeChallengeScreen.g0(this.this$0).setVisibility(0);
        // Value and mask are both 16 (FLAG_NOT_TOUCHABLE), so only that bit changes. The window
        // ignores touches until $14 clears it.
        this.this$0.getWindow().setFlags(16, 16);
        i = (c + 11) % 128;
        b = i;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
