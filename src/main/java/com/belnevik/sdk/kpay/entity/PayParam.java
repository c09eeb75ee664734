/*
 * Collects the inputs of one payment request: app and order ids, currency, amount, the channel's
 * type and id, and product name and description. For card payments the nested CardChannelParam
 * carries a card amount, number and password; the field stays null until setCardChannelParam is
 * called.
 */
package com.belnevik.sdk.kpay.entity;

public class PayParam {

    private String appId;
    private String orderId;//订单号
    /**
     * Currency is a plain int here, unlike the Currency enum that Product holds.
     */
    private int currency;/*货币类型*/
    private double amount;/*支付金额*/
    /**
     * channelType and channelId are plain ints parallel to the type and id kept by PayChannel;
     * nothing in this class checks that they agree.
     */
    private int channelType;/*支付渠道类别*/
    private int channelId;
    private String productName;
    private String productDesc;
    private CardChannelParam cardChannelParam;

    public double getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public CardChannelParam getCardChannelParam() {
        return cardChannelParam;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getCurrency() {
        return currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCardChannelParam(CardChannelParam param) {
        this.cardChannelParam = param;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Card details for a card payment; cardAmount is stored apart from the outer amount and
     * neither setter compares the two.
     */
    public static class CardChannelParam {

        private double cardAmount;
        private String cardNum;
        private String cardPass;

        public double getCardAmount() {
            return cardAmount;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getCardPass() {
            return cardPass;
        }

        public void setCardAmount(double cardAmount) {
            this.cardAmount = cardAmount;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public void setCardPass(String cardPass) {
            this.cardPass = cardPass;
        }

    }

}
