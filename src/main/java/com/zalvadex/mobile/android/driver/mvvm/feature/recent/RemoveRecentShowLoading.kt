package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import org.bouncycastle.pqc.crypto.xmss.a_2

/**
 * Progress hook for the recents request, paired with RemoveRecentHideLoading.
 */
internal class RemoveRecentShowLoading(private val vm: RecentlyVisitedVM) : () -> Unit{
    override operator fun invoke() {
        a_2.q(true, vm.loading)
    }
}
