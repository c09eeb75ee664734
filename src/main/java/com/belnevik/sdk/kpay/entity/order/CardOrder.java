/*
 * An order for card payment that adds nothing beyond the order id.
 */
package com.belnevik.sdk.kpay.entity.order;

public class CardOrder extends Order {

    public CardOrder(String orderId) {
        super(orderId);
    }

}
