/*
 * A click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.cardinalcommerce.internal;

import android.view.View;

final class ChallengeScreen$9 implements ClickHandler$Listener {
    public ChallengeScreen$9() {
    }

    @Override
    public final void onClick(View view) {
    }
}
