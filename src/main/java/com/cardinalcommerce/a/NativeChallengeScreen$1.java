/*
 * Toggles the native challenge view's "why" section on each click of its header: a section that is
 * not VISIBLE is shown with a minus icon at the header's end, and a shown one is set to GONE with
 * a plus icon.
 */
package com.cardinalcommerce.a;

import android.view.View;

import com.zalvadex.mobile.android.esb.driver.R;

final class NativeChallengeScreen$1 implements ChallengeClickListener {
    public final NativeChallengeScreen screen;

    public NativeChallengeScreen$1(NativeChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Both GONE and INVISIBLE count as hidden, so the first click after onCreate expands the
        // section.
        boolean hidden = NativeChallengeScreen.getWhySection(this.screen).getVisibility() != View.VISIBLE;
        if (hidden) {
            NativeChallengeScreen.getWhySection(this.screen).setVisibility(View.VISIBLE);
            NativeChallengeScreen.getWhyHeader(this.screen).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            return;
        }
        NativeChallengeScreen.getWhySection(this.screen).setVisibility(View.GONE);
        NativeChallengeScreen.getWhyHeader(this.screen).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
    }
}
