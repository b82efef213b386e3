/*
 * A LiveEvent whose setValue override just forwards to its parent.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import com.hadilq.liveevent.LiveEvent

class DrEvent<T> : LiveEvent<T>() {

    override fun setValue(t: T?) {
        super.setValue(t)
    }
}
