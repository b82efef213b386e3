package compose.util

import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.SizeKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.google.android.datatransport.TransportScheduleCallback
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import java.util.HashSet
import kotlin.jvm.internal.Intrinsics
import kotlin.math.roundToInt
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.DERSequence

/**
 * Shared helpers for Compose, view, parcel and encoding code. As a schedule callback it
 * ignores the result.
 */
class ComposeHelpers : TransportScheduleCallback {

    companion object {
        /**
         * Checks each argument against the name given after it.
         */
        @JvmStatic
        fun checkComposeArgs(
            applier: Applier<*>?,
            applierName: String,
            slots: SlotWriter?,
            slotsName: String,
            rememberManager: RememberManager?,
            rememberManagerName: String,
        ) {
            Intrinsics.g(applier, applierName)
            Intrinsics.g(slots, slotsName)
            Intrinsics.g(rememberManager, rememberManagerName)
        }

        /**
         * Ends five groups: two, then one of another kind, then two more.
         */
        @JvmStatic
        fun Composer.endNestedGroups() {
            G()
            G()
            o()
            G()
            G()
        }

        @JvmStatic
        fun ComposerImpl.appendBooleans(
            isEnabled: Boolean,
            isLoading: Boolean,
            isError: Boolean,
            isVisible: Boolean,
        ) {
            S(isEnabled)
            S(isLoading)
            S(isError)
            S(isVisible)
        }

        @JvmStatic
        fun Number.consumeIntArgs(
            modifier: Modifier?,
            modifierName: String,
            composer: Composer,
            key: Int,
        ) {
            toInt()
            Intrinsics.g(modifier, modifierName)
            composer.t(key)
        }

        @JvmStatic
        fun HashSet<String>.addStringsToSet(
            callbackOnFailureWithBufferedRequests: String,
            scope: String,
            readError:String,
            reason: String,
        ) {
            // Equal strings collapse into one entry, so the set can grow by fewer than four.
            this.add(callbackOnFailureWithBufferedRequests)
            this.add(scope)
            this.add(readError)
            add(reason)
        }

        @JvmStatic
        suspend fun ScrollableState.scrollDefault(scrollTo: suspend ScrollScope.() -> Unit) =
            c(MutatePriority.Default, scrollTo)

        @JvmStatic
        fun fillWeightModifier(): Modifier {
            return ColumnScopeInstance.a.b(true)
        }

        @JvmStatic
        fun toRoundedPx(value: Float, density: Density): Int {
            val px = density.r0(value)
            // Both infinities map to Int.MAX_VALUE. A NaN still reaches roundToInt, which throws
            // IllegalArgumentException.
            return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
        }

        @JvmStatic
        fun sizeToDpSize(size: Long, density: Density): Long {
            // Size.c is returned as DpSize.c instead of being converted.
            return if (size != Size.c) {
                DpKt.b(density.l0(Size.d(size)), density.l0(Size.b(size)))
            } else {
                DpSize.c
            }
        }

        @JvmStatic
        fun spToPx(sp: Long, density: Density): Float {
            // A failed check throws IllegalStateException with this message before any conversion.
            check(TextUnitType.a(TextUnit.c(sp), 4294967296L)) { "Only Sp can convert to Px" }
            val value = TextUnit.d(sp)
            val scaled = density.p0() * value
            // The result is getDensity() × p0() × the stored value. For example, 2 × 1.5 × 10 =
            // 30.
            return density.getDensity() * scaled
        }

        @JvmStatic
        fun dpSizeToSize(dpSize: Long, density: Density): Long {
            // This mirrors sizeToDpSize: DpSize.c is returned as Size.c instead of being
            // converted.
            return if (dpSize != DpSize.c) {
                SizeKt.a(density.r0(DpSize.b(dpSize)), density.r0(DpSize.a(dpSize)))
            } else {
                Size.c
            }
        }

        /**
         * Bit 0 of [defaultMask] drops the key, as with a default argument.
         */
        @JvmStatic
        fun LazyListScope.itemWithKey(
            key: String?,
            itemContent: Function3<*, *, *, *>,
            defaultMask: Int,
        ) {
            // Only bit 0 is read. For example, a mask of 3 drops the key, and a mask of 2 keeps
            // it.
            a(if ((defaultMask and 1) != 0) null else key, null, itemContent)
        }

        @JvmStatic
        fun hashFloat(value: Float, seed: Int, prime: Int): Int {
            // The result is (hash + seed) × prime, and Int overflow wraps without error. For
            // example, a hash of 5 with seed 1 and prime 31 gives 186.
            return (value.hashCode() + seed) * prime
        }

        @JvmStatic
        fun hashULong(value: Long, seed: Int, prime: Int): Int {
            // toULong keeps the same 64 bits, so the hash is taken of the unsigned view of the
            // value.
            return (value.toULong().hashCode() + seed) * prime
        }


        @JvmStatic
        fun hashTextStyle(textStyle: TextStyle, seed: Int, prime: Int): Int {
            return (textStyle.hashCode() + seed) * prime
        }

        @JvmStatic
        fun ViewGroup.inflateLayout(
            resId: Int,
            root: ViewGroup?,
            attachToRoot: Boolean,
        ): View {
            // When attachToRoot is true, LayoutInflater returns root rather than the inflated
            // view.
            return LayoutInflater.from(context).inflate(resId, root, attachToRoot)
        }

        @JvmStatic
        fun createLayoutUpdater(
            composer: Composer,
            measurePolicyComposer: Composer,
            measurePolicy: MeasurePolicy,
            setMeasurePolicy: Function2<*, *, *>,
            densityComposer: Composer,
            density: Density,
            setDensity: Function2<*, *, *>,
            layoutDirectionComposer: Composer,
            layoutDirection: LayoutDirection,
            setLayoutDirection: Function2<*, *, *>,
            viewConfigurationComposer: Composer,
            viewConfiguration: ViewConfiguration,
            setViewConfiguration: Function2<*, *, *>,
            updaterComposer: Composer,
        ): SkippableUpdater<*> {
            // The four properties are set in a fixed order: measure policy, density, layout
            // direction, then view configuration. Each is set through its own composer. The
            // returned updater wraps updaterComposer, not composer.
            composer.z()
            Updater.b(measurePolicyComposer, measurePolicy, setMeasurePolicy)
            Updater.b(densityComposer, density, setDensity)
            Updater.b(layoutDirectionComposer, layoutDirection, setLayoutDirection)
            Updater.b(viewConfigurationComposer, viewConfiguration, setViewConfiguration)
            composer.c()
            return SkippableUpdater(updaterComposer)
        }

        @JvmStatic
        fun createConfigUpdater(
            composer: Composer,
            viewConfiguration: ViewConfiguration,
            setViewConfiguration: Function2<*, *, *>,
            updaterComposer: Composer,
        ): SkippableUpdater<*> {
            Updater.b(composer, viewConfiguration, setViewConfiguration)
            composer.c()
            return SkippableUpdater(updaterComposer)
        }

        @JvmStatic
        fun ComposerImpl.createLayoutUpdaterImpl(
            measurePolicy: MeasurePolicy,
            setMeasurePolicy: Function2<*, *, *>,
            densityComposer: ComposerImpl,
            density: Density,
            setDensity: Function2<*, *, *>,
            layoutDirectionComposer: ComposerImpl,
            layoutDirection: LayoutDirection,
            setLayoutDirection: Function2<*, *, *>,
            viewConfigurationComposer: ComposerImpl,
            viewConfiguration: ViewConfiguration,
            setViewConfiguration: Function2<*, *, *>,
            updaterComposer: ComposerImpl,
        ): SkippableUpdater<*> {
            // Same order as createLayoutUpdater, with this composer handling the measure policy.
            Updater.b(this, measurePolicy, setMeasurePolicy)
            Updater.b(densityComposer, density, setDensity)
            Updater.b(layoutDirectionComposer, layoutDirection, setLayoutDirection)
            Updater.b(viewConfigurationComposer, viewConfiguration, setViewConfiguration)
            this.c()
            return SkippableUpdater(updaterComposer)
        }

        @JvmStatic
        fun ComposerImpl.createConfigUpdaterImpl(
            viewConfiguration: ViewConfiguration,
            setViewConfiguration: Function2<*, *, *>,
            updaterComposer: ComposerImpl,
        ): SkippableUpdater<*> {
            Updater.b(this, viewConfiguration, setViewConfiguration)
            this.c()
            return SkippableUpdater(updaterComposer)
        }

        @JvmStatic
        fun ComposerImpl.boxMeasurePolicy(
            groupKey: Int,
            alignment: BiasAlignment,
            propagateMinConstraints: Boolean,
            composer: ComposerImpl,
            nextGroupKey: Int,
        ): MeasurePolicy {
            // The measure policy is built between the two keys, groupKey first and nextGroupKey
            // after.
            this.t(groupKey)
            val measurePolicy = BoxKt.c(alignment, propagateMinConstraints, composer)
            this.t(nextGroupKey)
            return measurePolicy
        }

        @JvmStatic
        fun withProtoTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            // The tag is attached as the field's protobuf property before the descriptor is built.
            return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
        }

