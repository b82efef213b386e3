/*
 * Holds three untyped references and can stand in for six different callbacks. Each callback
 * method casts the three fields to its own types and passes them on, adding any callback
 * arguments. The constructor does no checking, so an instance works only for the role whose types
 * it was built with; calling any other method throws ClassCastException.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Callback holding three captured references; each interface method forwards them to a different handler. */
public final class TripleArgCallback
        implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess,
                   com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment.CheckServerURLTask.ErrorListener,
                   com.zalvadex.mobile.core.service.TokenService.OnTokenReceivedListener,
                   com.zalvadex.mobile.android.driver.view.ObservableWebView.OnScrollChangedCallback,
                   com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {

    /**
     * Owner or target for every role: a scheduler, calendar activity, queue activity, settings
     * fragment, loading service or view.
     */
    public final java.lang.Object first;
    public final java.lang.Object second;
    public final java.lang.Object third;

    public TripleArgCallback(java.lang.Object first, java.lang.Object second, java.lang.Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final java.lang.Object execute() {
        com.google.android.datatransport.runtime.scheduling.DefaultScheduler scheduler =
                (com.google.android.datatransport.runtime.scheduling.DefaultScheduler) this.first;
        com.google.android.datatransport.runtime.TransportContext context =
                (com.google.android.datatransport.runtime.TransportContext) this.second;
        com.google.android.datatransport.runtime.EventInternal internal =
                (com.google.android.datatransport.runtime.EventInternal) this.third;
        // Both calls run in this order within the one critical section, and null is returned as
        // its result.
        scheduler.d.u0(context, internal);
        scheduler.a.a(context, 1);
        return null;
    }

    /**
     * Here second and third must be Dates; they go to confirmReservation ahead of the dialog and
     * action.
     */
    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        ((CalendarActivity) this.first).confirmReservation((java.util.Date) this.second, (java.util.Date) this.third, dialog, action);
    }

    @Override
    public final void onSuccess(java.lang.Object arg) {
        // Expects a QueueActivity and two Longs, and adds the untyped API result as the fourth
        // argument.
        com.zalvadex.mobile.android.driver.activity.QueueActivity$showQueueStatus$1.onQueueStatusResponse(
                (com.zalvadex.mobile.android.driver.activity.QueueActivity) this.first,
                (java.lang.Long) this.second, (java.lang.Long) this.third, arg);
    }

    @Override
    public final void onError() {
        com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment.forwardUnreachableError(
                (com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment) this.first,
                (com.zalvadex.mobile.core.factory.ApplicationDisplayFactory) this.second,
                (java.lang.String) this.third);
    }

    /**
     * The received token is appended after the service, the status and the two-argument function.
     */
    @Override
    public final void onReceived(java.lang.String arg) {
        com.zalvadex.mobile.android.driver.service.InitialLoadingService.fetchInitialDataWithToken(
                (com.zalvadex.mobile.android.driver.service.InitialLoadingService) this.first,
                (com.zalvadex.mobile.core.model.AppInitializationStatus) this.second,
                (kotlin.jvm.functions.Function2) this.third, arg);
    }

    @Override
    public final void onScroll() {
        // Expects two Views around an ObservableWebView, passed on in the order they were stored.
        com.zalvadex.mobile.android.driver.view.BillingPlanSliderView.updateScrollButtonVisibility(
                (android.view.View) this.first, (com.zalvadex.mobile.android.driver.view.ObservableWebView) this.second,
                (android.view.View) this.third);
    }
}
