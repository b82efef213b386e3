/*
 * One listener class serves four fields of BacsDirectDebitInputView: cases 0 to 2 each map to one
 * field and any other case maps to a fourth. Each branch casts component to
 * BacsDirectDebitComponent and the result of m() to BacsDirectDebitOutputData?, then takes that
 * field's validation from it. A non-matching component throws ClassCastException, and a null
 * result gives a null validation, so losing focus then sets no error.
 */
package bacs.listeners

import android.view.View
import com.adyen.checkout.bacs.BacsDirectDebitComponent
import com.adyen.checkout.bacs.BacsDirectDebitInputView
import com.adyen.checkout.bacs.BacsDirectDebitOutputData
import com.adyen.checkout.components.ui.Validation

// Clears a field's error on focus and shows its validation error when focus is lost
class BacsFocusChangeListener(
    private val inputView: BacsDirectDebitInputView,
    val case: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (case) {
            0 -> {
                // Each case reads its own property of the output data (a here, then c, d and b)
                // and writes the error to its own binding field (i, k, j, h), so a pair must
                // always change together.
                val validation = ((inputView.component as BacsDirectDebitComponent).m() as BacsDirectDebitOutputData?)?.a?.b
                val binding = inputView.c
                if (hasFocus) {
                    binding.i.error = null
                }  else if (validation is Validation.Invalid) {
                    binding.i.error = inputView.b.getString(validation.a)
                }
            }
            1 -> {
                val validation = ((inputView.component as BacsDirectDebitComponent).m() as BacsDirectDebitOutputData?)?.c?.b
                val binding = inputView.c
                if (hasFocus) {
                    binding.k.error = null
                }  else if (validation is Validation.Invalid) {
                    binding.k.error = inputView.b.getString(validation.a)
                }
            }
            2 -> {
                val validation = ((inputView.component as BacsDirectDebitComponent).m() as BacsDirectDebitOutputData?)?.d?.b
                val binding = inputView.c
                if (hasFocus) {
                    binding.j.error = null
                }  else if (validation is Validation.Invalid) {
                    binding.j.error = inputView.b.getString(validation.a)
                }
            }
            else -> {
                val validation = ((inputView.component as BacsDirectDebitComponent).m() as BacsDirectDebitOutputData?)?.b?.b
                val binding = inputView.c
                if (hasFocus) {
                    binding.h.error = null
                }  else if (validation is Validation.Invalid) {
                    binding.h.error = inputView.b.getString(validation.a)
                }
            }
        }
    }

}
