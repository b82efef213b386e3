package com.kushkipagos.android

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts card token requests to the Kushki API of the environment, signed by the public merchant id.
 */
class KushkiClient(private val environment: KushkiEnvironment, private val publicMerchantId: String) {

    /** Sends the JSON body to the token endpoint and returns the open connection. */
    @Throws(IOException::class)
    fun post(body: String): HttpURLConnection {
        val conn = URL(environment.url + "card/v1/tokens").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        conn.setRequestProperty("Public-Merchant-Id", publicMerchantId)
        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        return conn
    }

    companion object {
        /** The response body, read from the error stream when the API answered with an error. */
        @Throws(IOException::class)
        fun readResponse(conn: HttpURLConnection): String {
            val stream = if (conn.responseCode < 400) conn.inputStream else conn.errorStream
            return stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
        }
    }
}
