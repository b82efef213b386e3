/*
 * Adapts a Kotlin lambda to Runnable, invoking it on each run.
 */
package runnables

class CallbackRunnable(
    val callback: () -> Unit,
) : Runnable {
    override fun run() {
        callback()
    }
}
