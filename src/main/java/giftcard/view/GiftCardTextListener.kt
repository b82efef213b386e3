/*
 * Pushes each edit of a gift card field into the view's shared input object, sends it to the
 * component, and then clears that field's error so it stays hidden while the user types.
 */
package giftcard.view

import android.text.Editable
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.adyen.checkout.giftcard.GiftCardComponent
import com.adyen.checkout.giftcard.GiftCardView

// kind 0 serves the first input field of the view, any other value the second one
class GiftCardTextListener(val view: GiftCardView, val kind: Int) : AdyenTextInputEditText.Listener {
    override fun a(input: Editable) {
        when (kind) {
            0 -> {
                // Kind 0 stores rawValue from view.c.b instead of the edited text passed in.
                view.d.a = view.c.b.rawValue
                (view.component as GiftCardComponent).n(view.d)
                // Cleared after the update; GiftCardFocusListener sets an error again only when
                // the field loses focus.
                view.c.d.error = null
            }
            else -> {
                // The second field stores the edited text as it is.
                view.d.b = input.toString()
                (view.component as GiftCardComponent).n(view.d)
                view.c.e.error = null
            }
        }
    }
}
