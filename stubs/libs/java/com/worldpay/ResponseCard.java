// Stand-in for the Worldpay SDK (not served): a registered card's token (a); the stand-in never registers one.
package com.worldpay;

public class ResponseCard {
    public String a;
}
