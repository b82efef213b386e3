/*
 * Implements the text field's callback a, so one class serves four Bacs input fields, with the
 * case number choosing which property of the component's i gets the text: 0, 1 and 2 set a, c and
 * d, and any other case sets b. Each branch then calls inputView.h() and clears the matching
 * binding field's error, so typing hides an error until focus leaves again. A component that is
 * not a BacsDirectDebitComponent makes the cast throw ClassCastException.
 */
package bacs.listeners

import android.text.Editable
import com.adyen.checkout.bacs.BacsDirectDebitComponent
import com.adyen.checkout.bacs.BacsDirectDebitInputView
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText

// Copies the edited text into one field of the component's input data and clears that field's error
class BacsTextInputListener(
    private val inputView: BacsDirectDebitInputView,
    val case: Int
) : AdyenTextInputEditText.Listener {

    override fun a(editable: Editable) {
        when (case) {
            0 -> {
                (inputView.component as BacsDirectDebitComponent).i.a = editable.toString()
                // h() runs after the new text is stored, so it sees the updated value.
                inputView.h()
                inputView.c.i.error = null
            }
            1 -> {
                (inputView.component as BacsDirectDebitComponent).i.c = editable.toString()
                inputView.h()
                inputView.c.k.error = null
            }
            2 -> {
                (inputView.component as BacsDirectDebitComponent).i.d = editable.toString()
                inputView.h()
                inputView.c.j.error = null
            }
            else -> {
                (inputView.component as BacsDirectDebitComponent).i.b = editable.toString()
                inputView.h()
                inputView.c.h.error = null

            }

        }
    }
}
