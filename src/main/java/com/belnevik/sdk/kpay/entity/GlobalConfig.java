/*
 * Holds two on/off switches, openPay and openConsume, read through getters and printed by
 * toString.
 */
package com.belnevik.sdk.kpay.entity;

public class GlobalConfig {

    private boolean openPay;
    private boolean openConsume;

    /**
     * A plain constructor leaves both flags false, so this factory sets each one true explicitly
     * to give the fully enabled default.
     */
    public static GlobalConfig newDefault() {
        GlobalConfig config = new GlobalConfig();
        config.setOpenPay(true);
        config.setOpenConsume(true);
        return config;
    }

    public boolean isOpenConsume() {
        return openConsume;
    }

    public boolean isOpenPay() {
        return openPay;
    }

    public void setOpenConsume(boolean openConsume) {
        this.openConsume = openConsume;
    }

    public void setOpenPay(boolean openPay) {
        this.openPay = openPay;
    }

    @Override
    public String toString() {
        return String.format("GlobalConfig : { openPay: %b, openConsume: %b }", isOpenPay(), isOpenConsume());
    }

}
