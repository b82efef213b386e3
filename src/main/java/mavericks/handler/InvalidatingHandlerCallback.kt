/*
 * Handler callback for messages carrying a Mavericks view. It drops the view's queued
 * invalidations, redraws the view only if its lifecycle is at least STARTED, and marks the message
 * as handled.
 */
package mavericks.handler

import android.os.Handler
import android.os.Message

import androidx.lifecycle.Lifecycle

import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.cancelPendingInvalidates

class InvalidatingHandlerCallback : Handler.Callback {
  override fun handleMessage(message: Message): Boolean {
    val view = message.obj as MavericksView
    view.cancelPendingInvalidates()
    if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) view.invalidate()
    return true
  }
}
