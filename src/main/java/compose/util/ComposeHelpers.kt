/*
 * Static helpers for Compose composer calls, hashing, string building, view inflation, protobuf
 * field tags, ASN.1 vectors and parcels. Each one is a standalone companion function, and they
 * share no state. Several Compose helpers open or close groups, so calls must be paired: groups
 * started by consumeIntArgs and the two lambda helpers stay open, and endNestedGroups closes a
 * fixed nesting.
 */
package compose.util

import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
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
 * ignores the result. The outlined pieces of Compose's own generated code that read its internal
 * classes (layout and box updaters, lazy items, packed size and unit conversions, column weight)
 * are not built here; Compose keeps them.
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
            slots: Any?,
            slotsName: String,
            rememberManager: Any?,
            rememberManagerName: String,
        ) {
            // The checks run in order, so the first null among applier, slots and rememberManager
            // throws, with its paired name as the message.
            Intrinsics.checkNotNullParameter(applier, applierName)
            Intrinsics.checkNotNullParameter(slots, slotsName)
            Intrinsics.checkNotNullParameter(rememberManager, rememberManagerName)
        }

        /**
         * Ends five groups: two, then one of another kind, then two more.
         */
        @JvmStatic
        fun Composer.endNestedGroups() {
            // Groups close innermost first, so the caller must have started replaceable,
            // replaceable, node, replaceable, replaceable, in that order.
            endReplaceableGroup()
            endReplaceableGroup()
            endNode()
            endReplaceableGroup()
            endReplaceableGroup()
        }

        @JvmStatic
        fun Composer.appendBooleans(
            isEnabled: Boolean,
            isLoading: Boolean,
            isError: Boolean,
            isVisible: Boolean,
        ) {
            // Each changed call compares against the next slot in the composer, so these four must
            // be made in the same order on every recomposition.
            changed(isEnabled)
            changed(isLoading)
            changed(isError)
            changed(isVisible)
        }

        @JvmStatic
        fun Number.consumeIntArgs(
            modifier: Modifier?,
            modifierName: String,
            composer: Composer,
            key: Int,
        ) {
            toInt()
            Intrinsics.checkNotNullParameter(modifier, modifierName)
            // The null check runs first, so a null modifier throws before any group is opened; a
            // group that is opened must be ended later by the caller.
            composer.startReplaceableGroup(key)
        }

        @JvmStatic
        fun HashSet<String>.addStringsToSet(
            callbackOnFailureWithBufferedRequests: String,
            scope: String,
            readError:String,
            reason: String,
        ) {
            // HashSet drops duplicates, so the set grows by zero to four entries; if scope equals
            // reason, at most three are added.
            this.add(callbackOnFailureWithBufferedRequests)
            this.add(scope)
            this.add(readError)
            add(reason)
        }

        @JvmStatic
        suspend fun ScrollableState.scrollDefault(scrollTo: suspend ScrollScope.() -> Unit) =
            scroll(MutatePriority.Default, scrollTo)

        @JvmStatic
        fun toRoundedPx(value: Float, density: Density): Int {
            // Dp-to-pixel conversion multiplies by density: a value of 4 at density 2.5 gives 10
            // px.
            val px = with(density) { Dp(value).toPx() }
            // Both positive and negative infinity map to Int.MAX_VALUE; finite values are rounded
            // to the nearest Int.
            return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
        }

        @JvmStatic
        fun hashFloat(value: Float, seed: Int, prime: Int): Int {
            // Int arithmetic wraps on overflow. For example, a hash of 5 with seed 3 and prime 31
            // gives (5 + 3) * 31 = 248.
            return (value.hashCode() + seed) * prime
        }

        @JvmStatic
        fun hashULong(value: Long, seed: Int, prime: Int): Int {
            // The Long is reinterpreted as unsigned before hashing, then combined with the same
            // seed-and-prime step as hashFloat.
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
            // The inflater comes from the receiver's context. When attachToRoot is true, inflate
            // returns root rather than the new view.
            return LayoutInflater.from(context).inflate(resId, root, attachToRoot)
        }

        @JvmStatic
        fun withProtoTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            // The returned descriptor carries a protobuf tag property with the given number.
            return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
        }

        @JvmStatic
        fun String.concatStrings(
            address: String,
        ): String {
            // "ab".concatStrings("cd") gives "abcd".
            return StringBuilder(this)
                .append(address)
                .toString()
        }

        @JvmStatic
        fun StringBuilder.appendFloatAndChar(floatVal: Float, charVal: Char): String {
            // The receiver builder itself is changed, and the returned text is its whole content:
            // a builder holding "x=" with 1.5f and ';' gives "x=1.5;".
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
            // Returns the builder rather than a string, so callers can keep appending; "(", 3, ",
            // ", 4, ")" builds "(3, 4)".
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
            // The caller should continue with the returned vector; the receiver still holds the
            // elements that were just wrapped.
            target.add(DERSequence(this))
            return ASN1EncodableVector()
        }

        @JvmStatic
        fun Int.invokeComposableLambda(
            lambda: ComposableLambda,
            updater: SkippableUpdater<*>,
            composer: Composer,
            firstKey: Int,
            secondKey: Int,
        ) {
            // The receiver Int is passed as the lambda's third argument. The lambda runs before
            // the two groups are started with the keys.
            lambda.invoke(updater, composer, this)
            composer.startReplaceableGroup(firstKey)
            composer.startReplaceableGroup(secondKey)
        }

        @JvmStatic
        fun Int.invokeComposableLambdaImpl(
            lambda: ComposableLambda,
            updater: SkippableUpdater<*>,
            composer: Composer,
            firstKey: Int,
            secondKey: Int,
        ) {
            // Both groups remain open on return, and the caller must end them with the secondKey
            // group first.
            lambda.invoke(updater, composer, this)
            composer.startReplaceableGroup(firstKey)
            composer.startReplaceableGroup(secondKey)
        }

        @JvmStatic
        fun appendColor(
            color: Long,
            builder: StringBuilder,
            suffix: String,
        ) {
            // The Long is read as a packed ULong color value; its text is written into the
            // builder, followed by the suffix, and nothing is returned.
            builder.append(Color(color.toULong()).toString())
            builder.append(suffix)
        }

        @JvmStatic
        fun Parcel.writeIntAndInteger(
            value: Int,
            boxedValue: Int?,
        ) {
            this.writeInt(value)
            // Writes two ints in this order, so the reader must read them back the same way; a
            // null boxedValue throws at the !! after the first int is already written.
            this.writeInt(boxedValue!!)
        }
    }

    /**
     * Does nothing whether exception is null or not, so no caller learns of a failed schedule
     * through this object.
     */
    override fun onSchedule(exception: Exception?) {
    }
}
