package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Paytm PG SDK's PaytmOrder: the order parameters (MID, ORDER_ID, TXN_AMOUNT...).
 */
public class PaytmOrder {
    private final HashMap<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = new HashMap<>(params);
    }

    Map<String, String> getRequestParamMap() {
        return params;
    }
}
