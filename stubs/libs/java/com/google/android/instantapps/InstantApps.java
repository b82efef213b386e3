// Stand-in for Google Play Instant's client library (not served), which Stripe's SDK asks: whether the app runs as an
// instant app. It is installed, never an instant app.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return false;
    }
}
