/*
 * Shows the details of one charge transaction to a logged-in user. It reads the transaction DTO
 * from the launching intent or saved state into the view model's stationTransaction. Each value
 * that holder emits triggers requests for cost savings, energy statistics and energy pricing
 * statistics. Up navigation closes the screen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.zalvadex.mobile.android.driver.config.ActivityScope
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityChargingTransactionDetailsBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.esb.driver.R
import dagger.android.AndroidInjection
import javax.inject.Inject

@ActivityScope
class ChargingTransactionDetailsActivity :
    BindingActivity<ActivityChargingTransactionDetailsBinding, ChargingTransactionVM>() {

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * Resolved on first access of viewModel, so viewModelFactory must already be injected by then.
     */
    private val viewModelLazy = ViewModelLazy(
        viewModelClass = ChargingTransactionVM::class,
        storeProducer = { viewModelStore },
        factoryProducer = { viewModelFactory },
        extrasProducer = { defaultViewModelCreationExtras })

    override val viewModel: ChargingTransactionVM
        get() = viewModelLazy.value

    override val layoutId: Int
        get() = R.layout.activity_charging_transaction_details

    override fun requiresLoggedInAuthentication() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so viewModelFactory is set before anything, including
        // super.onCreate, can resolve viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // On an early return no title is set and no observer is registered, so none of the three
        // statistics requests are made.
        if (shouldAbortCreation()) return

        setTitle(R.string.transaction_details_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Set before observe, so the observer still gets this value, null included when no extra
        // is found, once the activity is active.
        viewModel.stationTransaction.value =
            ActivityUtil.getSerializableExtra(intent, savedInstanceState, "TRANSACTION_DTO") as StationChargeTransactionGridListViewDto?

        viewModel.stationTransaction.observe(this) { transactionDto ->
            viewModel.calculateTransactionCostSavings(transactionDto)
            viewModel.getEnergyStatistics(transactionDto)
            viewModel.getEnergyPricingStatistics(transactionDto)
        }
    }

    override fun updateViewWithApiServiceStatus(isGood: Boolean) {
        lifecycleScope.launchWhenCreated { }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
