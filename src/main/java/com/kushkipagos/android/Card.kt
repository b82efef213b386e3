/*
 * Holds a card's holder name, number, CVV and expiry as unchecked strings.
 */
package com.kushkipagos.android

class Card(
    val name: String,
    val number: String,
    val cvv: String,
    val expiryMonth: String,
    val expiryYear: String
)
