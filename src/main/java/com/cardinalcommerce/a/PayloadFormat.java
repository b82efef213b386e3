package com.cardinalcommerce.a;

/** How HttpsRequest sends its body: JSON as text, JOSE as raw bytes. */
public enum PayloadFormat {
    JSON,
    JOSE
}
