/*
 * Events for the drop-in activity: pay partly with a gift card, show payment methods, cancel an
 * order (optionally silently), or cancel drop-in.
 */
package com.adyen.checkout.dropin.ui.viewmodel

import com.adyen.checkout.components.model.payments.request.OrderRequest
import com.adyen.checkout.giftcard.GiftCardComponentState

internal sealed class DropInActivityEvent {

    data class MakePartialPayment(val paymentComponentState: GiftCardComponentState) : DropInActivityEvent()

    class ShowPaymentMethods : DropInActivityEvent()

    class CancelOrder(val orderRequest: OrderRequest, val isSilent: Boolean) : DropInActivityEvent()

    object CancelDropIn : DropInActivityEvent()
}
