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

    /**
     * Errors ignore the route index and always go to the join-queue error handler.
     */
    @Override
    public final void onError(final com.zalvadex.mobile.core.model.api.error.ErrorType type, final java.lang.String message) {
        com.zalvadex.mobile.android.driver.activity.QueueActivity.handleJoinQueueError(
                (com.zalvadex.mobile.android.driver.activity.QueueActivity) this.activity, type, message);
    }

    @Override
    public final void onSuccess(final java.lang.Object arg) {
        // There is no case 1, so index 1 and any other unlisted value take the default branch,
        // which requires a JoinQueueResponse.
        switch (this.routeIndex) {
            case 0: {
                com.zalvadex.mobile.android.driver.activity.QueueActivity.handleJoinQueueSuccess(
                        (com.zalvadex.mobile.android.driver.activity.QueueActivity) this.activity, arg);
                return;
            }
            case 2: {
                com.zalvadex.mobile.android.driver.activity.QueueActivity.handleQueueCancelled(
                        (com.zalvadex.mobile.android.driver.activity.QueueActivity) this.activity, arg);
                return;
            }
            // Only route 3 casts to SiteChargingQueueStatusDto. Routes 0 and 2 pass the response
            // uncast.
            case 3: {
                com.zalvadex.mobile.android.driver.activity.QueueActivity.handleSiteChargingQueueStatus(
                        (com.zalvadex.mobile.android.driver.activity.QueueActivity) this.activity, (com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto) arg);
                return;
            }
            default: {
                com.zalvadex.mobile.android.driver.activity.QueueActivity$showJoinQueue$1.onJoinQueueResponse(
                        (com.zalvadex.mobile.android.driver.activity.QueueActivity) this.activity, (com.zalvadex.mobile.core.model.api.JoinQueueResponse) arg);
                return;
            }
        }
    }
}
