/*
 * Forwards each value an observed source emits to one function, whatever kind the instance was
 * built with. The kind only selects which branch of the when runs, and no branch reads, changes or
 * filters the value first.
 */
package app.station

import androidx.lifecycle.Observer

/**
 * One observer class serves many call sites, and kind picks the branch. Every kind invokes
 * function with the value, so the grouping makes no difference to behavior.
 */
internal class LiveDataObserver(private val function: Function1<Any?, *>, private val kind: Int) : Observer<Any?> {
    /**
     * The value goes through unchanged, null included and with no cast, so any cast lives inside
     * function and fails there if the emitted type differs.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Whatever function returns is discarded, since onChanged returns nothing.
                function.invoke(value)
            }
            1, 2, 3, 4, 5 -> {
                function.invoke(value)
            }
            6, 7 -> {
                function.invoke(value)
            }
            8 -> {
                function.invoke(value)
            }
            9 -> {
                function.invoke(value)
            }
            10 -> {
                function.invoke(value)
            }
            11 -> {
                function.invoke(value)
            }
            12 -> {
                function.invoke(value)
            }
            13 -> {
                function.invoke(value)
            }
            14 -> {
                function.invoke(value)
            }
            15 -> {
                function.invoke(value)
            }
            16 -> {
                function.invoke(value)
            }
            17 -> {
                function.invoke(value)
            }
            18 -> {
                function.invoke(value)
            }
            19 -> {
                function.invoke(value)
            }
            20 -> {
                function.invoke(value)
            }
            21 -> {
                function.invoke(value)
            }
            22 -> {
                function.invoke(value)
            }
            23 -> {
                function.invoke(value)
            }
            24 -> {
                function.invoke(value)
            }
            25 -> {
                function.invoke(value)
            }
            26 -> {
                function.invoke(value)
            }
            27 -> {
                function.invoke(value)
            }
            28 -> {
                function.invoke(value)
            }
            else -> {
                // Kinds outside 0 to 28, negative ones too, land here and still forward the value,
                // so no kind drops an update.
                function.invoke(value)
            }
        }
    }
}
