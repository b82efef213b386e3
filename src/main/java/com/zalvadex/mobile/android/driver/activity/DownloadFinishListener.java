/*
 * Hides the display factory's progress indicator when a PDF download-and-open task finishes.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.task.DownloadAndOpenPDFTask;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class DownloadFinishListener implements DownloadAndOpenPDFTask.FinishListener {
    public final ApplicationDisplayFactory factory;

    /**
     * The kind argument is accepted but not stored, so instances built with different kinds behave
     * alike.
     */
    public DownloadFinishListener(ApplicationDisplayFactory factory, int kind) {
        this.factory = factory;
    }

    @Override
    public void onFinish() {
        factory.hideProgress();
    }
}
