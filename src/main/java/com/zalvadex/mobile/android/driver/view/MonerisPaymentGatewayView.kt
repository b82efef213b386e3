/*
 * Hosts a card checkout page inside a vertical layout. start stores the query parameters and calls
 * loadFrame, which asks the payment methods API for a checkout token and, when the token is
 * non-empty, loads a bundled HTML asset into the WebView. When that page finishes, the
 * WebViewClient injects the gateway script plus a polling function that starts the checkout with
 * the token. The page's callbacks write prefixed console messages, and the WebChromeClient parses
 * these and routes them to the cancel, error or billing-card callbacks; error events and
 * non-approved receipts call loadFrame again to get a fresh token. A global-layout listener on the
 * activity's decor view pads the WebView by the covered part of the screen; it is registered in
 * init and on attach, and removed on detach.
 */
package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.util.ObjUtil
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson

import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import retrofit2.Response

class MonerisPaymentGatewayView : LinearLayout {

    /**
     * Payload that follows "error=" or "response=" in a console message; Jackson maps the
     * response_code key to responseCode and ignores any other keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class MonerisResponse {
        @JsonProperty("ticket")
        var ticket: String? = null

        @JsonProperty("response_code")
        var responseCode: String? = null

        override fun toString(): String {
            return "MonerisResponse{" +
                    "ticket='" + ticket + '\''.toString() +
                    ", responseCode='" + responseCode + '\''.toString() +
                    '}'.toString()
        }
    }

    @Inject
    internal lateinit var applicationServiceLocator: AndroidDriverApplicationServiceLocator

    /**
     * Query parameters for the token request, set by start and reused by every later loadFrame,
     * including reloads after errors and on resume.
     */
    private var countryIso2Code: String? = null
    private var currency: Currency? = null
    private var entityType: String? = null
    private var stationOwnerId: Long? = null
    @Inject
    lateinit var systemServiceLocator: AndroidSystemServiceLocator

    /**
     * Checkout ticket from the most recent successful token request; onPageFinished reads it when
     * building the startCheckout call, so success stores it before loading the asset.
     */
    internal var token: String? = null


    @BindView(R.id.moneris_payment_gateway_web_view)
    internal lateinit var monerisPaymentGatewayWebview: WebView

    private var onBillingCardReceivedCallback: OnBillingCardReceivedCallback? = null
    private var onCancelCallback: OnCancelCallback? = null
    private var onErrorReceivedCallback: OnErrorReceivedCallback? = null

    /**
     * isInited becomes true only when the page logs loaded=true; until then onPause and onResume
     * return without doing anything.
     */
    internal var isPaused = true
    internal var isInited = false

    /**
     * Every constructor calls init, so inflation, binding, injection and WebView setup happen the
     * same way whether the view is built in code or from XML.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Asks the payment methods API for a token for the stored parameters. Non-empty data becomes
     * the token and triggers the asset load; empty or null data hides progress and reports a null
     * message; a failure hides progress and reports the throwable's localized message.
     */
    private fun loadFrame() {
        systemServiceLocator!!.applicationDisplayFactory.openSettings(context)
        val paymentMethodsApi = systemServiceLocator!!.apiService.paymentMethodsApi
        paymentMethodsApi.enqueue(
            paymentMethodsApi.service.findMonerisPaymentMethods(
                entityType, currency, countryIso2Code, stationOwnerId
            ),
            object : ZalvadexCallback<String>() {
                override fun onFailure(throwable: Throwable, response: Response<String>) {
                    systemServiceLocator!!.applicationDisplayFactory.hideProgress()
                    // With no error callback registered, the failure ends here after progress is
                    // hidden.
                    val onErrorReceivedCallback1 = onErrorReceivedCallback ?: return
                    onErrorReceivedCallback1.onReceived(throwable.localizedMessage)
                }

                override fun success(data: String?, response: Response<*>) {
                    if (ObjUtil.isNotEmpty(data)) {
                        token = data
                        // Progress is not hidden on this path; it stays up until the page logs
                        // loaded=true.
                        monerisPaymentGatewayWebview.loadUrl("file:android_asset/moneris_pg_checkout.html")
                        return
                    }
                    systemServiceLocator!!.applicationDisplayFactory.hideProgress()
                    val onErrorReceivedCallback1 = onErrorReceivedCallback ?: return
                    onErrorReceivedCallback1.onReceived(null)
                }
            })
    }

