/*
 * States for handling a preselected stored payment method. They run from idle, through showing the
 * dialog and waiting for the component to initialize, to requesting payment with a component state
 * or reporting a component error.
 */
package com.adyen.checkout.dropin.ui.viewmodel

import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.components.PaymentComponentState
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails

internal sealed class PreselectedStoredState {

    object Idle : PreselectedStoredState()

    object ShowStoredPaymentDialog : PreselectedStoredState()

    object AwaitingComponentInitialization : PreselectedStoredState()

    class RequestPayment(
        val componentState: PaymentComponentState<PaymentMethodDetails>
    ) : PreselectedStoredState()

    class PaymentError(val componentError: ComponentError) : PreselectedStoredState()

    /**
     * Gives only the subclass name, so a logged state shows its kind but not the component state
     * or error it holds; a class without a simple name gives an empty string.
     */
    override fun toString(): String {
        return this::class.simpleName ?: ""
    }
}
