package com.selbezo.util;

public class KeyUtils {

    public static String getKey() {
        return DeviceUtil.getKey();
    }
}
