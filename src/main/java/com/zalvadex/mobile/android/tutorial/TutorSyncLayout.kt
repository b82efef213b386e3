/*
 * Catches every touch on this layout and replays a copy of it to each view in syncedViews, so one
 * gesture drags the tutorial's two pagers together. Each copy keeps the original timing, action
 * and x coordinates but has a y of zero, and it is recycled right after dispatch.
 */
package com.zalvadex.mobile.android.tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class TutorSyncLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet, 0) {

    /**
     * Views get their copies in insertion order; with the list empty, touches are consumed and
     * dropped.
     */
    val syncedViews = ArrayList<View>()

    // Take every touch here so it can be forwarded to the synced views
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true means children never receive touches directly, only the copies sent from
        // onTouchEvent.
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {

            // Copy the pointers with the vertical position zeroed
            val properties = ArrayList<MotionEvent.PointerProperties>(it.pointerCount)
            val coords = ArrayList<MotionEvent.PointerCoords>(it.pointerCount)
            for (i in 0 until it.pointerCount) {
                val property = MotionEvent.PointerProperties()
                val coord = MotionEvent.PointerCoords()
                it.getPointerProperties(i, property)
                it.getPointerCoords(i, coord)
                coord.y = 0f
                properties.add(property)
                coords.add(coord)
            }

            // The same pointer arrays feed each obtain call; x stays in this layout's coordinates
            // and is not translated into each view's own.
            syncedViews.forEach { view ->
                val me = MotionEvent.obtain(
                    it.downTime,
                    it.eventTime,
                    it.action,
                    it.pointerCount,
                    properties.toTypedArray(),
                    coords.toTypedArray(),
                    it.metaState,
                    it.buttonState,
                    it.xPrecision,
                    it.yPrecision,
                    it.deviceId,
                    it.edgeFlags,
                    it.source,
                    it.flags
                )

                view.dispatchTouchEvent(me)
                me.recycle()
            }
        }
        return true
    }
}
