package app.station

import androidx.lifecycle.Observer

/**
 * One observer class serves many call sites, and kind picks the branch. Every kind invokes
 * function with the value, so the grouping makes no difference to behavior.
 */
internal class LiveDataObserver(private val function: Function1<Any?, *>, private val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                // The value may be null and is passed on unchanged.
                function.invoke(it)
            }
            1, 2, 3, 4, 5 -> {
                function.invoke(it)
            }
            6, 7 -> {
                function.invoke(it)
            }
            8 -> {
                function.invoke(it)
            }
            9 -> {
                function.invoke(it)
            }
            10 -> {
                function.invoke(it)
            }
            11 -> {
                function.invoke(it)
            }
            12 -> {
                function.invoke(it)
            }
            13 -> {
                function.invoke(it)
            }
            14 -> {
                function.invoke(it)
            }
            15 -> {
                function.invoke(it)
            }
            16 -> {
                function.invoke(it)
            }
            17 -> {
                function.invoke(it)
            }
            18 -> {
                function.invoke(it)
            }
            19 -> {
                function.invoke(it)
            }
            20 -> {
                function.invoke(it)
            }
            21 -> {
                function.invoke(it)
            }
            22 -> {
                function.invoke(it)
            }
            23 -> {
                function.invoke(it)
            }
            24 -> {
                function.invoke(it)
            }
            25 -> {
                function.invoke(it)
            }
            26 -> {
                function.invoke(it)
            }
            27 -> {
                function.invoke(it)
            }
            28 -> {
                function.invoke(it)
            }
            else -> {
                // Every kind above 28, and any negative kind, ends up here.
                function.invoke(it)
            }
        }
    }
}
