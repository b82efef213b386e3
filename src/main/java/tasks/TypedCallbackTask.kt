package tasks

// Runs the callback; every task type does the same
class TypedCallbackTask(
    val callback: () -> Unit,
    val type: Int,
) : Runnable {
    /**
     * Both branches invoke the callback, so type never changes behaviour.
     */
    override fun run() = when (type) {
        0 -> callback()
        else -> callback()
    }
}