        @JvmStatic
        fun String.concatStrings(
            address: String,
        ): String {
            return StringBuilder(this)
                .append(address)
                .toString()
        }

        @JvmStatic
        fun StringBuilder.appendFloatAndChar(floatVal: Float, charVal: Char): String {
            // The builder itself is changed. The returned string holds all of its contents,
            // including any earlier text.
            return this.append(floatVal)
                .append(charVal)
                .toString()
        }

        @JvmStatic
        fun StringBuilder.appendIntAndChar(intVal: Int, charVal: Char): String {
            return this.append(intVal)
                .append(charVal)
                .toString()
        }

        @JvmStatic
        fun StringBuilder.appendBooleanAndChar(booleanVal: Boolean, charVal: Char): String {
            return this.append(booleanVal)
                .append(charVal)
                .toString()
        }

        @JvmStatic
        fun newIntPairBuilder(
            prefix: String,
            first: Int,
            separator: String,
            second: Int,
            suffix: String,
        ): StringBuilder {
            // For example, ("(", 1, ", ", 2, ")") builds "(1, 2)". The builder is returned so that
            // more can be appended.
            return StringBuilder(prefix)
                .append(first)
                .append(separator)
                .append(second)
                .append(suffix)
        }

        /**
         * Adds this vector to [target] as a sequence and returns a new, empty vector.
         */
        @JvmStatic
        fun ASN1EncodableVector.addSequenceAndReset(target: ASN1EncodableVector): ASN1EncodableVector {
            target.add(DERSequence(this))
            return ASN1EncodableVector()
        }

