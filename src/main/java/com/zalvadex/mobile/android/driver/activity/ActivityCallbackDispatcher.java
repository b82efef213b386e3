/*
 * Acts as one callback object for seven listener interfaces across several activities, holding an
 * untyped target that each method casts to the activity it expects. Only onClick and onItemClick
 * read the kind tag. The other five methods ignore it and cast target unconditionally, so the
 * caller must pair the target type with the interface the instance is registered for. A wrong
 * pairing surfaces as ClassCastException when the event fires, not at construction.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

public final class ActivityCallbackDispatcher implements MaterialDialog.SingleButtonCallback, SimpleApiCallback.OnSuccess, ClearingHouseLoaderView.OnBillingCardReceivedCallback, YouTubePlayerInitListener, ApplicationDisplayFactory.OnConfirmListener, RecyclerItemClickListener.OnItemClickListener, StreetViewPanorama.OnStreetViewPanoramaChangeListener {
    /**
     * Typed as Object because the expected class depends on which callback fires.
     */
    public final Object target;
    public final int kind;

    public ActivityCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        // Kind 0 expects the SwapPlanEtfListener instance; any other kind
        // expects MainActivity.
        switch (kind) {
            case 0:
                ((SwapPlanEtfListener) target).confirmEtfAndProceed(dialog, action);
                return;
            default:
                ((MainActivity) target).openAppSettings(dialog, action);
        }
    }

    /**
     * Asks the member page's view model to delete the user once the confirmation is accepted.
     */
    @Override
    public final void onConfirm() {
        ((MemberPageActivity) target).getViewModel().deleteUser();
    }

    @Override
    public final void onInitSuccess(YouTubePlayer player) {
        // Hands off to a static helper on FullscreenVideoActivity, passing the target as its first
        // argument.
        FullscreenVideoActivity.runOnPlayerInitialized((FullscreenVideoActivity) target, player);
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Kind 6 goes to the statements list; any other kind, including 0, is treated as the
        // payment methods list.
        switch (kind) {
            case 6:
                ((MyStatementsPageActivity) target).handleStatementItemClick(view, position);
                return;
            default:
                ((PaymentMethodsPageActivity) target).openPaymentPageForItem(view, position);
        }
    }

    @Override
    public final void onReceived(BillingCardDto card) {
        // Also goes through a static helper, this time on ExternalPaymentMethodPageActivity, with
        // the target first.
        ExternalPaymentMethodPageActivity.notifyBillingCardReceived((ExternalPaymentMethodPageActivity) target, card);
    }

    @Override
    public final void onStreetViewPanoramaChange(com.google.android.gms.maps.model.StreetViewPanoramaLocation location) {
        ((StreetViewActivity) target).handlePanoramaLocation(location);
    }

    /**
     * The save result is cast to Void, so only null gets through without ClassCastException.
     */
    @Override
    public final void onSuccess(Object result) {
        ((DriverConsentUpdateActivity) target).onSaveSucceeded((Void) result);
    }
}
