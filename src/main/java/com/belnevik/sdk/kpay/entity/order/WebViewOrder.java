/*
 * An order that adds one url, which stays null until setUrl is called.
 */
package com.belnevik.sdk.kpay.entity.order;

public class WebViewOrder extends Order {

    private String url;

    public WebViewOrder(String orderId) {
        super(orderId);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
