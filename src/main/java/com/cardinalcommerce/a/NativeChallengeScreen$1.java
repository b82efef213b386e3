package com.cardinalcommerce.a;

import android.view.View;

import com.zalvadex.mobile.android.esb.driver.R;

final class NativeChallengeScreen$1 implements ChallengeClickListener {
    public final NativeChallengeScreen this$0;

    public NativeChallengeScreen$1(NativeChallengeScreen cca_continuelistview) {
        this.this$0 = cca_continuelistview;
    }

    @Override
    public final void onClick(View view) {
        // Any visibility other than VISIBLE (0), including INVISIBLE, counts as hidden, so tapping
        // a non-visible section shows it.
        boolean hidden = NativeChallengeScreen.b0(this.this$0).getVisibility() != 0;
        if (hidden) {
            NativeChallengeScreen.b0(this.this$0).setVisibility(0);
            NativeChallengeScreen.l0(this.this$0).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            return;
        }
        // GONE (8) removes the section from layout, and the trailing icon flips back to plus.
        NativeChallengeScreen.b0(this.this$0).setVisibility(8);
        NativeChallengeScreen.l0(this.this$0).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
    }
}
