package com.duowan.screenrecorder;

/**
 * One entry of the recorder white/black lists: brand, model (empty for any) and an sdk rule such
 * as "21", ">=21" or empty for any.
 */
public class DeviceRule {
    public String brand;
    public String model;
    public String sdk;

    public DeviceRule(String brand, String model, String sdk) {
        this.brand = brand;
        this.model = model;
        this.sdk = sdk;
    }
}
