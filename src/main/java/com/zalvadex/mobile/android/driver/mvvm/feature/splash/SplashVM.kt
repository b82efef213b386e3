/*
 * Runs the splash startup flow. checkAndLoad tests GPS and network through UIBridge, then asks
 * InitialLoadingService for the initial data, and loadData turns the result into opening the main
 * screen or into a retry, update, version notice or blocked dialog. initStatus holds the readiness
 * flags that location callbacks and version dialogs set, and proceedIfReady moves on only when
 * isAppReady is true. A 5-second timeout posts SplashTask kind 0; onPause cancels it and onResume
 * restarts it. Every UI call goes through the nullable uiBridge, so it must be set before the
 * lifecycle callbacks, or those calls are skipped.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.model.VersionStatus
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.core.model.AppInitializationStatus
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject

class SplashVM @Inject
constructor(authenticationService: AuthenticationService) : ActivityVM() {
    init {
        ZalvadexApplication.isEspressoPresent()
        // The init block runs before the later property initializers, but the injected lateinit
        // fields have no initializers, so the injected values are kept.
        ApplicationComponentHolder.getComponent().inject(this)
    }

    /** Bridge */
    var uiBridge: UIBridge? = null

    /** Local var */
    private var timerActive = false
    // Set in onPause only when the timeout was running, so onResume restarts the full 5-second
    // timeout and not the time that was left.
    private var resumePending = false

    /**Init Statuses*/
    var initStatus: AppInitializationStatus? = null
    @Inject
    lateinit var initialLoadingService: InitialLoadingService

    // A single instance, so that removeCallbacks in onPause can find and cancel the same object
    // that startTimeout posted.
    private val timeoutTask = SplashTask(this, 0)

    // Callback passed to fetchInitialData. It reads offlineExitCallback and itself only when it is
    // called, so declaring offlineExitCallback later is fine.
    private val loadData:(result: InitialLoadingService.Result, versionStatus: VersionStatus?) -> (Unit) = { result: InitialLoadingService.Result, versionStatus: VersionStatus? ->
        when (result) {
            InitialLoadingService.Result.OK -> proceedIfReady()
            InitialLoadingService.Result.FETCH_ERROR -> uiBridge?.showRetryDialog(offlineExitCallback)
            // A null versionStatus, or one not listed below, falls to the else branch, which shows
            // nothing and leaves the splash screen as it is.
            InitialLoadingService.Result.VERSION_ERROR ->
                when (versionStatus) {
                    // After the update dialog is confirmed, the version is marked ok and the data
                    // is fetched again with the same callback, so the new result comes back into
                    // this lambda.
                    VersionStatus.VERSION_MISSMATCH -> uiBridge?.showUpdateDialog {
                        initStatus?.setAppVersionOk()
                        initialLoadingService.fetchInitialData(initStatus, loadData)
                    }
                    VersionStatus.VERSION_NOT_SUPPORTED, VersionStatus.VERSION_DEPRECATED -> uiBridge?.showVersionNotice()
                    // Skipping the update opens the main screen directly, without the isAppReady
                    // check that proceedIfReady makes.
                    VersionStatus.VERSION_HEAD -> uiBridge?.showSkippableUpdate {
                        initStatus?.setVersionOk(true)
                        uiBridge?.openMainScreen(false)
                    }
                    VersionStatus.VERSION_FETCH_ERROR -> uiBridge?.showRetryDialog(offlineExitCallback)
                    VersionStatus.VERSION_INVALID -> uiBridge?.showBlocked()
                    else -> { }
                }
        }
    }

    private val offlineExitCallback: () -> Unit = {  uiBridge?.exitApp() }

    fun startTimeout() {
        timerActive = true
        // After 5000 ms, timeoutTask calls proceedIfReady; timerActive tells onPause that there is
        // a pending timeout to cancel.
        handler.postDelayed(timeoutTask, 5000L)
    }

    fun checkAndLoad() {
        // With GPS on, data is fetched only if the network is connected. With GPS off, a kind-1
        // task shows the retry dialog after 1000 ms, and its callback calls this method again.
        if (uiBridge?.isGpsEnabled().isTrue()) {
            uiBridge?.hideProgress()
            if (uiBridge?.isNetworkConnected().isTrue()) {
                initialLoadingService.fetchInitialData(initStatus, loadData)
            }
        } else {
            handler.postDelayed(SplashTask(this, 1), 1000)
        }
    }

    // region Infrastructure

    fun proceedIfReady() {
        // Comparing with true makes a null initStatus count as not ready.
        if (initStatus?.isAppReady == true) {
            uiBridge?.openMainScreen(false)
        }
    }

    // endregion

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The location step is marked ok for every activity result, before the request code is
        // checked.
        initStatus?.setLocationOk()
        // For request 1000, RESULT_OK waits for the timeout before moving on; any other result
        // moves on at once if startup is ready.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                startTimeout()
            } else {
                proceedIfReady()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?, intent: Intent?) {
        super.onCreate(savedInstanceState, intent)
    }

    public override fun onDestroy() {
        initialLoadingService.cancelInitialDataLoading()
    }

    public override fun onPause() {
        super.onPause()

        if (timerActive) {
            // Only timeoutTask is cancelled here; kind-1 tasks that checkAndLoad posted stay
            // queued.
            handler?.removeCallbacks(timeoutTask)
            timerActive = false
            resumePending = true
        } else {
            resumePending = false
        }
    }

    public override fun onResume() {
        super.onResume()
        if (resumePending ) {
            resumePending = false
            startTimeout()
        }
        // Runs on every resume, so a new fetch can start each time the screen comes back with GPS
        // and network on.
        checkAndLoad()
    }

    // View-side operations; the dialog callbacks are run by the implementation when the user acts
    // on them.
    interface UIBridge {
        fun isNetworkConnected(): Boolean
        fun isGpsEnabled(): Boolean
        fun hideProgress()
        fun showBlocked()
        fun showVersionNotice()
        fun openMainScreen(showAppRatingPopup: Boolean)
        fun showRetryDialog(callback: () -> Unit)
        fun showUpdateDialog(callback: () -> Unit)
        fun showSkippableUpdate(callback: () -> Unit)
        fun exitApp()
    }

    @Inject
    lateinit var driverPreferences: DriverPreferencesService

    /**
     * The location service reports that a location can be had: the location step is done.
     */
    fun onLocationInitializing() {
        initStatus?.setLocationOk()
    }
}
