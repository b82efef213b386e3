/*
 * Holds the about screen's display state as LiveData that AboutPageActivity fills during onCreate.
 * The three visibility values start as View.GONE, so their sections stay hidden unless the
 * activity's checks pass. The text values start with no value set.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.about

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import javax.inject.Inject

class AboutPageVM @Inject constructor(
    val configManager: ConfigurationManager,
    val serviceProviderManager: ServiceProviderManager
) : ActivityVM() {

    val externalFaqText = MutableLiveData<String>()
    val faqVisibility = MutableLiveData<Int>(View.GONE)
    val websiteVisibility = MutableLiveData<Int>(View.GONE)
    val commercialTransactionVisibility = MutableLiveData<Int>(View.GONE)
    val versionText = MutableLiveData<String>()
    val copyrightText = MutableLiveData<String>()
    val twitterHandleText = MutableLiveData<String>()

}
