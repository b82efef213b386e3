package com.cardinalcommerce.a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.Reference;

final class NativeChallengeScreen$4$4 implements Runnable {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int b;
    public static int c = 1;
    public final NativeChallengeScreen$4 this$1;

    public NativeChallengeScreen$4$4(NativeChallengeScreen$4 cca_continuelistview_4) {
        this.this$1 = cca_continuelistview_4;
    }

    @Override
    public final void run() {
        int i = (b + 109) % 128;
        c = i;
        int startParity = i % 2;
        NativeChallengeScreen cca_continuelistview = this.this$1.this$0;
        i = (NativeChallengeScreen.j0 + 105) % 128;
        NativeChallengeScreen.i0 = i;
        int sequenceParity = i % 2;
        Reference reference = cca_continuelistview.g0;
        i = (i + 57) % 128;
        NativeChallengeScreen.j0 = i;
        if (i % 2 != 0) {
            // The manager is looked up through the context held in g0; a null manager skips the
            // request.
            InputMethodManager inputMethodManager = (InputMethodManager) ((Context) reference.get()).getSystemService("input_method");
            if (inputMethodManager != null) {
                i = (c + 73) % 128;
                b = i;
                // Flag 1 is SHOW_IMPLICIT. This runs posted from the focus listener, after the
                // field has taken focus, so the keyboard request targets the focused field.
                inputMethodManager.showSoftInput(NativeChallengeScreen.K(this.this$1.this$0), 1);
            }
            i = (c + 111) % 128;
            b = i;
            int endParity = i % 2;
            return;
        }
        throw null;
    }
}
