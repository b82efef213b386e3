/*
 * Wraps a crypto or I/O failure from Kushki.requestToken as its cause.
 */
package com.kushkipagos.android

class KushkiException(cause: Exception) : Exception(cause)
