/*
 * Issuer list view typed to the Online Banking PL payment method and component, created with no
 * attribute set and a default style of 0.
 */
package com.adyen.checkout.onlinebankingpl

import android.content.Context

import com.adyen.checkout.components.model.payments.request.OnlineBankingPLPaymentMethod
import com.adyen.checkout.issuerlist.IssuerListRecyclerView

internal class OnlineBankingPLRecyclerView(context: Context) :
    IssuerListRecyclerView<OnlineBankingPLPaymentMethod, OnlineBankingPLComponent>(context, null, 0)
