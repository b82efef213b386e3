/*
 * Runnable that hides the progress indicator of the captured display factory when run.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class FactoryRefreshRunnable implements Runnable {
    public final int kind;
    public final ApplicationDisplayFactory factory;

    public FactoryRefreshRunnable(ApplicationDisplayFactory factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so the kind tag does not change the outcome.
        switch (kind) {
            case 0:
                factory.hideProgress();
                return;
            default:
                factory.hideProgress();
        }
    }
}
