// Stand-in for doctoror geocoder (not served): the address lookup failed.
package com.doctoror.geocoder;

public class GeocoderException extends Exception {
    public GeocoderException(Throwable cause) {
        super(cause);
    }
}
