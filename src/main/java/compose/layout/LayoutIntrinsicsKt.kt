/*
 * Works out a layout policy's min and max intrinsic width and height by running the policy over
 * its children. Each child is wrapped in a DefaultIntrinsicMeasurable tagged Min or Max and Width
 * or Height, inside an IntrinsicsMeasureScope that keeps the caller's layout direction. Each of
 * the four intrinsic functions then reads back only the dimension it asks for. Two small helpers
 * build layout results from a size, an alignment-line map and a placement block.
 */
package compose.layout

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.DefaultIntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.IntrinsicsMeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.`MeasureScope$layout$1`
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.ConstraintsKt

/**
 * Builds the result straight from its arguments, with no checks on the size or the map.
 */
fun createLayoutScope(i: Int, i2: Int, measure: MeasureScope, alignmentLines: Map<AlignmentLine, Int>, placementBlock: Placeable.PlacementScope.() -> Unit): `MeasureScope$layout$1` {
    return `MeasureScope$layout$1`(i, i2, measure, alignmentLines, placementBlock)
}

fun maxIntrinsicHeight(measurePolicy: MeasurePolicy, intrinsicMeasureScope: IntrinsicMeasureScope, list: List<IntrinsicMeasurable>, i: Int): Int {
    // Sized to the child count so the loop never grows the list; an empty child list is passed on
    // to the policy as an empty list.
    val arrayList = ArrayList<DefaultIntrinsicMeasurable>(list.size)
    for (maxIntrinsic in list) {
        arrayList.add(DefaultIntrinsicMeasurable(maxIntrinsic, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height))
    }
    // Both height variants put i in the first argument of ConstraintsKt.b, with 0 and 13, and
    // return only the height, so any width the policy reports is dropped.
    return measurePolicy.d(IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection), arrayList, ConstraintsKt.b(i, 0, 13)).height
}

fun maxIntrinsicWidth(measurePolicy: MeasurePolicy, intrinsicMeasureScope: IntrinsicMeasureScope, list: List<IntrinsicMeasurable>, i: Int): Int {
    val arrayList = ArrayList<DefaultIntrinsicMeasurable>(list.size)
    for (maxIntrinsic in list) {
        arrayList.add(DefaultIntrinsicMeasurable(maxIntrinsic, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width))
    }
    // Both width variants put i in the second argument instead, with 7, and return only the width.
    return measurePolicy.d(IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection), arrayList, ConstraintsKt.b(0, i, 7)).width
}

fun minIntrinsicHeight(measurePolicy: MeasurePolicy, intrinsicMeasureScope: IntrinsicMeasureScope, list: List<IntrinsicMeasurable>, i: Int): Int {
    val arrayList = ArrayList<DefaultIntrinsicMeasurable>(list.size)
    for (minIntrinsic in list) {
        arrayList.add(DefaultIntrinsicMeasurable(minIntrinsic, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height))
    }
    return measurePolicy.d(IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection), arrayList, ConstraintsKt.b(i, 0, 13)).height
}

fun minIntrinsicWidth(measurePolicy: MeasurePolicy, intrinsicMeasureScope: IntrinsicMeasureScope, list: List<IntrinsicMeasurable>, i: Int): Int {
    val arrayList = ArrayList<DefaultIntrinsicMeasurable>(list.size)
    for (minIntrinsic in list) {
        arrayList.add(DefaultIntrinsicMeasurable(minIntrinsic, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width))
    }
    return measurePolicy.d(IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.layoutDirection), arrayList, ConstraintsKt.b(0, i, 7)).width
}

fun layout(measureScope: MeasureScope, i: Int, i2: Int, placementBlock: Placeable.PlacementScope.() -> Unit): MeasureResult {
    // Forwards the size and placement block with an empty alignment-line map.
    return measureScope.d0(i, i2, emptyMap(), placementBlock)
}
