/*
 * Base activity that injects its fields from the application component, wraps every content view
 * in an extra frame, applies a saved language and redirects to the splash screen when required app
 * data is missing. onCreate injects before super.onCreate; dataIsBroken then decides whether to
 * forward the original intent to SplashActivity and finish, and shouldAbortCreation exposes that
 * outcome. onResume and onPause register and unregister the activity with the navigator service
 * and track the resumed state. onCreate and onDestroy bracket what isAlive reports.
 */
package com.zalvadex.mobile.android.core.inject

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.activity.DriverConsentUpdateActivity
import com.zalvadex.mobile.android.driver.activity.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.util.extention.isFalse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.lifecycle.LifecycleObject
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import kotlin.jvm.JvmField

/**
 * Activity base class that injects itself on creation. If for any reason you can't use this base class,
 * make sure you call [com.zalvadex.mobile.android.core.app.ZalvadexApplication.ApplicationComponent.inject]
 * on your `onCreate()` method
 */
abstract class InjectedActivity : AppCompatActivity(), LifecycleObject, HasAndroidInjector {
    /**
     * Returned by androidInjector(), so it must be injected before anything asks this activity for
     * an injector.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    @JvmField
    @Deprecated("")
    var applicationServiceLocator: AndroidDriverApplicationServiceLocator? = null

    @Inject
    @JvmField
    var systemServiceLocator: AndroidSystemServiceLocator? = null

    @Inject
    lateinit var applicationDisplayFactory: ApplicationDisplayFactory

    /**
     * True from onCreate until onDestroy; reported through isAlive.
     */
    private var activityIsAlive = false

    /**
     * True between onResume and onPause.
     */
    var isActivityIsResumed = false
        private set

    /**
     * Set in onCreate when the activity has redirected to the splash screen and finished itself.
     */
    private var abortActivityCreation = false


    /**
     * Both setContentView overloads go through the wrapper, so every layout ends up inside the
     * frame with id activity_layout_wrapper.
     */
    override fun setContentView(view: View) {
        setContentViewWithWrapper(view)
    }

    override fun setContentView(layoutResId: Int) {
        setContentViewWithWrapper(layoutResId)
    }


    /**
     * Detaches the decor view's first child and places it inside a new FrameLayout that becomes
     * the decor's child at match-parent size (-1, -1). It then adds the view to the content
     * container at match-parent size. A second call nests one more wrapper, since the first child
     * is by then the earlier wrapper, and the !! throws if no content container is found.
     */
    private fun setContentViewWithWrapper(view: View) {
        val decorView = window.decorView
        val rootView = (decorView as ViewGroup)
        val realContent = rootView.getChildAt(0) as ViewGroup
        rootView.removeAllViews()

        val wrapper = FrameLayout(this)
        wrapper.id = R.id.activity_layout_wrapper
        rootView.addView(wrapper, -1, -1)
        wrapper.addView(realContent, realContent.layoutParams)
        val content = realContent.findViewById<ViewGroup>(android.R.id.content)
        content!!.addView(view, -1, -1)
    }

    /**
     * Wraps the same way as the view overload, but inflates the layout resource straight into the
     * content container with attachToRoot set to true.
     */
    private fun setContentViewWithWrapper(layoutResId: Int) {
        val decorView = window.decorView
        val rootView = (decorView as ViewGroup)
        val realContent = rootView.getChildAt(0) as ViewGroup
        rootView.removeAllViews()

        val wrapper = FrameLayout(this)
        wrapper.id = R.id.activity_layout_wrapper
        rootView.addView(wrapper, -1, -1)
        wrapper.addView(realContent, realContent.layoutParams)
        LayoutInflater.from(this).inflate(layoutResId, realContent.findViewById<View>(android.R.id.content) as ViewGroup, true)
    }

    /**
     * Keeps only the uiMode of the requested override and copies every other field from the base
     * context's configuration, so the configuration set up in attachBaseContext is not replaced.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val uiMode = overrideConfiguration.uiMode
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * The context is always wrapped through LanguageUtil; when no language is saved, null is
     * passed on.
     */
    override fun attachBaseContext(base: Context) {
        val savedLang: String? = LanguageUtil.instance.getSavedLanguage()
        if (savedLang != null) {
            super.attachBaseContext(LanguageUtil.wrapContextWithLocale(base, savedLang))
        } else {
            super.attachBaseContext(LanguageUtil.wrapContextWithLocale(base, null))
        }
    }

    fun injectViews() {
        ButterKnife.bind(this)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    fun component(): ZalvadexApplication.ApplicationComponent {
        return ApplicationComponentHolder.component
    }

    abstract fun requiresLoggedInAuthentication(): Boolean

    /**
     * True when configs are reported empty, no service provider is set, the global product price
     * list is null, or the activity needs login and the login flag reads false. A subclass whose
     * requiresLoggedInAuthentication returns false is never treated as broken because of login
     * state alone.
     */
    open fun dataIsBroken(): Boolean {
        val endSystemLoaded: Boolean? = systemServiceLocator?.authenticationService?.isLoggedIn
        val configIsNotEmpty = !applicationServiceLocator?.configurationManager?.isConfigsEmpty.isTrue()
        val result: Boolean =
                (!configIsNotEmpty ||
                        (systemServiceLocator?.serviceProviderManager?.serviceProvider == null) ||
                        applicationServiceLocator?.billingSPGlobalProductPricesService?.billingSPGlobalProductPricesDtoList == null ||
                        (requiresLoggedInAuthentication() && endSystemLoaded.isFalse()))

        return result
    }

    override fun isAlive(): Boolean {
        return activityIsAlive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected fields, including the injector
        // that fragments use, exist when the framework restores saved state.
        component().inject(this)

        super.onCreate(savedInstanceState)
        activityIsAlive = true

        // SplashActivity itself and the activities listed in shouldIgnoreRestoration are never
        // redirected. Otherwise, broken data starts SplashActivity with the original intent and
        // its auth requirement as extras, finishes this activity and records the abort for
        // shouldAbortCreation.
        abortActivityCreation =
                if (this !is SplashActivity && dataIsBroken() && !shouldIgnoreRestoration()) {
                    val loginIntent = Intent(applicationContext, SplashActivity::class.java)
                    loginIntent.putExtra("overriding_intent", getIntent())
                    loginIntent.putExtra("overriding_intent_requires_auth", requiresLoggedInAuthentication())
                    startActivity(loginIntent)
                    finish()
                    true
                } else {
                    false
                }
    }

    private fun shouldIgnoreRestoration(): Boolean {
        return this is DriverConsentUpdateActivity || this is MainActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        activityIsAlive = false
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        // Multi-window mode changes are ignored.
    }

    override fun onPause() {
        super.onPause()
        // Undoes the navigator registration made in onResume, so only a resumed activity is set as
        // the current one.
        applicationServiceLocator?.navigatorService?.removeActivityAsCurrent(this)
        isActivityIsResumed = false
    }

    override fun onResume() {
        super.onResume()
        applicationServiceLocator?.navigatorService?.setCurrentActivity(this)
        // Any dialog held by the display factory is dismissed each time an activity of this kind
        // comes to the front.
        applicationDisplayFactory.dismissDialog()
        isActivityIsResumed = true
    }

    /**
     * Lets code that runs after onCreate skip its setup once the activity has redirected to the
     * splash screen and is finishing.
     */
    fun shouldAbortCreation(): Boolean {
        return abortActivityCreation
    }

    companion object {
        internal const val KEY_IGNORE_RESTORATION = "ignore_restoration"
    }
}
