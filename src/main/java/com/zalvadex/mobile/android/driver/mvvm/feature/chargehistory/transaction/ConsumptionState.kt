/*
 * States a statistics request drives: Loading, NoData (at start and on error) or Ready.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

enum class ConsumptionState {
    Loading,
    NoData,
    Ready
}
