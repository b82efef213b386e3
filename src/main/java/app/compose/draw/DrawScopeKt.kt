/*
 * Lets callers draw through DrawScope while choosing, bit by bit, which arguments are replaced by
 * fixed or scope-derived values. Each masked helper tests one bit per argument, picks either the
 * caller's value or the substitute, and then makes a single call on scope. The rectangle, arc and
 * round-rect helpers settle the start point before the size, because a size taken from the mask is
 * computed from that start through sizeMinusOffset.
 */
package app.compose.draw

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSizeKt

// In the functions below, each set bit of mask makes the matching argument take its default value.

@JvmField
val DEFAULT_VALUE: Int = 0

/**
 * With mask 0 every argument is used as given. With mask 6, radius becomes Size.c of scope.c()
 * divided by 2.0f, and center becomes scope.w0().
 */
fun drawCircleDefault(scope: DrawScope, color: Long, radius: Float, center: Long, style: DrawStyle?, mask: Int) {
    scope.h0(color, if ((mask and 2) != 0) Size.c(scope.c()) / 2.0f else radius, if ((mask and 4) != 0) scope.w0() else center, if ((mask and 8) != 0) 1.0f else 0.0f, if ((mask and 16) != 0) Fill.a else style, null, if ((mask and 64) != 0) 3 else 0)
}

/**
 * Bit 4 builds the source size from the bitmap's width and height, and bitmap!! throws
 * NullPointerException if bitmap is null. Bit 16 copies that same size to the destination, so mask
 * 20 uses the bitmap's own size for both.
 */
fun drawImageDefault(scope: DrawScope, bitmap: ImageBitmap?, srcOffset: Long, srcSize: Long, dstSize: Long, alpha: Float, colorFilter: ColorFilter?, filterQuality: Int, mask: Int) {
    val offset = if ((mask and 2) != 0) IntOffset.b else srcOffset
    var size = srcSize
    if ((mask and 4) != 0) size = IntSizeKt.a(bitmap!!.width, bitmap.height)
    scope.x0(bitmap, offset, size, if ((mask and 8) != 0) IntOffset.b else 0L, if ((mask and 16) != 0) size else dstSize, if ((mask and 32) != 0) 1.0f else alpha, if ((mask and 64) != 0) Fill.a else null, if ((mask and 128) != 0) null else colorFilter, if ((mask and 256) != 0) 3 else 0, if ((mask and 512) != 0) 1 else filterQuality)
}

/**
 * Takes no mask and always passes Offset.b, 1.0f and Fill.a, forwarding only bitmap and
 * colorFilter.
 */
fun drawImageDefault(scope: DrawScope, bitmap: ImageBitmap?, colorFilter: ColorFilter?) {
    scope.b0(bitmap, Offset.b, 1.0f, Fill.a, colorFilter, 3)
}

/**
 * Only bits 8, 64 and 256 are tested, so brush, start and end always pass through unchanged.
 */
fun drawRectDefault(scope: DrawScope, brush: Brush?, start: Long, end: Long, strokeWidth: Float, alpha: Float, mask: Int) {
    scope.t0(brush, start, end, if ((mask and 8) != 0) 0.0f else strokeWidth, 0, null, if ((mask and 64) != 0) 1.0f else alpha, null, if ((mask and 256) != 0) 3 else 0)
}

fun drawPathDefault(scope: DrawScope, path: Path?, brush: Brush?, alpha: Float, style: Stroke?, mask: Int) {
    scope.H(path, brush, if ((mask and 4) != 0) 1.0f else alpha, if ((mask and 8) != 0) Fill.a else style, null, if ((mask and 32) != 0) 3 else 0)
}

fun drawArcDefault(scope: DrawScope, brush: Brush?, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, mask: Int) {
    val start = if ((mask and 2) != 0) Offset.b else topLeft
    scope.c0(brush, start, if ((mask and 4) != 0) sizeMinusOffset(scope.c(), start) else size, if ((mask and 8) != 0) 1.0f else alpha, if ((mask and 16) != 0) Fill.a else style, null, if ((mask and 64) != 0) 3 else 0)
}

fun drawRectDefault(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, colorFilter: ColorFilter?, mask: Int) {
    // The start is resolved first so that, under bit 4, the size is measured from the start
    // actually used. For example, mask 6 gives sizeMinusOffset(scope.c(), Offset.b).
    val start = if ((mask and 2) != 0) Offset.b else topLeft
    scope.f0(color, start, if ((mask and 4) != 0) sizeMinusOffset(scope.c(), start) else size, if ((mask and 8) != 0) 1.0f else alpha, if ((mask and 16) != 0) Fill.a else null, if ((mask and 32) != 0) null else colorFilter, if ((mask and 64) != 0) 3 else 0)
}

fun drawRoundRectDefault(scope: DrawScope, brush: Brush?, topLeft: Long, size: Long, cornerRadius: Long, style: Stroke?, mask: Int) {
    val start = if ((mask and 2) != 0) Offset.b else topLeft
    scope.n0(brush, start, if ((mask and 4) != 0) sizeMinusOffset(scope.c(), start) else size, if ((mask and 8) != 0) CornerRadius.a else cornerRadius, if ((mask and 16) != 0) 1.0f else 0.0f, if ((mask and 32) != 0) Fill.a else style, null, if ((mask and 128) != 0) 3 else 0)
}

fun drawArcDefault(scope: DrawScope, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle?, mask: Int) {
    val start = if ((mask and 2) != 0) Offset.b else topLeft
    scope.U(color, start, if ((mask and 4) != 0) sizeMinusOffset(scope.c(), start) else size, if ((mask and 8) != 0) CornerRadius.a else cornerRadius, if ((mask and 16) != 0) Fill.a else style, if ((mask and 32) != 0) 1.0f else 0.0f, null, if ((mask and 128) != 0) 3 else 0)
}

/**
 * Used by the four helpers whose bit 4 replaces the size. SizeKt.a builds the result from two
 * differences: Size.d paired with Offset.d, and Size.b paired with Offset.e.
 */
fun sizeMinusOffset(size: Long, offset: Long): Long {
    return SizeKt.a(Size.d(size) - Offset.d(offset), Size.b(size) - Offset.e(offset))
}
