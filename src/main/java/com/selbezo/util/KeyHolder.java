package com.selbezo.util;

public class KeyHolder {

    public static String getKey() {
        return DeviceUtil.getKey();
    }
}
