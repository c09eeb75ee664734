package com.belnevik.sdk.kpay.entity.order;

import java.util.Date;

/**
 * A QR code order as the charge reply fills it, under the reply's own field names.
 */
public class QrCodePayOrder extends PayOrder2 {
    public QrCodePayOrder(String orderId) {
        super(orderId);
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrCodeUrl = qrcodeUrl;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.orderType = channelName;
    }

    public void setOrderTime(Date orderTime) {
        this.createTime = orderTime;
    }
}
