package com.kushkipagos.android

/**
 * Kept by Kushki beside its client; the request JSON is built in Kushki itself.
 */
class KushkiJsonBuilder
