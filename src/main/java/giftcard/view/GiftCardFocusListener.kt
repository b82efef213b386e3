/*
 * Shows or clears a gift card field's validation error as its focus changes. Gaining focus clears
 * the error. Losing focus sets it from the component's latest output, but only when that field's
 * validation is Invalid.
 */
package giftcard.view

import android.view.View
import com.adyen.checkout.components.ui.Validation
import com.adyen.checkout.giftcard.GiftCardComponent
import com.adyen.checkout.giftcard.GiftCardOutputData
import com.adyen.checkout.giftcard.GiftCardView

// kind 0 serves the first input field of the view, any other value the second one
class GiftCardFocusListener(val view: GiftCardView, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // The safe calls turn a null output into a null validation, so no error is set on
                // blur; the cast assumes the component is a GiftCardComponent.
                val validation = ((view.component as GiftCardComponent).m() as GiftCardOutputData?)?.a?.b
                view.c.apply {
                    if (hasFocus) {
                        d.error = null
                    } else {
                        // A valid or null result leaves the current error as it is rather than
                        // clearing it.
                        if (validation is Validation.Invalid) {
                            d.error = view.b.getString(validation.a)
                        }
                    }
                }
            }
            else -> {
                // Same flow as kind 0, but reads the output's b entry and writes the error to e.
                val validation = ((view.component as GiftCardComponent).m() as GiftCardOutputData?)?.b?.b
                view.c.apply {
                    if (hasFocus) {
                        e.error = null
                    } else {
                        if (validation is Validation.Invalid) {
                            e.error = view.b.getString(validation.a)
                        }
                    }
                }
            }
        }
    }
}
