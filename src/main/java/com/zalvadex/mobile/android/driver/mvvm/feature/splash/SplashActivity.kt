/*
 * Runs the driver app's splash screen as the UI side of SplashVM. onCreate injects dependencies,
 * subscribes to the event service and publishes APPLICATION_SERVICES_INITIALIZED. It then gives
 * the view model the shared initialization status and this activity as its UI bridge, and starts a
 * location request. The view model calls back through the bridge to check connectivity and Play
 * Services, show version or retry dialogs, and finally call openMainScreen. That method picks the
 * next activity, routes through consent re-approval when needed, and finishes the splash once;
 * under Espresso an idling counter brackets this span.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

import callbacks.MultiListener
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.activity.MainActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivitySplashBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.util.EspressoIdlingResource
import com.zalvadex.mobile.android.driver.util.extention.isFalse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.tutorial.TutorialActivity
import com.zalvadex.mobile.core.event.ApplicationEvent
import com.zalvadex.mobile.core.model.ApplicationEventType
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.util.ObjUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import javax.inject.Inject

class SplashActivity  : BindingActivity<ActivitySplashBinding, SplashVM>(), SplashVM.UIBridge {

    /**
     * Injected at the start of onCreate, before super.onCreate, so the lazy view model below can
     * be built from it.
     */
    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * Built on first access of viewModel; any access before injection would read an uninitialized
     * lateinit factory.
     */
    private val viewModelLazy = viewModels<SplashVM> { viewModelFactory }

    override val viewModel: SplashVM
        get() = viewModelLazy.value

    override val layoutId: Int
        get() = R.layout.activity_splash

    /**
     * Returns true when the active network has Wi-Fi, cellular or Ethernet transport, and false
     * when there is no active network or no capabilities. Below API level M it uses
     * NetworkInfo.isConnected instead.
     */
    override fun isGpsEnabled(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork ?: return false
            val actNw = cm.getNetworkCapabilities(network) ?: return false
            isConnected = actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } else {
            val networkInfo = cm.activeNetworkInfo ?: return false
            isConnected = networkInfo.isConnected
        }
        return isConnected
    }

    /**
     * Returns true only when Google Play Services reports SUCCESS, and then subscribes this
     * activity to the event service. A user-resolvable error shows the Play Services error dialog;
     * any other error code returns false with no UI.
     */
    override fun isNetworkConnected(): Boolean {
        val gApiAvailability = GoogleApiAvailability.getInstance()
        val gResultCode = gApiAvailability.isGooglePlayServicesAvailable(this)
        if (gResultCode != ConnectionResult.SUCCESS) {
            if (gApiAvailability.isUserResolvableError(gResultCode)) {
                val dialog = gApiAvailability
                    .getErrorDialog(this, gResultCode, 1972, null)
                // Dismissing the Play Services dialog, whatever the user chose, ends the splash
                // screen.
                dialog?.setOnDismissListener { finish() }
                // Showing a dialog on a finishing activity can throw a window token error, so it
                // is skipped then.
                if (!isFinishing) {
                    dialog?.show()
                }
            }
            return false
        }
        systemServiceLocator?.getEventService<Any>()?.subscribe(this)
        return true
    }

    /**
     * Update opens the store page without calling onDismissListener, while Later calls it so the
     * view model can go on. The dialog is not cancelable, so only a button closes it.
     */
    override fun showUpdateDialog(onDismissListener: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.splash_version_message_title)
        builder.setMessage(R.string.splash_version_error_message)
        builder.setPositiveButton(
            R.string.splash_version_message_action_update
        ) { _, _ -> openStorePage() }
        builder.setNegativeButton(
            R.string.splash_version_message_action_later
        ) { _, _ -> onDismissListener() }

        val dialog = builder.create()
        // Tinting waits for the show event because AlertDialog.getButton returns null before the
        // dialog is shown.
        dialog.setOnShowListener { tintDialogButtons(dialog) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing){
            dialog.show()
        }
    }

    /**
     * Has a single Exit button that finishes the activity, and cannot be cancelled, so startup
     * cannot go past it.
     */
    override fun showBlocked() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.splash_version_invalid_error_title)
        builder.setMessage(R.string.splash_version_invalid_error_message)
        builder.setPositiveButton(
            R.string.splash_version_error_action_exit
        ) { _, _ -> finish() }

        val dialog = builder.create()
        dialog.setOnShowListener { tintDialogButtons(dialog) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing)
            dialog.show()
    }

    /**
     * Has only one button, which calls onDismissListener; there is no store link, so the flow
     * simply continues.
     */
    override fun showSkippableUpdate(onDismissListener: () -> Unit) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.splash_version_head_title)
        builder.setMessage(R.string.splash_version_head_message)
        builder.setNegativeButton(
            R.string.splash_version_head_action
        ) { _, _ -> onDismissListener() }

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener { tintDialogButtons(dialog) }
        if (!isFinishing)
            dialog.show()
    }

    /**
     * Hands the retry prompt to the application display factory with the callback wrapped in a
     * MultiListener; nothing is shown when the locator or factory is null.
     */
    override fun showRetryDialog(callback: () -> Unit) {
        systemServiceLocator?.applicationDisplayFactory?.showRedirect(this, MultiListener(callback, 0))
    }

    override fun updateViewWithApiServiceStatus(isCancelClicked: Boolean) {
    }

    override fun hideProgress() {
        systemServiceLocator?.applicationDisplayFactory?.hideProgress()
    }

    override fun exitApp() {
        finish()
    }

    /**
     * Update opens the store page and Exit finishes the splash; neither button resumes the startup
     * flow.
     */
    override fun showVersionNotice() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.splash_version_error_title)
        builder.setMessage(R.string.splash_version_error_message)
        builder.setNegativeButton(
            R.string.splash_version_error_action_update
        ) { _, _ -> openStorePage() }
        builder.setPositiveButton(
            R.string.splash_version_error_action_exit
        ) { _, _ -> finish() }

        val dialog = builder.create()
        dialog.setOnShowListener { tintDialogButtons(dialog) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing)
            dialog.show()
    }

    // Opens the app's page in the store so the user can update
    private fun openStorePage() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    /**
     * Paints whichever buttons exist with colorPrimary; the safe calls skip a missing one, such as
     * the negative button in showBlocked.
     */
    private fun tintDialogButtons(dialog: AlertDialog) {
        val color = ContextCompat.getColor(this, R.color.colorPrimary)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
    }


    /**
     * Makes openMainScreen act at most once; repeated calls from events or callbacks return at
     * once.
     */
    var redirected = false
    /**
     * Picks the target in order: an overriding intent that also carries the requires-auth extra,
     * then MainActivity if the tutorial was shown or FTU is off, else TutorialActivity. Example:
     * no extras, tutorial not shown, showFTU true gives TutorialActivity, and the tutorial is
     * marked shown first so it appears only once.
     */
    override fun openMainScreen(isNotificationIntent: Boolean) {
        // The flag is set only after this check, so a call made while the locator is missing can
        // still redirect later.
        if (redirected || systemServiceLocator == null)
            return
        redirected = true
        val intent = when {
            intent.hasExtra("overriding_intent") &&
                    intent.hasExtra("overriding_intent_requires_auth") -> {
                val requiresAuth = intent.getBooleanExtra(
                    "overriding_intent_requires_auth", false
                )
                val isLoggedIn = systemServiceLocator?.authenticationService?.isLoggedIn()
                // When the overriding intent needs auth and nobody is logged in, the user is sent
                // to MainActivity instead.
                if (requiresAuth && isLoggedIn.isFalse())
                    Intent(applicationContext, MainActivity::class.java)
                else
                    overridingIntentInOwnPackage()
                        ?: Intent(applicationContext, MainActivity::class.java)
            }
            applicationServiceLocator?.driverPreferencesService?.wasTutorialShown().isTrue() ||
                    applicationServiceLocator?.configurationManager?.showFTU().isFalse() ->
                Intent(applicationContext, MainActivity::class.java)
            else -> {
                applicationServiceLocator?.driverPreferencesService?.setTutorialShown(true)
                Intent(applicationContext, TutorialActivity::class.java)
            }
        }
        // Intents started from a notification get ignore_restoration set to true.
        if (isNotificationIntent && intent != null)
            intent.putExtra("ignore_restoration", true)
        val loggedInCust = systemServiceLocator?.authenticationService?.getLoggedInCustomer()
        // The customer's locale is saved unless the configuration hides the language selector from
        // customers.
        if (loggedInCust != null && applicationServiceLocator?.configurationManager?.isHideLangSelectorFromCustomer().isFalse())
            LanguageUtil.instance.saveLanguage(loggedInCust.userLocale)
        // When consents need re-approval, a paying entity goes to DriverConsentUpdateActivity,
        // which is handed the chosen intent. Anyone else sees the DRIVER_MUST_APPROVE_CONSENTS
        // error and still continues to the chosen screen.
        if (loggedInCust != null && ObjUtil.isNotEmpty(loggedInCust.needToReApproveConsentTypes)) {
            if (systemServiceLocator?.authenticationService?.isLoggedInPayingEntity().isTrue()) {
                DriverConsentUpdateActivity.start(this, loggedInCust, intent)
            } else {
                val displayFactory = systemServiceLocator?.applicationDisplayFactory
                val networkErrorString = EnumUtil.getLocalizedName(this, ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
                displayFactory?.showError(networkErrorString)
                startActivity(intent)
            }
        } else {
            startActivity(intent)
        }
        if (ZalvadexApplication.isEspressoPresent()) {
            // Balances the increment in onCreate; a value below zero means more redirects than
            // splash creations, and that throws.
            if (EspressoIdlingResource.idlingResource.counter.decrementAndGet() < 0) {
                throw IllegalArgumentException("Counter has been corrupted!")
            }
        }
        // Unsubscribes before finishing so the finished splash gets no further events.
        systemServiceLocator?.getEventService<Any>()?.unsubscribe(this)
        finish()
    }

    override fun requiresLoggedInAuthentication(): Boolean {
        return false
    }

    // Returns the overriding intent only when it targets an activity of this app
    private fun overridingIntentInOwnPackage(): Intent? {
        val nested = intent?.getParcelableExtra<Intent>("overriding_intent") ?: return null
        val component = nested.resolveActivity(packageManager) ?: return null
        if (component.packageName != packageName) return null
        // Pins the resolved component so the intent launches exactly the activity whose package
        // was just checked.
        nested.component = component
        // Clears every URI grant flag so the forwarded intent passes no URI read, write,
        // persistable or prefix permission.
        nested.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        return nested
    }

    /**
     * Injection must come before super.onCreate because the view model is built from the injected
     * factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        component().inject(this)
        super.onCreate(savedInstanceState)

        val mainHandler = Handler(Looper.getMainLooper())

        // Marks the test idling resource busy until openMainScreen decrements it.
        if (ZalvadexApplication.isEspressoPresent())
            EspressoIdlingResource.idlingResource.counter.getAndIncrement()
        systemServiceLocator?.getEventService<Any>()?.subscribe(this)
        // Stores an explicit false for the test-data setting when none has been set yet.
        if (systemServiceLocator?.preferencesService?.isTestDataEnableSet().isFalse()) {
            systemServiceLocator?.preferencesService?.setTestDataEnabled(false)
        }
        findViewById<ProgressBar>(R.id.progressBar)
        systemServiceLocator?.getEventService<Any>()?.subscribe(this)
        // The publish comes after subscribing, so this activity is registered before the
        // initialized event goes out.
        systemServiceLocator?.getEventService<Any>()?.publish(
            ApplicationEvent(ApplicationEventType.APPLICATION_SERVICES_INITIALIZED))
        // Both fields must be set before any location or permission callback reaches the view
        // model.
        viewModel.initStatus = systemServiceLocator?.appInitializationStatus
        viewModel.uiBridge = this

        // The location service calls onLocationInitializing when location is ready; onDestroy
        // clears this callback.
        systemServiceLocator?.locationService?.setLocationReadyCallback { viewModel.onLocationInitializing() }
        // A true result marks location OK at once; otherwise the permission result below updates
        // the status.
        if ((systemServiceLocator?.locationService?.requestLocation(this)).isTrue())
            viewModel.initStatus?.setLocationOk()
    }

    override fun onDestroy() {
        systemServiceLocator?.locationService?.setLocationReadyCallback(null)
        super.onDestroy()
    }

    /**
     * Each stop drops the subscription; isNetworkConnected and onRequestPermissionsResult
     * subscribe again.
     */
    override fun onStop() {
        super.onStop()
        systemServiceLocator?.getEventService<Any>()?.unsubscribe(this)
    }

    /**
     * Location is marked OK whatever the outcome. A first result of granted requests location and
     * starts the view model's timeout; a denied or empty result calls proceedIfReady so startup
     * goes on without location.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        systemServiceLocator?.getEventService<Any>()?.subscribe(this)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            systemServiceLocator?.locationService?.requestLocation(this)
        }
        viewModel.initStatus?.setLocationOk()
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.startTimeout()
        } else {
            viewModel.proceedIfReady()
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
