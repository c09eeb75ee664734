package com.selbezo.util;

public class CryptoKeys {

    public static String getKey() {
        return DeviceUtil.getKey();
    }
}
