/*
 * Shows a web page in a dialog sized to 90 percent of the screen, with a loader view swapped for
 * the web content once the page finishes loading. The constructor sizes the window and then calls
 * init. init injects dependencies, inflates and binds the layout, configures the WebView, builds
 * the request URL from a configured base plus the property and an optional country, and starts
 * loading. The constructor then shows the dialog, which logs an analytics event. Tapped links are
 * handed to other apps, and a load error shows a message and closes the dialog.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.esb.driver.R;

import javax.inject.Inject;

public class ExternalCouponDialog extends AlertDialog {

    @Inject
    AndroidSystemServiceLocator systemServiceLocator;
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @BindView(R.id.external_coupon_loader)
    LinearLayout externalCouponLoader;
    @BindView(R.id.external_coupon_web_view_container)
    LinearLayout webViewContainer;
    @BindView(R.id.external_coupon_web_view)
    WebView webView;

    public ExternalCouponDialog(Context context, String country, Long propertyId) {
        super(context, R.style.ExternalCouponDialog);

        // Example: on a 1080 by 1920 pixel screen the window becomes 972 by 1728 pixels, because
        // the cast drops fractions.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
        getWindow().setLayout(width, height);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // With resize mode, the window is resized rather than covered when the soft keyboard
        // appears.
        params.softInputMode= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // init must run before show so the view is set and the request started before the dialog
        // appears.
        init(country, propertyId);
        show();
    }

    private void init(String country, Long propertyId) {
        // Injection comes first because the URL below reads the configuration manager from
        // applicationServiceLocator.
        ZalvadexApplication.getComponent(getContext()).inject(this);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_external_coupon, null, false);
        setView(view);

        // Binding fills the three @BindView fields from the inflated view, and the WebView setup
        // below uses them, so this must come before it.
        ButterKnife.bind(this, view);

        view.findViewById(R.id.external_coupon_close).setOnClickListener(v -> {
            dismiss();
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // JavaScript runs, but file access is off and insecure HTTP content is never loaded into a
        // secure page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Caching is disabled, so each opening fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each time a page finishes loading, the loader is hidden and the web content is
                // shown.
                externalCouponLoader.setVisibility(View.GONE);
                webViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // If injection left the locator unset, the error is ignored and the dialog stays
                // open.
                if (systemServiceLocator != null) {
                    systemServiceLocator.getApplicationDisplayFactory().showError(description);
                    ExternalCouponDialog.this.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including link taps, goes to the system as a view intent.
                // Returning true stops the WebView from loading it itself, so the dialog keeps
                // showing the first page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; it is not opened.
                }
                return true;
            }
        });

        String baseURL = applicationServiceLocator.getConfigurationManager().getExternalCouponDataURL();
        String url = baseURL + "?property=" + propertyId;

        // Example: base B, property 42 and country DE give B?property=42&country=de. A null or
        // empty country leaves out the country parameter.
        if (country != null && !country.isEmpty()) {
            url+= "&country="+country.toLowerCase();
        }

        webView.loadUrl(url);
    }

    @Override
    public void show() {
        super.show();

        // Each show call logs the page-show event, including the call made from the constructor.
        AnalyticsUtil.get().log(DrAnalyticEvent.external_coupon_page_show);
    }
}