        @JvmStatic
        fun Int.invokeComposableLambda(
            lambda: ComposableLambdaImpl,
            updater: SkippableUpdater<*>,
            composer: Composer,
            firstKey: Int,
            secondKey: Int,
        ) {
            // The receiver Int is passed as the lambda's third argument. The lambda runs before
            // the two keys are passed to composer.t.
            lambda.invoke(updater, composer, this)
            composer.t(firstKey)
            composer.t(secondKey)
        }

        @JvmStatic
        fun Int.invokeComposableLambdaImpl(
            lambda: ComposableLambdaImpl,
            updater: SkippableUpdater<*>,
            composer: ComposerImpl,
            firstKey: Int,
            secondKey: Int,
        ) {
            lambda.invoke(updater, composer, this)
            composer.t(firstKey)
            composer.t(secondKey)
        }

        @JvmStatic
        fun appendColor(
            color: Long,
            builder: StringBuilder,
            suffix: String,
        ) {
            builder.append(Color.i(color))
            builder.append(suffix)
        }

        @JvmStatic
        fun Parcel.writeIntAndInteger(
            value: Int,
            boxedValue: Int?,
        ) {
            this.writeInt(value)
            // A null boxedValue throws NullPointerException after value has already been written
            // to the parcel.
            this.writeInt(boxedValue!!)
        }
    }

    /**
     * The body is empty, so every outcome passed here is dropped, including a null exception.
     */
    override fun a(exception: Exception?) {
    }
}
