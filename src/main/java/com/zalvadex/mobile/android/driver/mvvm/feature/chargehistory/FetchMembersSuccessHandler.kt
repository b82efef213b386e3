/*
 * Turns the fetched customers into customerMembers and then sets membersLoaded to true.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto

internal class FetchMembersSuccessHandler(
    private val viewModel: ChargeHistoryPageVM,
) : (List<CustomerDetailDto?>?) -> Unit {
    override fun invoke(customers: List<CustomerDetailDto?>?) {
        // A null input gives an empty list, not null. For example, [a] stays [a], and [a, b]
        // becomes [null, a, b].
        val newList = mutableListOf<CustomerDetailDto?>()

        if (customers != null) {
            // a leading null entry stands for "all members" when there is more than one
            if (customers.size > 1) {
                newList.add(0, null)
            }

            newList.addAll(customers)
        }

        viewModel.customerMembers.value = newList as MutableList<CustomerDetailDto>?
        viewModel.membersLoaded.value = true

    }
}
