package com.belnevik.sdk.kpay.entity.order;

import java.util.Date;

/**
 * Order shown on the QR code screen: amount, channel, creation time and the QR code image URL.
 */
public class PayOrder2 extends PayOrder {
    protected double amount;
    protected int channelId;
    protected String orderType;
    protected Date createTime;
    protected String qrCodeUrl;

    public PayOrder2(String orderId) {
        super(orderId);
    }

    public double getAmount() {
        return amount;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * The channel's name as the server gives it.
     */
    public String getOrderType() {
        return orderType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
