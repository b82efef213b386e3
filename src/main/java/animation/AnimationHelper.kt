package animation

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

// Shared default implementations for animation specs and animations
object AnimationHelper {

    /**
     * A play time exactly equal to durationNanos already counts as finished, because the
     * comparison is >=.
     */
    @JvmStatic
    fun isFinishedAt(animation: Animation<*, *>, playTimeNanos: Long): Boolean =
        playTimeNanos >= animation.durationNanos

    @JvmStatic
    fun <T : AnimationVector> getDurationNanos(
        spec: VectorizedDurationBasedAnimationSpec<T>,
        initialValue: T,
        targetValue: T,
        initialVelocity: T,
    ): Long = (spec.durationMillis + spec.delayMillis) * 1_000_000L

    @JvmStatic
    fun <T : AnimationVector> getValueAt(
        spec: VectorizedAnimationSpec<T>,
        initialValue: T,
        targetValue: T,
        initialVelocity: T,
    ): T = spec.getValueFromNanos(
        spec.getDurationNanos(initialValue, targetValue, initialVelocity),
        initialValue,
        targetValue,
        initialVelocity
    )
}
