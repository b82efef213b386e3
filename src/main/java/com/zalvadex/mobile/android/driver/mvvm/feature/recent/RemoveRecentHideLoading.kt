package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import org.bouncycastle.pqc.crypto.xmss.a_2

/**
 * Completion hook for the recents request, paired with RemoveRecentShowLoading.
 */
internal class RemoveRecentHideLoading(private val vm: RecentlyVisitedVM) : () -> Unit{
    override operator fun invoke() {
        a_2.q(false, vm.loading)
    }
}
