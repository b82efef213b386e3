/*
 * Sends a click to one of two static scroll helpers on BillingPlanSliderView, passing the stored
 * web view and the clicked view: clickType 0 calls scrollToBottom and any other value calls
 * scrollToTop.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

public final class WebViewClickListener implements View.OnClickListener {

    // Selects which handler of BillingPlanSliderView receives the click
    public final int clickType;
    public final ObservableWebView webView;

    public WebViewClickListener(ObservableWebView webView, int clickType) {
        this.clickType = clickType;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                BillingPlanSliderView.scrollToBottom(this.webView, view);
                return;
            default:
                BillingPlanSliderView.scrollToTop(this.webView, view);
                return;
        }
    }
}
