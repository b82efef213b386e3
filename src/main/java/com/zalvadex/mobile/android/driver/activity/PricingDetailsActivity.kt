/*
 * Shows a read-only list of one contract product's tariff prices. Callers build the launch intent
 * with createPricingDetailsIntent, which stores the currency and the product as extras. The lazy
 * properties read those extras back on first use in onCreate. ContractPricesViewModelFactory turns
 * the product's tariff map into label-to-text pairs, and setValues shows each pair as one row,
 * sorted by label.
 */
package com.zalvadex.mobile.android.driver.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalvadex.mobile.android.driver.databinding.ActivityPricingDetailsBinding
import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto
import com.zalvadex.mobile.core.model.api.enums.Currency

class PricingDetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPricingDetailsBinding

    private val productDto: BillingCustomerContractProductDto by lazy {
        // Read only on first access. A missing extra or one of the wrong type makes the cast throw
        // there.
        intent.getSerializableExtra(CONTRACT_PRODUCT_EXTRA) as BillingCustomerContractProductDto
    }

    private val currency: Currency by lazy {
        intent.getSerializableExtra(CURRENCY_EXTRA) as Currency
    }

    private val pricesFactory: ContractPricesViewModelFactory by lazy {
        ContractPricesViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View binding is inflated by hand and set as the content view, so binding is ready before
        // any later use in this method.
        binding = ActivityPricingDetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        title = getString(R.string.pricing_details_page_title)

        // When the tariff map is null, setValues is never called and no price rows are added.
        productDto.billingPlanProductTariffDtosMap?.let {
            setValues(pricesFactory.groupPricesByKey(this, it, currency))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    fun setValues(valuesMap: Map<String, String>) {
        // Old rows are removed first, so a repeated call replaces the list instead of adding to
        // it.
        binding.valuesLayout.removeAllViews()
        val inflater = LayoutInflater.from(this)
        val valueKeys = ArrayList(valuesMap.keys)
        // Keys are sorted in natural String order, so keys "b" and "a" show as "a" then "b",
        // whatever order the map has.
        valueKeys.sort()
        valueKeys.forEachIndexed { index, key: String ->
            val item = inflater.inflate(R.layout.item_pricing_view_price_cell, binding.valuesLayout, false) as ViewGroup
            // Row ids run from 1 upward in sorted order, so three keys get ids 1, 2 and 3.
            item.id = index + 1
            // Each inflated cell must contain both TextViews, because the non-null assertion
            // throws if either is missing.
            item.findViewById<TextView>(R.id.price_title)!!.text = key
            // The lookup always finds a value, since every key comes from the same map.
            item.findViewById<TextView>(R.id.price_val)!!.text = valuesMap[key]
            binding.valuesLayout.addView(item)
        }
    }

    companion object {

        /**
         * These keys are shared between the intent builder and the lazy readers above, so both
         * sides must use them unchanged.
         */
        const val CONTRACT_PRODUCT_EXTRA = "contract_product_extra"
        const val CURRENCY_EXTRA = "currency_extra"

        /**
         * Both objects are put in as extras that the activity later reads with
         * getSerializableExtra and casts back to their types.
         */
        fun createPricingDetailsIntent(context: Context, currency: Currency, productDto: BillingCustomerContractProductDto): Intent {
            return Intent(context, PricingDetailsActivity::class.java)
                .apply {
                    putExtra(CURRENCY_EXTRA, currency)
                    putExtra(CONTRACT_PRODUCT_EXTRA, productDto)
                }
        }
    }
}
