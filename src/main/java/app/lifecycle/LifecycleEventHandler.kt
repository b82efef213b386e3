/*
 * Reacts to lifecycle events in one of two ways, chosen by kind, and casts target and secondary to
 * the types that kind expects, so a mismatch throws ClassCastException. Kind 0 hands the menu
 * provider to the menu host helper once the owner is destroyed. Any other kind cancels the job on
 * destruction; otherwise it toggles the controller's dispatch queue against the controller's
 * minimum state.
 */
package app.lifecycle

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

internal class LifecycleEventHandler(private val kind: Int, private val target: Any, private val secondary: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (target as MenuHostHelper).c((secondary as MenuProvider))
                }
            }
            else -> {
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    (secondary as Job).cancel(null)
                    (target as LifecycleController).a()
                } else {
                    val controller = target as LifecycleController
                    val dispatchQueue = controller.c
                    // Pause the queue below the minimum state, resume it otherwise
                    if (source.lifecycle.currentState < controller.b) {
                        dispatchQueue.a = true
                    } else if (dispatchQueue.a) {
                        check(!dispatchQueue.b) { "Cannot resume a finished dispatcher" }
                        dispatchQueue.a = false
                        dispatchQueue.a()
                    }
                }
            }
        }
    }
}
