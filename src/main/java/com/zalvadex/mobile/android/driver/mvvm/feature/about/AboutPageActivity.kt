/*
 * Builds an about screen. onCreate reads package, configuration, billing and service-provider
 * data, turns them into text and visibility values in the AboutPageVM LiveData fields, and
 * attaches click listeners to the bound buttons. Steps run in a fixed order: injection, base
 * creation, the abort check, then view injection, before any binding or view model use.
 * bindLinkView either hides a link view or wires it to a click listener. openUrl goes through the
 * overridden startActivity, which swallows a missing handler. An optional plan logo from the
 * wallet is fetched with Picasso into the zalvadexButton view.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityAboutPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.squareup.picasso.Picasso
import about.listeners.AboutPageClickListener
import about.listeners.AboutPageUrlClickListener
import com.zalvadex.mobile.android.esb.driver.R
import java.util.Calendar
import javax.inject.Inject

class AboutPageActivity : BindingActivity<ActivityAboutPageBinding, AboutPageVM>() {

    override fun requiresLoggedInAuthentication(): Boolean = false

    @Inject
    lateinit var configManager: ConfigurationManager

    @Inject
    lateinit var authService: AuthenticationService

    @Inject
    lateinit var billingSPGlobalProductPricesService: BillingSPGlobalProductPricesService

    @Inject
    lateinit var serviceProviderManager: ServiceProviderManager

    @Inject
    lateinit var customerBillingAccountService: CustomerBillingAccountService

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var apiService: ApiService

    override val viewModel: AboutPageVM by viewModels { viewModelFactory }

    override fun updateViewWithApiServiceStatus(hasInternet: Boolean) {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so every @Inject field, including the factory that
        // the lazy viewModel delegate reads, is set before the base class runs.
        component().inject(this)

        super.onCreate(savedInstanceState)

        // now is the time to stop and finish if required
        if (shouldAbortCreation()) return

        // This runs after the abort check, so an aborted creation sets up no views or listeners.
        injectViews()

        setTitle(R.string.about_title)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        viewModel.apply {
            val context = applicationContext
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            // Only a version with exactly one dash splits into two parts. For example, "4.1-17"
            // becomes ["4.1", "17"] and in RTL displays as "(17) 4.1", while "4.1" or "4.1-a-b"
            // are shown unchanged.
            val nameAndVersion = version.split("-").toTypedArray()
            var versionCodeBuilder = version

            // In right-to-left layouts the part after the dash is shown first
            if (nameAndVersion.size == 2) {
                val configuration = resources.configuration
                if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    versionCodeBuilder = "(" + nameAndVersion[1] + ") " + nameAndVersion[0]
                }
            }
            versionText.value = String.format(
                getString(R.string.activity_about_version),
                versionCodeBuilder
            )

            val year = Calendar.getInstance().get(Calendar.YEAR).toString()
            val currentServiceProviderName = viewModel.serviceProviderManager.serviceProvider.name
            copyrightText.value = String.format(
                getString(R.string.copyright_format),
                year,
                year,
                currentServiceProviderName
            )

            // The handle is the last path segment of the configured URL, so ".../profile/someName"
            // gives "@someName". A null or blank URL yields an empty handle.
            val twitterHandle = configManager.twitterUrl?.takeIf { it.isNotBlank() }?.let { twitterUrl ->
                val split = twitterUrl.split("/").toTypedArray()
                split[split.size - 1]
            } ?: ""
            twitterHandleText.value = "@$twitterHandle"
        }

        // Each section button gets an AboutPageClickListener built with this activity and its own
        // index from 0 to 5.
        binding.zalvadexButton.apply {
            setOnClickListener(
                AboutPageClickListener(
                    this@AboutPageActivity,
                    0
                )
            )
        }
        binding.feedbackButton.setOnClickListener(
            AboutPageClickListener(
                this,
                1
            )
        )

        binding.privacyPolicyButton.apply {
            setOnClickListener(
                AboutPageClickListener(
                    this@AboutPageActivity,
                    2
                )
            )
        }
        binding.termsButton.setOnClickListener(
            AboutPageClickListener(
                this,
                3
            )
        )

        val externalFaqUrl = MultiLangUtil.resolveLocalizedText(
            configManager.externalFaqUrl,
            authService,
            billingSPGlobalProductPricesService
        )
        viewModel.externalFaqText.value = externalFaqUrl
        // The FAQ entry becomes visible only when the config flag is on and the localized FAQ text
        // is non-blank; otherwise it keeps GONE.
        val drawHelpMenuButton = configManager.isExternalFAQShowed() && viewModel.externalFaqText.value.isNullOrBlank().not()
        viewModel.faqVisibility.value = drawHelpMenuButton.toVisibility()

        binding.aboutButton.apply {
            setOnClickListener(
                AboutPageClickListener(
                    this@AboutPageActivity,
                    4
                )
            )
        }
        val showVisitOurWebsiteUrl = MultiLangUtil.resolveLocalizedText(
            configManager.showVisitOurWebsiteUrl,
            authService,
            billingSPGlobalProductPricesService
        )
        // The website entry depends only on the localized URL being non-blank; no config flag is
        // consulted.
        viewModel.websiteVisibility.value = showVisitOurWebsiteUrl.isNullOrBlank().not().toVisibility()

        binding.infoButton.setOnClickListener(
            AboutPageClickListener(
                this,
                5
            )
        )

        val commercialTransactionDisplayUrl = configManager.commercialTransactionDisplayUrl
        viewModel.commercialTransactionVisibility.value =
            commercialTransactionDisplayUrl.isNullOrBlank().not().toVisibility()

        binding.topButton.apply {
            setOnClickListener(
                AboutPageUrlClickListener(
                    this@AboutPageActivity,
                    commercialTransactionDisplayUrl,
                    0
                )
            )
        }
        // Twitter and Facebook links share bindLinkView, so a missing URL hides its view instead
        // of leaving a dead click target.
        bindLinkView(binding.socialButtons.container, configManager.twitterUrl)
        bindLinkView(binding.socialButtons.iconImage, configManager.facebookUrl)

        val walletDto = customerBillingAccountService.walletDto
        val dynamicPlanLogo = walletDto?.dynamicPlanLogo
        // The logo loads only when a wallet exists, its logo name is non-blank and the config
        // allows it. For server URL S, provider id 7 and logo L, the request URL is
        // "S/apiServer/images/7/L".
        if (dynamicPlanLogo.isNullOrBlank().not() && configManager.isDynamicPlanLogoShowed()) {
            val logoUrl = String.format(
                "%s/apiServer/images/%d/%s",
                apiService.apiServerUrl,
                serviceProviderManager.serviceProviderId,
                walletDto?.dynamicPlanLogo
            )
            // Picasso loads asynchronously and replaces the zalvadexButton image when the download
            // finishes. With a null callback, failures are not reported here.
            Picasso.get().load(logoUrl).into(binding.zalvadexButton, null)
        }
    }

    /**
     * A null or blank URL makes the view GONE with no listener set. Otherwise the view is made
     * VISIBLE and gets a URL listener with index 1.
     */
    private fun bindLinkView(view: View, url: String?) {
        if (url.isNullOrBlank()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.setOnClickListener(AboutPageUrlClickListener(this, url, 1))
    }

    override val layoutId: Int
        get() = R.layout.activity_about_page

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate acts as back, and the event is reported as
            // consumed.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * openUrl uses an ACTION_VIEW intent. Because it goes through the startActivity override, a
     * URL that no app can handle is logged instead of crashing.
     */
    fun openUrl(url: String) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    /**
     * Every startActivity(Intent) call from this activity passes here, so an
     * ActivityNotFoundException only prints its stack trace and the user stays on this screen.
     */
    override fun startActivity(intent: Intent) {
        try {
            super.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
