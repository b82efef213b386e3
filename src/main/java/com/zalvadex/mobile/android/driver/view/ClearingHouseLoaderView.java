/*
 * Hosts a WebView that loads the server's clearing-house iframe page and turns the card token that
 * page reports into a BillingCardDto. start stores the currency, payer reference, email, entity
 * type and 3-D Secure data, then loadFrame builds the URL, copies the app's session cookies into
 * the WebView and loads it. When the page finishes, injected script submits the payment form and
 * logs a tokenUid line to the console. onConsoleMessage picks that line up and starts a timer that
 * polls the server with the token every second, until a card arrives or the call fails. destroy
 * stops that timer and removes the layout listener added in init.
 */
package com.zalvadex.mobile.android.driver.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.client.ClearingHouseApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.driver.core.model.ThreeDSData;
import com.rey.material.widget.Button;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class ClearingHouseLoaderView extends LinearLayout {
    /**
     * Polling period in milliseconds for scheduleAtFixedRate: the first check runs at once, then
     * one follows each second.
     */
    private int TOKEN_CHECK_POLLING_THRESHOLD = 1000;
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @BindView(R.id.clearing_house_loader_web_view)
    WebView clearingHouseWebview;
    @BindView(R.id.clearing_house_loader_try_again)
    Button tryAgainButton;
    /**
     * Becomes true the first time the page reports a new token; until then onPause and onResume
     * return at once, so they never start polling before a token exists.
     */
    boolean isInited = false;
    private Timer elapsedTimer;
    private Currency currency;
    private String payerRef;
    private String customerDetailEmail;
    private String entityType;
    /**
     * Last token reported through the console; it is sent with every poll and compared against so
     * that repeat reports of the same token are dropped.
     */
    private String tokenResponseUuid;
    private OnBillingCardReceivedCallback onBillingCardReceivedCallback;
    private ExternalPaymentGatewayType paymentGatewayType;
    private ThreeDSData threeDSData;
    /**
     * Runs on every layout pass of the activity's decor view; it is registered in init and removed
     * in destroy, and does nothing when the context is not backed by an activity.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            final Rect r = new Rect();
            final Activity activity = ActivityUtil.getActivity(getContext());
            if (activity != null) {
                View rootView = activity.getWindow().getDecorView();
                rootView.getWindowVisibleDisplayFrame(r);
                // Display height minus the bottom of the visible frame: for example 1920 - 1200 =
                // 720 px is covered, so the web view gets 720 px of bottom padding, while 0 clears
                // the padding.
                final int heightDiff = rootView.getContext().getResources().getDisplayMetrics().heightPixels - (r.bottom);

                // keep the web view content above whatever covers the bottom of the window
                if (heightDiff != 0) {
                    // Padding is set only when it differs, because setPadding requests a new
                    // layout, which would fire this listener again on every pass.
                    if (clearingHouseWebview.getPaddingBottom() != heightDiff) {
                        clearingHouseWebview.setPadding(0, 0, 0, heightDiff);
                    }
                } else {
                    if (clearingHouseWebview.getPaddingBottom() != 0) {
                        clearingHouseWebview.setPadding(0, 0, 0, 0);
                    }
                }
            }
        }
    };

    /**
     * All three constructors end in init, so inflation, binding, injection and web view setup
     * happen whichever one is used.
     */
    public ClearingHouseLoaderView(Context context) {
        super(context);
        init();
    }

    public ClearingHouseLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearingHouseLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * One poll asks the server about the current token. A successful response stops polling, then
     * hands any card to the callback, or shows the try again button when no card came back. A null
     * or unsuccessful response leaves the timer running for the next tick, while a failed call
     * stops it and shows the button.
     */
    private void checkResponseToken() {
        final ClearingHouseApi clearingHouseApi = systemServiceLocator.getApiService().getClearingHouseApi();
        final Call<ControllerResponse<CustomerRegistrationFormDto>> call = clearingHouseApi.clearingHouseApiService.checkResponseToken(paymentGatewayType, tokenResponseUuid);
        clearingHouseApi.enqueue(call, new ZalvadexCallback<ControllerResponse<CustomerRegistrationFormDto>>() {
            @Override
            public void success(ControllerResponse<CustomerRegistrationFormDto> controllerResponse, Response response) {
                if ((controllerResponse != null) && (controllerResponse.isSuccess())) {
                    stopPollingTokenCheck();
                    if (controllerResponse.getData() != null && controllerResponse.getData().getBillingCardDto() != null) {
                        final BillingCardDto billingCardDto = controllerResponse.getData().getBillingCardDto();
                        if (onBillingCardReceivedCallback != null) {
                            onBillingCardReceivedCallback.onReceived(billingCardDto);
                        }
                    } else {
                        tryAgainButton.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, Response errorResponse) {
                stopPollingTokenCheck();
                tryAgainButton.setVisibility(VISIBLE);
            }

        });
    }

    /**
     * Reloads the iframe with a fresh uid and hides the button; polling restarts only when the
     * page reports a token different from the last one.
     */
    private void onTryAgainClick(View view) {
        loadFrame();
        tryAgainButton.setVisibility(GONE);
    }

    /**
     * Builds the iframe URL from the API server base, a new random uid on each call, the currency
     * name and the entity type, adding payerRef only when it is set; currency must already be set
     * by start, or name() throws.
     */
    private void loadFrame() {
        String url = systemServiceLocator.getApiService().getApiServerUrl();

        if (payerRef != null) {
            url = String.format("%s/apiServer/clearingHouseIFrame?payerRef=%s&uid=%s&currency=%s&entityType=%s",
                    url,
                    payerRef,
                    UUID.randomUUID(),
                    currency.name(),
                    entityType
            );
        } else {
            url = String.format("%s/apiServer/clearingHouseIFrame?uid=%s&currency=%s&entityType=%s",
                    url,
                    UUID.randomUUID(),
                    currency.name(),
                    entityType
            );
        }

        // Whatever ThreeDSData.appendQueryParameter puts in the builder comes out percent-encoded,
        // for example '@' as '%40', and is joined onto the existing query with '&'.
        if (threeDSData != null) {
            Uri.Builder queryBuilder = new Uri.Builder();
            ThreeDSData.appendQueryParameter("customerEmail", threeDSData.customerEmail, queryBuilder);
            ThreeDSData.appendQueryParameter("customerPhone", threeDSData.customerPhone, queryBuilder);
            ThreeDSData.appendQueryParameter("shippingAddress1", threeDSData.shippingAddress1, queryBuilder);
            ThreeDSData.appendQueryParameter("shippingAddress2", threeDSData.shippingAddress2, queryBuilder);
            ThreeDSData.appendQueryParameter("shippingCity", threeDSData.shippingCity, queryBuilder);
            ThreeDSData.appendQueryParameter("shippingZipCode", threeDSData.shippingZipCode, queryBuilder);
            ThreeDSData.appendQueryParameter("shippingCountryIsoNumericCode", threeDSData.shippingCountryIsoNumericCode, queryBuilder);
            ThreeDSData.appendQueryParameter("shippingState", threeDSData.shippingState, queryBuilder);
            ThreeDSData.appendQueryParameter("billingAddress1", threeDSData.billingAddress1, queryBuilder);
            ThreeDSData.appendQueryParameter("billingAddress2", threeDSData.billingAddress2, queryBuilder);
            ThreeDSData.appendQueryParameter("billingCity", threeDSData.billingCity, queryBuilder);
            ThreeDSData.appendQueryParameter("billingZipCode", threeDSData.billingZipCode, queryBuilder);
            ThreeDSData.appendQueryParameter("billingCountryIsoNumericCode", threeDSData.billingCountryIsoNumericCode, queryBuilder);
            ThreeDSData.appendQueryParameter("billingState", threeDSData.billingState, queryBuilder);
            url += "&" + queryBuilder.build().getEncodedQuery();
        }

        ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        getResources().getString(R.string.common_loading);
        getResources().getString(R.string.common_please_wait);
        applicationDisplayFactory.showLegacyMessage(getContext());

        // The default CookieHandler is cast to JEESessionCookieManager: any other installed
        // handler makes this cast throw ClassCastException.
        final JEESessionCookieManager manager = ((JEESessionCookieManager) CookieHandler.getDefault());

        final String cookie = manager.getSessionCookie();
        final String remember = manager.getRememberMeCookie();

        // Only cookies that exist are sent, joined as "session; rememberMe" and set for this exact
        // URL, so the page loads within the app's session.
        final List<String> cookies = new ArrayList<>();

        if (cookie != null) {
            cookies.add(cookie);
        }
        if (remember != null) {
            cookies.add(remember);
        }

        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();

        if (!(cookies.isEmpty())) {
            cookieManager.setCookie(url, TextUtils.join("; ", cookies));
            // Third-party cookies are accepted for this web view, so frames of other origins
            // inside the page can also store cookies.
            cookieManager.setAcceptThirdPartyCookies(clearingHouseWebview, true);
        }

        clearingHouseWebview.loadUrl(url);
    }

    /**
     * Synchronized together with stopPollingTokenCheck so concurrent start and stop calls see a
     * consistent elapsedTimer; a start while a timer exists is ignored, so at most one timer
     * polls.
     */
    private synchronized void startPollingTokenCheck() {
        if (elapsedTimer == null) {
            Log.e("FTS", "START polling");
            elapsedTimer = new Timer();
            elapsedTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    checkResponseToken();
                }
            }, 0, TOKEN_CHECK_POLLING_THRESHOLD);
        }
    }

    /**
     * Cancels and drops the timer so that a later start creates a new one; with no timer it does
     * nothing.
     */
    private synchronized void stopPollingTokenCheck() {
        if (elapsedTimer != null) {
            Log.e("FTS", "polling STOP");
            elapsedTimer.cancel();
            final Timer tempTimer = elapsedTimer;
            if (tempTimer != null) {
                tempTimer.purge();
            }
            elapsedTimer = null;
        }
    }

    /**
     * Stops polling and unregisters the layout listener from the decor view, which otherwise keeps
     * a reference to this view.
     */
    public void destroy() {
        stopPollingTokenCheck();
        final Activity activity = ActivityUtil.getActivity(getContext());
        if (activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void hideTryButton() {
        this.tryAgainButton.setVisibility(GONE);
    }

    /**
     * Order matters: the layout is inflated before ButterKnife looks up its ids, and injection
     * runs before applicationServiceLocator is read for the gateway type sent with each poll.
     */
    public void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_clearing_house_loader, this);
        ButterKnife.bind(this, this);
        ZalvadexApplication.getComponent(getContext()).inject(this);

        final Activity activity = ActivityUtil.getActivity(getContext());
        if (activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        paymentGatewayType = applicationServiceLocator.getConfigurationManager().getInternalBillingPaymentGateway();

        // JavaScript and DOM storage are on because the page is driven by injected scripts; file
        // URLs cannot reach local files, mixed HTTP content is blocked and caching is off, so each
        // load fetches the page again.
        WebSettings settings = clearingHouseWebview.getSettings();
        settings.setJavaScriptEnabled(true);                  // To access your web page JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        clearingHouseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        clearingHouseWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                String message = cm.message();
                Log.e("WEB", "message " + message);

                // A console line such as "tokenUid=ab12" carries the token: everything after the
                // first '=' in the message is taken, giving "ab12".
                if (message != null && !message.isEmpty() && message.contains("tokenUid=")) {
                    String newTokenUuid = message.substring(message.indexOf("=") + 1);

                    // The same token reported again leaves all state untouched.
                    if (newTokenUuid.equals(tokenResponseUuid)) {
                        return super.onConsoleMessage(cm);
                    }

                    // A new token hides the try again button, starts polling, hides the display
                    // factory's progress and enables the pause and resume handling.
                    tokenResponseUuid = newTokenUuid;

                    tryAgainButton.setVisibility(GONE);
                    startPollingTokenCheck();
                    systemServiceLocator.getApplicationDisplayFactory().hideProgress();
                    isInited = true;
                }

                return super.onConsoleMessage(cm);
            }
        });
        clearingHouseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("WEB", "page  fisnished " + url);

                // load jQuery, then submit the payment form once jQuery is available;
                // the token id is reported back through the console
                view.loadUrl("javascript:var s=document.createElement(\"script\");s.type=\"text/javascript\";s.src = \"https://code.jquery.com/jquery-1.12.4.min.js\";document.head.appendChild(s);");


                // mainFunction appends a hidden email input when an email is known, logs the token
                // whenever the iframe loads, then submits the form. checkJQueryFunction runs
                // mainFunction once window.jQuery exists, or else retries every 500 ms, and the
                // final loadUrl starts the first check.
                String init = "";

                if (customerDetailEmail != null) {
                    // htmlEncode escapes quotes, ampersands and angle brackets, so the email
                    // cannot close the value attribute or the surrounding script string.
                    init += String.format("$('#externalPaymentForm').append(\"<input type='hidden' id='email' name='email' value='%s' />\");", TextUtils.htmlEncode(customerDetailEmail));
                }

                init += "$('#externalPaymentIFrame').load(function() { console.log('tokenUid=' + $('#tokenUid').val()); });";


                String postData = String.format("javascript:var mainFunction = function () { %s };", init + "$('#externalPaymentForm').submit();");
                String jqueryVerification = String.format("javascript:var checkJQueryFunction = function () { if(window.jQuery) { mainFunction(); } else {%s} };", "setTimeout(checkJQueryFunction, 500);");


                view.loadUrl(postData);
                view.loadUrl(jqueryVerification);
                final String jsAction = String.format("javascript:%s", "setTimeout(checkJQueryFunction, 500);");
                view.loadUrl(jsAction);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Log.e("WEB", "ERROR " + errorCode + " " + description + " " + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // The button stays hidden until a poll ends without a card or a poll fails.
        tryAgainButton.setOnClickListener(this::onTryAgainClick);
    }

    /**
     * Polling stops while paused, but only once the first token has arrived.
     */
    public void onPause() {
        if (!isInited) {
            return;
        }
        stopPollingTokenCheck();
    }

    /**
     * After the first token, a visible try again button means the last attempt has ended, so the
     * frame is reloaded first; polling then resumes with the stored token.
     */
    public void onResume() {
        if (!isInited) {
            return;
        }
        if (tryAgainButton != null && tryAgainButton.getVisibility() == View.VISIBLE) {
            loadFrame();
        }
        startPollingTokenCheck();
    }

    public void setOnBillingCardReceivedCallback(OnBillingCardReceivedCallback onBillingCardReceivedCallback) {
        this.onBillingCardReceivedCallback = onBillingCardReceivedCallback;
    }

    /**
     * payerRef is cut at its first '|', so "abc|123" becomes "abc"; null is kept and leaves
     * payerRef out of the URL. Must run before any reload, because loadFrame needs the currency.
     */
    public void start(Currency currency, String payerRef, String customerDetailEmail, String entityType, ThreeDSData threeDSData) {
        this.currency = currency;
        this.customerDetailEmail = customerDetailEmail;
        this.entityType = entityType;
        this.threeDSData = threeDSData;

        if (payerRef != null && payerRef.contains("|")) {
            this.payerRef = payerRef.substring(0, payerRef.indexOf("|"));
        } else {
            this.payerRef = payerRef;
        }

        loadFrame();
    }

    /**
     * Receives the card found by a poll; it is invoked from the API callback and only when a
     * callback has been set.
     */
    public interface OnBillingCardReceivedCallback {
        void onReceived(BillingCardDto billingCardDto);
    }

}
