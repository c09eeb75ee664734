package com.belnevik.sdk.kpay.entity.order;

/**
 * Order paid on a web page at its pay URL.
 */
public class WebPayOrder extends PayOrder {
    public WebPayOrder(String orderId) {
        super(orderId);
    }
}
