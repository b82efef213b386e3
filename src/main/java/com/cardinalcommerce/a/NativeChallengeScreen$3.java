package com.cardinalcommerce.a;

import android.view.View;

import com.zalvadex.mobile.android.esb.driver.R;

final class NativeChallengeScreen$3 implements ChallengeClickListener {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int b;
    public static int c = 1;
    public final NativeChallengeScreen this$0;

    public NativeChallengeScreen$3(NativeChallengeScreen cca_continuelistview) {
        this.this$0 = cca_continuelistview;
    }

    @Override
    public final void onClick(View view) {
        int i = (b + 111) % 128;
        c = i;
        int startParity = i % 2;
        // 21 marks a VISIBLE section; any other visibility takes the expand path below.
        int state = (NativeChallengeScreen.O(this.this$0).getVisibility() == 0 ? 21 : '(');
        if (state == 21) {
            i = (b + 105) % 128;
            c = i;
            if (i % 2 == 0) {
                NativeChallengeScreen.O(this.this$0).setVisibility(49);
                NativeChallengeScreen.a0(this.this$0).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 1);
            } else {
                // GONE (8) collapses the section. The relative-bounds call places the plus icon on
                // the end side in both LTR and RTL layouts.
                NativeChallengeScreen.O(this.this$0).setVisibility(8);
                NativeChallengeScreen.a0(this.this$0).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
            }
            i = (c + 73) % 128;
            b = i;
            int hideParity = i % 2;
            return;
        }
        // Expanding shows the section and swaps in the minus icon, so the icon always signals the
        // next tap's effect.
        NativeChallengeScreen.O(this.this$0).setVisibility(0);
        NativeChallengeScreen.a0(this.this$0).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        i = (c + 39) % 128;
        b = i;
        int showParity = i % 2;
    }
}
