/*
 * One object serves the cards page as API completion, API success and list item click callback.
 * Completion calls hideProgressIfIdle, success results are cast to List before refreshList, and
 * item clicks pass view and position through.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Forwards API results and list item clicks to the cards page. */
public final class CardsApiCallback
        implements com.zalvadex.mobile.core.service.SimpleApiCallback.OnComplete,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess,
                   com.zalvadex.mobile.android.core.view.RecyclerItemClickListener.OnItemClickListener {

    public final com.zalvadex.mobile.android.driver.activity.CardsPageActivity activity;

    public CardsApiCallback(final com.zalvadex.mobile.android.driver.activity.CardsPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        this.activity.hideProgressIfIdle();
    }

    @Override
    public final void onSuccess(final java.lang.Object arg) {
        // The raw List cast means a result that is not a List throws ClassCastException here.
        this.activity.refreshList((java.util.List) arg);
    }

    @Override
    public final void onItemClick(final android.view.View view, final int position) {
        this.activity.onCardItemClick(view, position);
    }
}
