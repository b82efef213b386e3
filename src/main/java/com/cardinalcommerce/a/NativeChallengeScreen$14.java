package com.cardinalcommerce.a;


final class NativeChallengeScreen$14 implements Runnable {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int b;
    public static int c = 1;
    public final NativeChallengeScreen this$0;

    public NativeChallengeScreen$14(NativeChallengeScreen cca_continuelistview) {
        this.this$0 = cca_continuelistview;
    }

    @Override
    public final void run() {
        int i = (c + 17) % 128;
        b = i;
        int branch = (i % 2 != 0 ? 27 : 'c');
        boolean hasSubmit;
        if (branch != 99) {
            SubmitButton frequency = NativeChallengeScreen.S(this.this$0);
            try {
                int trap = 46 / 0;
                hasSubmit = frequency != null;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            hasSubmit = NativeChallengeScreen.S(this.this$0) != null;
        }
        // Submit is re-enabled only when the view exists and m0 reports true; otherwise its state
        // is left as is.
        if (hasSubmit) {
            i = (c + 115) % 128;
            b = i;
            int submitParity = i % 2;
            if (NativeChallengeScreen.m0(this.this$0)) {
                i = (b + 87) % 128;
                c = i;
                int enableParity = i % 2;
                NativeChallengeScreen.S(this.this$0).setEnabled(true);
                i = (c + 77) % 128;
                b = i;
                int enabledParity = i % 2;
            }
        }
        String status = NativeChallengeScreen.T(this.this$0);
        // Focusability is restored only for status "01", the same condition under which the run in
        // $15 removed it.
        if (status.equals("01")) {
            i = (b + 67) % 128;
            c = i;
            int focusParity = i % 2;
            NativeChallengeScreen.K(this.this$0).setFocusable(true);
            i = (b + 45) % 128;
            c = i;
            int focusedParity = i % 2;
        }
        // GONE (8) hides the view that $15 made visible.
        NativeChallengeScreen.g0(this.this$0).setVisibility(8);
        // 16 is FLAG_NOT_TOUCHABLE; clearing it lets the window take touches again after $15 set
        // it.
        this.this$0.getWindow().clearFlags(16);
        NativeChallengeScreen.W(this.this$0).setEnabled(true);
        i = ((b & 14) + (b | 14) - 1) % 128;
        c = i;
        int endParity = i % 2;
    }
}
