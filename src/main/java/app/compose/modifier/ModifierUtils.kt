package app.compose.modifier

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier

/*
 * Applies the predicate to this single element.
 */
fun Modifier.Element.any(predicate: (Modifier.Element) -> Boolean): Boolean {
    // Only this element is tested. Chained elements are not visited.
    return predicate(this)
}

/*
 * Chains [other] after this modifier; the empty Modifier leaves this one unchanged.
 */
infix fun Modifier.then(other: Modifier): Modifier {
    // This is an identity check against the empty Modifier, so no wrapper is allocated for it.
    return if (other === Modifier) this else CombinedModifier(this, other)
}
