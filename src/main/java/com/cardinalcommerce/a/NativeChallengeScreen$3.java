/*
 * Toggles the native challenge view's help section when its header is clicked. A VISIBLE section
 * is hidden with a plus icon, and any other state shows it with a minus icon. The shared counters
 * pick which hide path runs.
 */
package com.cardinalcommerce.a;

import android.view.View;

import com.zalvadex.mobile.android.esb.driver.R;

final class NativeChallengeScreen$3 implements ChallengeClickListener {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int counter;
    public static int index = 1;
    public final NativeChallengeScreen screen;

    public NativeChallengeScreen$3(NativeChallengeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int i = (counter + 111) % 128;
        index = i;
        int startParity = i % 2;
        // state is 21 when the section is VISIBLE and '(' (40) otherwise, so 21 means hide.
        int state = (NativeChallengeScreen.getHelpSection(this.screen).getVisibility() == View.VISIBLE ? 21 : '(');
        if (state == 21) {
            // On a first call counter is still 0, so i is 105, which is odd, and the else path
            // sets the section to GONE.
            i = (counter + 105) % 128;
            index = i;
            if (i % 2 == 0) {
                NativeChallengeScreen.getHelpSection(this.screen).setVisibility(49);
                NativeChallengeScreen.getHelpHeader(this.screen).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 1);
            } else {
                NativeChallengeScreen.getHelpSection(this.screen).setVisibility(View.GONE);
                NativeChallengeScreen.getHelpHeader(this.screen).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
            }
            i = (index + 73) % 128;
            counter = i;
            int hideParity = i % 2;
            return;
        }
        // Any state that is not VISIBLE, including the GONE set in onCreate, expands the section.
        NativeChallengeScreen.getHelpSection(this.screen).setVisibility(View.VISIBLE);
        NativeChallengeScreen.getHelpHeader(this.screen).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        i = (index + 39) % 128;
        counter = i;
        int showParity = i % 2;
    }
}
