package com.belvenor.sdk;

/**
 * The game's order, read by Gson from the JSON passed to payAfterLogin.
 */
public class Order {
    private String google_tag;
    private String orderNo;

    public String getGoogle_tag() {
        return google_tag;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
