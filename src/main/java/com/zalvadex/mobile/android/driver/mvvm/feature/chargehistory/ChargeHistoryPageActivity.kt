/*
 * Screen that lists a customer's charge transactions, with a member spinner, from and to date
 * containers and a segmented group bound to ChargeHistoryPageVM. onCreate binds views, then
 * registers observers: a change of selected customer reloads the history, and each
 * chargeTransactions emission replaces the recycler adapter's rows along with the view model's
 * date range and group mode. On a fresh start only, the member list is fetched through a callback
 * chain for paying entities, or else set to the logged-in customer alone. Service status and
 * socket reconnects feed back into the same views and reload.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.driver.config.ActivityScope
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityChargeHistoryPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.VMApiCallback
import chargehistorydialogs.ChargeHistoryDateButtonListener
import dagger.android.AndroidInjection
import javax.inject.Inject

@ActivityScope
class ChargeHistoryPageActivity : BindingActivity<ActivityChargeHistoryPageBinding, ChargeHistoryPageVM>(){

    companion object {
        const val DEFAULT_ZERO = 0

    }

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var chargeHistoryRecyclerAdapter: ChargeHistoryRecyclerAdapter

    override val viewModel: ChargeHistoryPageVM by viewModels { viewModelFactory }

    override val layoutId: Int
        get() = R.layout.activity_charge_history_page

    override fun requiresLoggedInAuthentication(): Boolean = true

    /**
     * Built lazily on first use, which is setSpinner in onCreate; each label is the item's first
     * and last name joined by a space.
     */
    private val membersAdapter: TextFormatSpinnerItemAdapter<CustomerDetailDto?> by lazy {
        object:
            TextFormatSpinnerItemAdapter<CustomerDetailDto?>(this@ChargeHistoryPageActivity) {
            override fun getText(item: CustomerDetailDto?): String {
                val dto = item
                return "${dto?.firstName} ${dto?.lastName}"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and the recycler adapter are
        // set before the base class can resolve viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding.segmentedGroupBinding.vm = viewModel
        binding.segmentedGroupBinding.executePendingBindings()

        // Returning here leaves the list, spinner, date listeners and observers unwired.
        if (shouldAbortCreation()) {
            return
        }

        setTitle(R.string.menu_item_usage_history)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding.historyList.layoutManager =
            LinearLayoutManager(binding.historyList.context, LinearLayoutManager.VERTICAL, false)
        binding.historyList.adapter = chargeHistoryRecyclerAdapter

        membersAdapter.setEmptySelectionText(getString(R.string.act_usage_history_select_all))
        membersAdapter.setSpinner(binding.customerSpinner)

        // Observes the LiveData held inside selectedCustomer, so every change of member re-runs
        // the history query.
        viewModel.selectedCustomer.value.observe(this) {
            viewModel.findCustomerChargeTransactionsHistory()
        }

        // The second argument separates the two containers: 0 for the from date, 1 for the to
        // date.
        binding.fromDateContainer.setOnClickListener(
            ChargeHistoryDateButtonListener(
                this, 0
            )
        )
        binding.toDateContainer.setOnClickListener(
            ChargeHistoryDateButtonListener(
                this, 1
            )
        )

        // Clears the adapter's items before refilling them and copies the dates and grouping, then
        // redraws every row.
        viewModel.chargeTransactions.observe(this) {
            chargeHistoryRecyclerAdapter.apply {
                items.clear()
                items.addAll(it)
                fromDate = viewModel.fromDate
                toDate = viewModel.toDate
                groupMode = viewModel.groupMode
                notifyDataSetChanged()
            }
        }

        // Any emission of this event closes the screen.
        viewModel.membersLoadedEvent.observe(this) {
            finish()
        }

        // Runs only on first creation; after recreation the retained view model keeps its members,
        // so no refetch happens.
        if (savedInstanceState == null) {
            viewModel.run {
                authService.run {
                    if (isLoggedInPayingEntity) {
                        // Each stage handler receives the view model.
                        val vmApiCallback: VMApiCallback<MutableList<CustomerDetailDto>> =
                            VMApiCallback<MutableList<CustomerDetailDto>>()
                                .progress(ShowFetchingMembersProgress(viewModel))
                                .complete(HideFetchingMembersProgress(viewModel))
                                .error(FetchMembersErrorHandler(viewModel))
                                .success(FetchMembersSuccessHandler(viewModel))
                        customerDetailService.findCustomerDetailMembers(vmApiCallback)
                    } else {
                        // Without a paying entity, the logged-in customer is the only member and
                        // is marked loaded without a request.
                        customerMembers.value = listOf(loggedInCustomer)
                        membersLoaded.value = true
                    }

                    // Member choice is enabled only for a paying entity; other users stay on
                    // themselves.
                    selectedCustomer.enabled.value = isLoggedInPayingEntity
                }
            }
        }
    }

    override fun updateViewWithApiServiceStatus(isEnabled: Boolean) {
        // launchWhenStarted holds the update until the activity is at least started, so a status
        // change that arrives while it is stopped is applied on return.
        lifecycleScope.launchWhenStarted {
            binding.fromDateContainer.isEnabled = isEnabled
            binding.toDateContainer.isEnabled = isEnabled
            binding.segmentedGroupBinding.isFetchingRadio.isEnabled = isEnabled
            binding.segmentedGroupBinding.fromDatePickerRadio.isEnabled = isEnabled
            binding.segmentedGroupBinding.membersLoadedRadio.isEnabled = isEnabled
            binding.segmentedGroupBinding.toDatePickerRadio.isEnabled = isEnabled
        }
    }

    /**
     * The action bar home arrow acts as back; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Reloads the history for the current selection once the socket is back.
     */
    override fun onSocketReconnected() {
        viewModel.findCustomerChargeTransactionsHistory()
    }

}
