/*
 * One object the card page can register both as an API success callback and as a text input dialog
 * listener, relaying each event unchanged to a card page method.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Forwards API success and input dialog actions to the card page. */
public final class CardApiCallback
        implements com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess,
                   com.zalvadex.mobile.android.driver.widget.TextInputDialog.OnInputActionListener {

    public final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity;

    public CardApiCallback(final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final java.lang.Object oAppUserReassignResponse) {
        // The response arrives untyped as Object; deleteSuccessAction receives it without a cast.
        this.activity.deleteSuccessAction(oAppUserReassignResponse);
    }

    @Override
    public final void onAction(final com.zalvadex.mobile.android.driver.view.ZalvadexEditText view, final boolean v) {
        this.activity.activationDialogAction(view, v);
    }
}
