/*
 * Lists three range categories, whose declaration order gives ordinals 0, 1 and 2.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

enum class RangeType {
    LESS_THAN_1H, BETWEEN_1H_5H, OVER_5H
}
