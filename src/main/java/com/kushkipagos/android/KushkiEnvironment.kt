package com.kushkipagos.android

/**
 * The Kushki API a client talks to: the test (UAT) or the live one.
 */
enum class KushkiEnvironment(val url: String) {
    TESTING("https://api-uat.kushkipagos.com/"),
    PRODUCTION("https://api.kushkipagos.com/")
}
