/*
 * Drop-in service result reporting that a stored payment method was removed.
 */
package com.adyen.checkout.dropin.service

sealed class RecurringDropInServiceResult : BaseDropInServiceResult() {

    class PaymentMethodRemoved : RecurringDropInServiceResult()
}
