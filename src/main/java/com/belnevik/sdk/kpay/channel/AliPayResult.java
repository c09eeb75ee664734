/*
 * Alipay result fields filled by AliPayChannel.parseResult and read by AliPayTask.
 */
package com.belnevik.sdk.kpay.channel;

class AliPayResult {

    /**
     * resultStatus 为9000则代表支付成功
     */
    String resultStatus;

    String memo;

    String result;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
