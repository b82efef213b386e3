package com.cardinalcommerce.a;

/** The kind of failure RequestTask reports to HttpsRequest.onError. */
public enum RequestErrorType {
    IO_EXCEPTION,
    SOCKET_TIMEOUT_EXCEPTION,
    MALFORMED_URL_EXCEPTION,
    PROTOCOL_EXCEPTION
}
