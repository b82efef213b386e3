package com.zalvadex.mobile.android.driver.mvvm.base.fragment

import android.content.Context
import android.os.Bundle

import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM

/**
 * Provides a structure for initialization tasks in fragment ViewModels.
 */
abstract class FragmentVM : AbstractVM() {

    /**
     * BindingFragment calls this after its observers are attached. It does nothing by default.
     */
    open fun initialize(context: Context, arguments: Bundle?) {}

}
