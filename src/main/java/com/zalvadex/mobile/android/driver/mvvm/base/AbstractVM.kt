/*
 * A base view model holding one-shot events for errors, progress, success messages and finishing
 * the activity, which screens observe.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import androidx.lifecycle.ViewModel
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.core.model.api.error.ErrorType

abstract class AbstractVM : ViewModel() {
    val errorMsgEvent = DrEvent<Int>()
    val errorStringMsgEvent = DrEvent<String>()
    val progressEvent = DrEvent<ProgressEvent>()
    val simpleProgressEvent = DrEvent<Boolean>()
    val errorTypeEvent = DrEvent<ErrorType>()
    val successMessageEvent: DrEvent<Int> = DrEvent<Int>()
    val finishActivityEvent: DrEvent<Unit> = DrEvent<Unit>()
    /**
     * A known error type takes precedence, and the resource message id is posted only when type is
     * null.
     */
    fun resolveError(type: ErrorType?, resMsgID: Int) {
        if (type != null) {
            errorTypeEvent.value = type
        } else {
            errorMsgEvent.value = resMsgID
        }
    }
}
