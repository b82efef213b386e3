/*
 * One tutorial page: viewType picks the holder, and bind skips null ids.
 */
package com.zalvadex.mobile.android.tutorial

class TutorPageDto(val viewType: Int) {
    var textResId: Int? = null
    var titleResId: Int? = null
    var layoutResId: Int? = null
}
