/*
 * Lets one object stand in for many listener interfaces from the app, Google Play tasks, Material
 * Dialogs and the YouTube player library. Each call is forwarded to a static helper or a lambda
 * held as target. Each method casts target to the type its callee needs, so a mismatched target
 * throws ClassCastException when the callback fires, not when the listener is built. Only
 * onFailure, onSuccess, onReceived(String) and onCheckedChanged branch on type; every other method
 * ignores it and always uses the same callee. The instance holds no state beyond target and type.
 */
package callbacks

import android.location.Location
import androidx.databinding.InverseBindingListener
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.core.service.AndroidLocationService
import com.zalvadex.mobile.android.core.model.VersionStatus
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService
import com.zalvadex.mobile.android.core.view.ToastView
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.android.driver.service.NavigatorService
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView
import com.zalvadex.mobile.android.driver.widget.AutoChargeDialogs
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox
import com.zalvadex.mobile.android.driver.widget.ZalvadexSnackBar
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.core.service.TokenService
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener
import com.rey.material.widget.Switch

// One callback object for many listener interfaces;
// where a method serves several callers, `type` selects the target.
// The BLIK input, swipe-to-reveal, snack bar action and upload critical-section lambdas that shared
// this class belong to the Adyen, rey material and data transport libraries, which keep their own.
// The home list, tax office, auto-charge switch and currency row handlers are kept by
// HomePageFragment, OTPPersonDialog, PayAsYouGoView and CurrencySelectionAdapter themselves.
class MultiListener(
    val target: Any,
    val type: Int,
) : ToastView.OnToastFisihedListener,
    OnFailureListener,
    OnSuccessListener<Any?>,
    TokenService.OnTokenReceivedListener,
    SimpleApiCallback.OnSuccess<Any?>,
    Switch.OnCheckedChangeListener,
    CouponCheckBox.OnCouponChangeListener,
    SimpleApiCallback.OnComplete,
    ClearingHouseLoaderView.OnBillingCardReceivedCallback,
    LocationService.LocationPreparationCallback,
    ApplicationDisplayFactory.OnConfirmListener,
    PaymentGatewayService.GatewayCallback,
    TokenService.OnTokenErrorListener,
    ZalvadexSnackBar.OnDismissListener,
    MaterialDialog.SingleButtonCallback,
    YouTubePlayerInitListener {

    /**
     * Type 4 hands the exception to a token error listener held as target. Every other type value
     * falls to the forgot-password failure handler, so target must then be an
     * AuthenticationService.
     */
    override fun onFailure(error: Exception) {
        when (type) {
            4 -> AndroidFirabaseTokenService.notifyTokenError(target as TokenService.OnTokenErrorListener, error)
            else -> AuthenticationService.handleForgotPasswordFailure(target as AuthenticationService, error)
        }
    }

    /**
     * Passes the string unchanged, null included, to the payment method service's error report;
     * type is not consulted.
     */
    override fun call(s: String?) {
        AndroidPaymentMethodService.reportPaymentError(target as AndroidPaymentMethodService, s)
    }

    override fun onSuccess(result: Any?) {
        // type decides how result is cast. Generic List and Map casts are unchecked at runtime, so
        // a wrong element type only fails later when an element is used. Unlisted types do nothing.
        when (type) {
            // The cast is to Location?, so a null result is forwarded as null, while a result of
            // any other class throws here.
            5 -> AndroidLocationService.onLastLocationReceived(target as AndroidLocationService, result as Location?)
            7 -> FindStationOrSiteSelectionPageActivity.onHasQueueResult(target as FindStationOrSiteSelectionPageActivity, result as Boolean?)
            // Only the outer List is checked by this cast.
            13 -> RegisterPlansPageFragment.applyAvailableCurrencies(target as RegisterPlansPageFragment, result as List<BillingSpCurrencyDto?>?)
        }
    }

    /**
     * Type 6 starts the web socket connection dispatch with the token, and any other type starts
     * initial data loading from it. A null token is forwarded as is in both cases.
     */
    override fun onReceived(token: String?) {
        when (type) {
            6 -> AndroidWebSocketService.startConnectionDispatch(target as AndroidWebSocketService, token)
            else -> InitialLoadingService.loadInitialDataFromToken(target as InitialLoadingService, token)
        }
    }

    /**
     * Kotlin picks this overload by its BillingCardDto parameter, so it never depends on type.
     */
    override fun onReceived(billingCardDto: BillingCardDto) {
        RegisterExternalPaymentPageFragment.onBillingCardReceived(target as RegisterExternalPaymentPageFragment, billingCardDto)
    }

    override fun onCheckedChanged(view: Switch?, checked: Boolean) {
        // Type 14 forwards to a data binding InverseBindingListener, dropping view and checked so
        // that the binding reads the new state itself. Unlisted types do nothing.
        when (type) {
            // Type 9 passes both the switch and its new state through to the shipping address
            // handler.
            9 -> RegisterAddressPageFragment.onShippingSameCheckedChanged(target as RegisterAddressPageFragment, view, checked)
            14 -> (target as InverseBindingListener).onChange()
        }
    }

    /**
     * The coupon text is forwarded unchanged, null included.
     */
    override fun onCouponChanged(coupon: String?) {
        RegisterCustomerPageFragment.onCouponCodeChanged(target as RegisterCustomerPageFragment, coupon)
    }

    /**
     * The location callback carries no data, so only the activity's view model is told, through
     * onLocationInitializing.
     */
    override fun onLocationReady() {
        val splash = target as SplashActivity
        SplashActivity.DEFAULT_FLAG
        splash.viewModel.onLocationInitializing()
    }

    /**
     * Target must be a zero-argument function; whatever it returns is discarded.
     */
    override fun onConfirm() {
        (target as Function0<*>).invoke().also { SplashActivity.DEFAULT_FLAG }
    }

    /**
     * Forwards to the drop-in page helper with no arguments besides the fragment.
     */
    override fun onComplete() {
        RegisterDropInPageFragment.hideTitleOf(target as RegisterDropInPageFragment)
    }

    /**
     * Forwards both the dialog and the pressed action unchanged to the auto-charge retry helper.
     */
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        AutoChargeDialogs.retryEnroll(target as AutoChargeDialogs, dialog, action)
    }

    /**
     * The cast to a two-argument function is unchecked at runtime, so wrong parameter types only
     * fail when the function is invoked; the annotation silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onError(message: String?) {
        InitialLoadingService.reportVersionFetchError(target as Function2<InitialLoadingService.Result, VersionStatus?, Unit>, message)
    }

    /**
     * player may be null and is forwarded unchanged to the slider page.
     */
    override fun onInitSuccess(player: YouTubePlayer?) {
        VideoSliderPage.attachPlayerListener(target as VideoSliderPage, player)
    }

    /**
     * The dismiss callback carries no data; only the navigator service is passed on.
     */
    override fun onDismiss() {
        NavigatorService.clearSnackBar(target as NavigatorService)
    }
}
