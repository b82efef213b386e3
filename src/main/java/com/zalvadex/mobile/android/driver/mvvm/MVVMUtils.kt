/*
 * Runs callBack on the main thread every loopDelay milliseconds, with the first call made at once,
 * until the returned Job is cancelled. The new scope can be reached only through that Job.
 */
package com.zalvadex.mobile.android.driver.mvvm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun timerJob(callBack: () -> Unit, loopDelay: Long = 1000): Job {
    return CoroutineScope(Job() + Dispatchers.Main).launch {
        while (isActive) {
            callBack()
            delay(loopDelay)
        }
    }
}