    /**
     * Order matters: the layout is inflated before ButterKnife binds the WebView, and injection
     * runs before any locator is used. onGlobalLayoutListener is already set here, because Kotlin
     * runs property initializers before a secondary constructor's body.
     */
    fun init() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_moneris_payment_gateway, this)
        ButterKnife.bind(this, this)
        ZalvadexApplication.getComponent(context).inject(this)
        val currentActivity = ActivityUtil.getActivity(context)
        currentActivity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(
            onGlobalLayoutListener
        )
        // JavaScript is required for the injected checkout script. File URLs cannot reach other
        // origins, mixed content is refused, and caching is off, so each load fetches the page
        // anew.
        val webSettings = monerisPaymentGatewayWebview.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.allowContentAccess = true
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        monerisPaymentGatewayWebview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The checkout page reports its events through console messages.
        monerisPaymentGatewayWebview.webChromeClient = object : WebChromeClient() {
            // Cases are tested in order: exact, case-insensitive matches for loaded and cancel
            // first, then substring checks for "error=" before "response=". Messages that match
            // none are ignored. The result is whatever the base class returns.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val message = consoleMessage.message()
                // Only the text before the first "=" is logged, so JSON payloads do not reach the
                // log.
                Log.e("WEB", "message ${message?.substringBefore("=")}")
                if (!message.isNullOrEmpty()) {
                    when {
                        message.equals(
                            "loaded=true",
                            ignoreCase = true
                        ) -> {
                            systemServiceLocator!!.applicationDisplayFactory.hideProgress()
                            isInited = true
                        }
                        message.equals(
                            "cancel=true",
                            ignoreCase = true
                        ) -> {
                            val onCancelCallback1 = onCancelCallback
                            onCancelCallback1?.onCancel()
                        }
                        // A fresh token is requested first, then the JSON after the first "=" is
                        // parsed with Gson, and its responseCode is passed to the error callback.
                        message.contains("error=") -> {
                            loadFrame()
                            val jsonResponse =
                                message.substring(message.indexOf("=") + 1)
                            val response =
                                Gson().fromJson(
                                    jsonResponse,
                                    MonerisResponse::class.java
                                )
                            val onErrorReceivedCallback1 = onErrorReceivedCallback
                            onErrorReceivedCallback1?.onReceived(response.responseCode)
                        }
                        // Receipts are parsed with Jackson. If the JSON is malformed, the stack
                        // trace is printed and response stays null; a null response or an empty
                        // code reports nothing.
                        message.contains("response=") -> {
                            val jsonResponse =
                                message.substring(message.indexOf("=") + 1)
                            var response: MonerisResponse? =
                                null
                            try {
                                response = ObjectMapper().readValue(
                                    jsonResponse,
                                    MonerisResponse::class.java
                                )
                            } catch (e: JsonProcessingException) {
                                e.printStackTrace()
                            }
                            if (response != null && ObjUtil.isNotEmpty(response.responseCode)) {
                                val responseCode = response.responseCode
                                // A receipt counts as approved only when its code is exactly one
                                // of these strings. For example, "027" passes, while "050" goes to
                                // the else branch, which reloads the frame and reports "050" as an
                                // error.
                                val approvedResponseCodes =
                                    Arrays.asList(
                                        "000",
                                        "001",
                                        "002",
                                        "003",
                                        "004",
                                        "005",
                                        "006",
                                        "007",
                                        "008",
                                        "009",
                                        "010",
                                        "023",
                                        "024",
                                        "025",
                                        "026",
                                        "027",
                                        "028",
                                        "029"
                                    )
                                if (responseCode != null && approvedResponseCodes.contains(
                                        responseCode.lowercase(Locale.getDefault())
                                    )
                                ) {
                                    // The resulting card has no real card details: expiry is the
                                    // current year and month (Calendar.MONTH is zero-based, so
                                    // March gives 2 and is stored as 3), the number is a fixed
                                    // mask, and the token is the receipt's ticket.
                                    val calendar = Calendar.getInstance()
                                    val currentYear = calendar[Calendar.YEAR]
                                    val currentMonth = calendar[Calendar.MONTH]
                                    val billingCardDto = BillingCardDto()
                                    billingCardDto.expiryYear = currentYear
                                    billingCardDto.expiryMonth = currentMonth + 1
                                    billingCardDto.cardNumber = "XXXX XXXX XXXX XXXX"
                                    billingCardDto.managedByExternalGateway = true
                                    billingCardDto.token = response.ticket
                                    val onBillingCardReceivedCallback1 =
                                        onBillingCardReceivedCallback
                                    onBillingCardReceivedCallback1?.onReceived(billingCardDto)
                                } else {
                                    loadFrame()
                                    val onErrorReceivedCallback1 = onErrorReceivedCallback
                                    onErrorReceivedCallback1?.onReceived(response.responseCode)
                                }
                            }
                        }
                    }
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }
        monerisPaymentGatewayWebview.webViewClient = object : WebViewClient() {
            // Loads the checkout script, then starts the checkout once the script is available.
            override fun onPageFinished(view: WebView, url: String?) {
                Log.e("WEB", "page  fisnished $url")
                // Configuration is read on every page finish; isSandbox selects mode "qa" when
                // true and "prod" otherwise.
                val script = applicationServiceLocator!!.configurationManager
                    .clearingHouseApiScriptUrl
                val isSandbox = applicationServiceLocator!!.configurationManager
                    .clearingHouseIsSandbox
                // The appended script loads asynchronously, so monerisCheckout may not exist yet
                // when the next statements run.
                view.loadUrl(
                    "javascript:var s=document.createElement(\"script\");s.type=\"text/javascript\";s.src = \"" + script + "\";document.head.appendChild(s);"
                )
                // Defines mainFunction without calling it. Each checkout event logs the prefix
                // that onConsoleMessage matches, and the token is inserted directly into the
                // startCheckout string literal.
                view.loadUrl(
                    String.format(
                        "javascript:var mainFunction = function () { %s };",
                        StringBuilder()
                            .apply { append("var myCheckout = new monerisCheckout();") }
                            .apply { append("myCheckout.setMode(\"") }
                            .apply { append(if (isSandbox!!) "qa" else "prod") }
                            .apply { append("\");") }
                            .apply { append("myCheckout.setCheckoutDiv(\"monerisCheckoutDiv\");") }
                            .apply {
                                append(
                                    "myCheckout.setCallback(\"page_loaded\", function(response) { console.log('loaded=true'); });"
                                )
                            }
                            .apply {
                                append(
                                    "myCheckout.setCallback(\"cancel_transaction\", function(response) { console.log('cancel=true'); });"
                                )
                            }
                            .apply {
                                append(
                                    "myCheckout.setCallback(\"error_event\", function(response) { console.log('error=' + response); });"
                                )
                            }
                            .apply {
                                append(
                                    "myCheckout.setCallback(\"payment_receipt\", function(response) { console.log('response=' + response); });"
                                )
                            }
                            .apply { append("myCheckout.startCheckout(\"") }
                            .apply { append(token) }
                            .apply { append("\");") }
                            .toString()
                    )
                )
                // checkMonerisFunction runs mainFunction once monerisCheckout is a function;
                // otherwise it schedules itself again in 500 ms. This keeps the checkout from
                // starting before the script has loaded.
                view.loadUrl(
                    String.format(
                        "javascript:var checkMonerisFunction = function () { if(typeof monerisCheckout === 'function') { mainFunction(); } else { %s } };",
                        "setTimeout(checkMonerisFunction, 500);"
                    )
                )
                // Starts the first poll 500 ms after the page finishes.
                view.loadUrl(
                    String.format(
                        "javascript:%s",
                        "setTimeout(checkMonerisFunction, 500);"
                    )
                )
            }

            // Load errors are only logged; no callback is told and progress is not hidden here.
            override fun onReceivedError(
                view: WebView, errorCode: Int, description: String?,
                failingUrl: String?
            ) {
                Log.e("WEB", "ERROR $errorCode $description $failingUrl")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }

    // Pads the web view by the part of the screen that the window's visible frame no longer covers, e.g. the soft keyboard.
    internal val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            // The padding is the screen height in pixels minus the bottom of the visible frame.
            // For example, a 2000 px screen whose frame ends at 1200 gets 800 px of bottom
            // padding. Padding is written only when it differs from the current value.
            override fun onGlobalLayout() {
                val r = Rect()
                val activity = ActivityUtil.getActivity(context)
                if (activity != null) {
                    val activityRoot = activity.window.decorView
                    activityRoot.getWindowVisibleDisplayFrame(r)
                    val heightDiff = activityRoot.context.resources.displayMetrics.heightPixels - r.bottom
                    if (heightDiff != 0) {
                        if (monerisPaymentGatewayWebview.paddingBottom != heightDiff) {
                            monerisPaymentGatewayWebview.setPadding(0, 0, 0, heightDiff)
                        }
                    } else {
                        if (monerisPaymentGatewayWebview.paddingBottom != 0) {
                            monerisPaymentGatewayWebview.setPadding(0, 0, 0, 0)
                        }
                    }
                }
            }
        }

    /**
     * The listener is removed before it is added, so the registration made in init or on an
     * earlier attach does not leave a second copy running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val observer = ActivityUtil.getActivity(context)?.window?.decorView?.viewTreeObserver
        observer?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        observer?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Removing the listener stops the decor view from calling into this view after it has left the
     * window.
     */
    override fun onDetachedFromWindow() {
        ActivityUtil.getActivity(context)?.window?.decorView?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDetachedFromWindow()
    }

    fun onPause() {
        if (!isInited) {
            return
        }
        isPaused = true
    }

    /**
     * After the page has loaded once, every resume requests a new token and reloads the checkout.
     */
    fun onResume() {
        if (!isInited) {
            return
        }
        loadFrame()
        isPaused = false
    }

    fun reload() {
        loadFrame()
    }

    /**
     * Passing null clears the callback; events of that kind are then dropped.
     */
    fun setOnBillingCardReceivedCallback(onBillingCardReceivedCallback: OnBillingCardReceivedCallback?) {
        this.onBillingCardReceivedCallback = onBillingCardReceivedCallback
    }

    fun setOnCancelCallback(onCancelCallback: OnCancelCallback?) {
        this.onCancelCallback = onCancelCallback
    }

    fun setOnErrorReceivedCallback(onErrorReceivedCallback: OnErrorReceivedCallback?) {
        this.onErrorReceivedCallback = onErrorReceivedCallback
    }

    /**
     * Starts the flow. Set the callbacks beforehand so that early token failures reach them.
     */
    fun start(
        currency: Currency?, entityType: String?, countryIso2Code: String?,
        stationOwnerId: Long?
    ) {
        this.currency = currency
        this.entityType = entityType
        this.countryIso2Code = countryIso2Code
        this.stationOwnerId = stationOwnerId
        loadFrame()
    }

    interface OnBillingCardReceivedCallback {
        fun onReceived(card: BillingCardDto?)
    }

    interface OnCancelCallback {
        fun onCancel()
    }

    /**
     * errorMessage is a localized exception message, a gateway response code, or null when the
     * token came back empty.
     */
    interface OnErrorReceivedCallback {
        fun onReceived(errorMessage: String?)
    }
}
