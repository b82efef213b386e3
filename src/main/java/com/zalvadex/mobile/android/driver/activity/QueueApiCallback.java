/*
 * API callback for the charging queue page. Every error shows the fixed no-chargers resource text
 * regardless of its type and message, and successes are dispatched by route index.
 */
package com.zalvadex.mobile.android.driver.activity;

/** API callback that forwards queue responses to a handler chosen by route index. */
public final class QueueApiCallback
        implements com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnError {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.QueueActivity activity;

    public QueueApiCallback(final com.zalvadex.mobile.android.driver.activity.QueueActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onError(final com.zalvadex.mobile.core.model.api.error.ErrorType type, final java.lang.String message) {
        this.activity.showQueueError(this.activity.getString(com.zalvadex.mobile.android.esb.driver.R.string.queue_error_no_chargers));
    }

    @Override
    public final void onSuccess(final java.lang.Object arg) {
        // There is no case 1, so route 1, like any index other than 0, 2 or 3, falls to the
        // default and searches for the queue again.
        switch (this.routeIndex) {
            case 0: {
                this.activity.getSocketService().fetchItemInfoOnMessage(this.activity.getSiteId());
                return;
            }
            case 2: {
                // Route 2 is route 0 followed by finish(); the fetch request is issued before the
                // activity is finished.
                this.activity.getSocketService().fetchItemInfoOnMessage(this.activity.getSiteId());
                this.activity.finish();
                return;
            }
            case 3: {
                // Route 3 expects a SiteChargingQueueStatusDto; any other result type throws
                // ClassCastException.
                this.activity.showQueueStatus((com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto) arg);
                return;
            }
            default: {
                this.activity.findSiteChargingQueue();
                return;
            }
        }
    }
}
