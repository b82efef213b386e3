/*
 * Button that adds a custom pending drawable state, so state-list drawables can style it while
 * isPending is true. Setting isPending calls refreshDrawableState, which makes the framework call
 * onCreateDrawableState again.
 */
package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.zalvadex.mobile.android.esb.driver.R

class ZalvadexButton : AppCompatButton {

    private val STATE_PENDING = intArrayOf(R.attr.state_pending)

    var isPending: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks the superclass for extra slots beyond the caller's request, so mergeDrawableStates
        // has free space at the end of the array to write the pending state.
        val count = 2 + extraSpace
        val drawableState = super.onCreateDrawableState(count)
        if (isPending) {
            View.mergeDrawableStates(drawableState, STATE_PENDING)
        }
        return drawableState
    }


}
