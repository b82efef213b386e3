/*
 * Shows web content in a WebView from one of three sources carried as intent extras: a URL, an
 * HTML string or a raw resource file. The static builders create the intent. onCreate reads the
 * extras, rejects the request when none of the sources is present, then inflates the layout, binds
 * the WebView and loads the first source found in that order. The progress indicator of the
 * application display factory is hidden when the page finishes loading. A deprecated builder
 * instead opens the terms page in an external viewer.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import com.zalvadex.mobile.android.core.utils.LocaleUtils;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.core.util.ObjUtil;

public class WebInfoPageActivity extends InjectedActivity {

    private static final String TAG = "WebInfoPageActivity";
    /**
     * These extra keys are read back in onCreate; an id of -1 under KEY_TITLE_RES or
     * KEY_RAW_FILE_ID means none was given.
     */
    public static final String KEY_TITLE_RES = "web_info_title_res";
    public static final String KEY_URL = "web_info_url";
    public static final String KEY_HTML = "web_info_html";
    public static final String KEY_RAW_FILE_ID = "web_info_file_id";
    public static final String KEY_OVERVIEW = "web_info_overview";

    @BindView(R.id.activity_info_web_view)
    public WebView webView;

    /**
     * Writes every source extra, even empty ones; onCreate later picks the source in priority
     * order: URL, then HTML, then raw file.
     */
    public static Intent getIntent(Context context, int titleResId, String link, String contents, int rawFileResId, boolean overview) {
        return new Intent(context.getApplicationContext(), WebInfoPageActivity.class)
                .putExtra(KEY_TITLE_RES, titleResId)
                .putExtra(KEY_URL, link)
                .putExtra(KEY_HTML, contents)
                .putExtra(KEY_RAW_FILE_ID, rawFileResId)
                .putExtra(KEY_OVERVIEW, overview);
    }

    public static Intent getPriceMoreDetailsIntent(Context context, String html) {
        // Passes an empty link and raw id -1, so the page relies on html; if html is empty too,
        // onCreate shows an error and finishes.
        return getIntent(context, R.string.pricing_details_page_title, "", html, -1, false);
    }

    @Deprecated
    public static Intent getTermsIntent(Context context, SystemServiceLocator systemServiceLocator, AndroidDriverApplicationServiceLocator serviceLocator) {
        // Prefers the localized terms link from configuration. When that is null or empty, it
        // falls back to the driver portal URL with /terms-service appended, provided the portal
        // URL is non-empty.
        String link = MultiLangUtil.resolveLocalizedTextFromLocator(serviceLocator.getConfigurationManager().getDefaultTermsAndConditionsLink(), systemServiceLocator, serviceLocator);
        if (link == null || link.isEmpty()) {
            String portalLink = serviceLocator.getConfigurationManager().getAbsoluteDriverPortalUrl();
            if (portalLink != null && !portalLink.isEmpty()) {
                link = portalLink.concat("/terms-service");
            }
        }
        // Returns null only when neither source gave a non-null link. Otherwise the intent opens
        // the link with ACTION_VIEW in whatever app handles it, not in this activity.
        if (link == null) {
            return null;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            return intent;
        }
    }

    /**
     * Opts out of the login requirement, so the page opens without a signed-in session.
     */
    @Override
    public boolean requiresLoggedInAuthentication() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops here, before any extra is read, when the base class signals that creation must not
        // continue.
        if (shouldAbortCreation())
            return;

        int titleResId = getIntent().getIntExtra(KEY_TITLE_RES, -1);
        int rawHtmlId = getIntent().getIntExtra(KEY_RAW_FILE_ID, -1);
        String url = getIntent().getStringExtra(KEY_URL);
        String htmlContent = getIntent().getStringExtra(KEY_HTML);
        boolean setOverview = getIntent().getBooleanExtra(KEY_OVERVIEW, false);
        // Checked before the layout is inflated, so a request with no URL, no HTML and raw id -1
        // ends with an error message and finish() without building the page.
        if (!ObjUtil.isNotEmpty(url) && !ObjUtil.isNotEmpty(htmlContent) && rawHtmlId == -1) {
            systemServiceLocator.getApplicationDisplayFactory().showError(
                    getString(R.string.error_type_UNEXPECTED_ERROR));
            finish();
            return;
        }

        component().inject(this);

        setContentView(R.layout.activity_web_info_page);
        // Must follow setContentView, since binding looks up activity_info_web_view in the
        // inflated layout and fails if it is absent.
        injectViews();

        // Without a title id the activity keeps its default title.
        if (titleResId != -1)
            setTitle(getString(titleResId));

        // Shows the up arrow; onOptionsItemSelected handles its press as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        getString(R.string.common_loading);
        applicationDisplayFactory.openSettings(this);
        // onPageFinished also fires for content loaded with loadDataWithBaseURL, so the progress
        // is cleared for all three sources.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                applicationDisplayFactory.hideProgress();
            }
        });

        // Overview mode with a wide viewport fits the page to the screen width. Pinch zoom stays
        // enabled while the on-screen zoom buttons are hidden.
        if (setOverview) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }

        // A non-empty URL wins even when HTML or a raw file was also given.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            String packet;
            // Falls back to the raw resource only when the HTML string is null or empty; for
            // example, html "" with a raw id set reads that resource.
            if (htmlContent != null && !htmlContent.isEmpty())
                packet = htmlContent;
            else
                packet = FileUtils.readRawResource(rawHtmlId, this);
            // For right-to-left locales the markup is wrapped in a body with dir=rtl, so text and
            // layout flow right to left.
            if (LocaleUtils.isRtlLayout(this))
                packet = String.format("<body dir=\"rtl\"> %s </body>", packet);

            // A null base URL leaves relative links and resources in the markup with no base to
            // resolve against.
            webView.loadDataWithBaseURL(null, packet, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference after the base destroy so this activity no longer holds the
        // destroyed WebView.
        webView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up button acts as back instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
