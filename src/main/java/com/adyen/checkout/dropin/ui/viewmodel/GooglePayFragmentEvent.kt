/*
 * Events for the Google Pay fragment; its only event starts Google Pay.
 */
package com.adyen.checkout.dropin.ui.viewmodel

sealed class GooglePayFragmentEvent {

    object StartGooglePay : GooglePayFragmentEvent()
}
