package animation

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

// Shared default implementations for animation specs and animations
object AnimationHelper {

    /**
     * A play time exactly equal to d() already counts as finished, because the comparison is >=.
     */
    @JvmStatic
    fun isFinishedAt(animation: Animation<*, *>, playTimeNanos: Long): Boolean =
        playTimeNanos >= animation.d()

    @JvmStatic
    fun <T : AnimationVector> getDurationNanos(
        spec: VectorizedDurationBasedAnimationSpec<T>,
        initialValue: T,
        targetValue: T,
        initialVelocity: T,
    ): Long = (spec.b() + spec.d()) * 1_000_000L

    @JvmStatic
    fun <T : AnimationVector> getValueAt(
        spec: VectorizedAnimationSpec<T>,
        initialValue: T,
        targetValue: T,
        initialVelocity: T,
    ): T = spec.e(
        spec.f(initialValue, targetValue, initialVelocity),
        initialValue,
        targetValue,
        initialVelocity
    )
}
