package com.paytm.pgsdk;

/**
 * Stand-in for the Paytm PG SDK's PaytmClientCertificate (the app passes none).
 */
public class PaytmClientCertificate {
    private PaytmClientCertificate() {
    }
}
