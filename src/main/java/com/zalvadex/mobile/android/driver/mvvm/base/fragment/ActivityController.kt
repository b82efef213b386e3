/*
 * Lets a fragment ask its host activity to set the header title from a string resource.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.fragment

import androidx.annotation.StringRes

interface ActivityController {

    fun setTitle(@StringRes titleRes: Int)

}
