/*
 * Shows a Stripe Google Pay sheet for a currency and merchant country passed in as extras, and
 * returns the chosen payment method id to the caller. getIntent packs the extras, and onCreate
 * reads them back and builds the launcher. The launcher's ready callback presents the sheet at
 * most once, and its result callback maps the outcome to RESULT_OK with TOKEN_EXTRA,
 * RESULT_CANCELED or RESULT_FAILED before finishing. The hasPresented flag survives recreation
 * through the saved state, so a recreated activity does not present a second sheet.
 */
package com.zalvadex.mobile.android.driver.widget.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher

class GooglePayActivity : AppCompatActivity() {
    companion object {
        /**
         * Custom result code used when Google Pay reports not ready or the launcher returns
         * Failed. It stays apart from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_FAILED = 1111
        /**
         * OTPCardDialog.openGooglePay passes this code when it starts the activity, so the host
         * can route the result.
         */
        const val REQUEST_CODE = 2222
        const val TOKEN_EXTRA = "TOKEN_EXTRA"
        const val CURRENCY_EXTRA = "CURRENCY_EXTRA"
        const val COUNTRY_ISO2_EXTRA = "COUNTRY_ISO2_EXTRA"
        const val STATION_OWNER_ID = "STATION_OWNER_ID"
        private const val PRESENTED_STATE = "PRESENTED_STATE"

        /**
         * stationOwnerId may be null and is stored as such. Currency is read back in onCreate as a
         * Serializable.
         */
        fun getIntent(context: Context, currency: Currency, countryIso2: String, stationOwnerId: Long?): Intent {
            val intent = Intent(context, GooglePayActivity::class.java)

            intent.putExtras(
                bundleOf(
                    CURRENCY_EXTRA to currency,
                    COUNTRY_ISO2_EXTRA to countryIso2,
                    STATION_OWNER_ID to stationOwnerId
                )
            )

            return intent
        }
    }

    /**
     * Built again on every onCreate, because its callbacks refer to this instance's methods and
     * fields.
     */
    lateinit var googlePayLauncher: GooglePayPaymentMethodLauncher
    private var currency: Currency? = null
    private var countryIso2: String? = null
    private var stationOwnerId: Long? = null
    /**
     * Set just before present() is called, and kept in the instance state so a later ready
     * callback cannot show the sheet again.
     */
    private var hasPresented = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_pay)

        // Both the launching intent and the saved state are passed to ActivityUtil for each value.
        currency = ActivityUtil.getSerializableExtra(intent, savedInstanceState, CURRENCY_EXTRA) as Currency?
        countryIso2 = ActivityUtil.getStringExtra(intent, savedInstanceState, COUNTRY_ISO2_EXTRA)
        stationOwnerId = ActivityUtil.getLongExtra(intent, savedInstanceState, STATION_OWNER_ID)
        hasPresented = savedInstanceState?.getBoolean(PRESENTED_STATE, false) ?: false

        initGooglePayLauncher()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PRESENTED_STATE, hasPresented)
    }

    private fun initGooglePayLauncher() {
        // The launcher always runs against the Google Pay test environment.
        val environment = GooglePayEnvironment.Test
        val config = GooglePayPaymentMethodLauncher.Config(
            environment = environment,
            merchantCountryCode = countryIso2!!,
            merchantName = getString(R.string.app_name)
        )
        googlePayLauncher = GooglePayPaymentMethodLauncher(
            activity = this,
            config = config,
            readyCallback = ::onGooglePayReady,
            resultCallback = ::onGooglePayResult,
        )
    }

    private fun onGooglePayReady(isReady: Boolean) {
        if (isReady) {
            // The ready callback fires again for a launcher rebuilt after recreation, while the
            // first sheet's result may still be pending.
            if (hasPresented) return
            currency?.let {
                hasPresented = true
                googlePayLauncher.present(
                    currencyCode = it.isoCode
                )
            }
        } else {
            setFailedResultAndStop()
        }
    }

    private fun onGooglePayResult(
        result: GooglePayPaymentMethodLauncher.Result
    ) {
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {
                // Payment details successfully captured.
                result.paymentMethod.id?.let { setResultAndStop(it) }
            }
            GooglePayPaymentMethodLauncher.Result.Canceled -> {
                // User canceled the operation
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            is GooglePayPaymentMethodLauncher.Result.Failed -> {
                // Operation failed
                setFailedResultAndStop()
            }
        }
    }

    /**
     * Shared by the not-ready and Failed paths.
     */
    private fun setFailedResultAndStop() {
        setResult(RESULT_FAILED)
        finish()
    }

    /**
     * The payment method id is returned under TOKEN_EXTRA.
     */
    private fun setResultAndStop(token: String) {
        setResult(
            Activity.RESULT_OK, Intent().putExtra(
                TOKEN_EXTRA,
                token
            )
        )
        finish()
    }
}
