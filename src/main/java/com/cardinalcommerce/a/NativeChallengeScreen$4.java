package com.cardinalcommerce.a;

import android.view.View;

final class NativeChallengeScreen$4 implements ChallengeFocusListener {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int b;
    public static int c = 1;
    public final NativeChallengeScreen this$0;

    public NativeChallengeScreen$4(NativeChallengeScreen cca_continuelistview) {
        this.this$0 = cca_continuelistview;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = ((b ^ 122) + ((b & 122) << 1) - 1) % 128;
        c = i;
        int startParity = i % 2;
        if (z) {
            i = (b + 23) % 128;
            c = i;
            int focusParity = i % 2;
            int enabledMarker = (NativeChallengeScreen.K(this.this$0).isEnabled() ? 36 : '\u0004');
            if (enabledMarker != '\u0004') {
                i = (b + 77) % 128;
                c = i;
                boolean focusable;
                if (i % 2 == 0) {
                    focusable = NativeChallengeScreen.K(this.this$0).isFocusable();
                    try {
                        int trap = 81 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    focusable = NativeChallengeScreen.K(this.this$0).isFocusable();
                }
                if (focusable) {
                    NativeChallengeScreen.K(this.this$0).post(new NativeChallengeScreen$4$4(this));
                    i = (c + 123) % 128;
                    b = i;
                    int postParity = i % 2;
                }
            }
        }
        i = (c + 19) % 128;
        b = i;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
