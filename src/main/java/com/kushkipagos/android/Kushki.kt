/*
 * Turns a Card into a card token request by building a JSON body from the card fields and the
 * currency fixed at construction. It posts the body through KushkiClient, then reads the reply
 * into a Transaction. Crypto and I/O failures reach the caller as KushkiException, and all other
 * exceptions pass through unchanged.
 */
package com.kushkipagos.android

import java.io.IOException
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import org.json.JSONObject

class Kushki(publicMerchantId: String, currency: String, environment: KushkiEnvironment) {
    val kushkiClient: KushkiClient
    val kushkiJsonBuilder: KushkiJsonBuilder
    val currency: String

    /**
     * The client gets the environment and merchant id, so every request from this instance goes to
     * that environment and merchant.
     */
    init {
        this.kushkiClient = KushkiClient(environment, publicMerchantId)
        this.kushkiJsonBuilder = KushkiJsonBuilder()
        this.currency = currency
    }

    @Throws(KushkiException::class)
    fun requestToken(card: Card): Transaction {
        // Only the holder name is URL-encoded as UTF-8, so "Ana Diaz" is sent as "Ana+Diaz".
        // Number, expiry and CVV go in exactly as the Card holds them.
        val cardJson = JSONObject()
            .put("name", URLEncoder.encode(card.name, "UTF-8"))
            .put("number", card.number)
            .put("expiryMonth", card.expiryMonth)
            .put("expiryYear", card.expiryYear)
            .put("cvv", card.cvv)
        // The body nests the card object beside the currency, as {"card":{...},"currency":"..."}.
        val chargeJson = JSONObject()
            .put("card", cardJson)
            .put("currency", currency)
            .toString()
        // Prints a fixed label only, not the body, so card data does not reach standard output
        // here.
        println("request--Body")
        try {

            // The post and the reply parsing run inside the try, so failures from either step go
            // through the wrapping below.
            return Transaction(KushkiClient.readResponse(kushkiClient.post(chargeJson)))
        } catch (e: Exception) {
            // Only crypto and I/O failures are wrapped; anything else propagates unchanged
            if (e is BadPaddingException
                || e is IllegalBlockSizeException
                || e is NoSuchAlgorithmException
                || e is NoSuchPaddingException
                || e is InvalidKeyException
                || e is InvalidKeySpecException
                || e is IOException
            ) {
                throw KushkiException(e)
            }
            throw e
        }
    }

}
