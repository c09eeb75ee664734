package com.selbezo.util;

import android.os.Build;

/**
 * Device id and the keys that ResponseDecryptor uses.
 */
public class DeviceUtil {

    /**
     * Key of the server's responses, from the system property selbezo.response.key; empty (no
     * encryption) when it is not set.
     */
    public static String getKey() {
        return System.getProperty("selbezo.response.key", "");
    }

    public static String getDecryptKey() {
        return getKey();
    }

    /**
     * An id that stays the same on one device: the MD5 of its build fields.
     */
    public static String getDeviceId() {
        return ResponseDecryptor.sign(Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT, "");
    }

    /**
     * Key for values kept on this device: the first 16 characters of the MD5 of the device id.
     */
    public static String getDeviceKey() {
        return ResponseDecryptor.sign(getDeviceId(), "").substring(0, 16);
    }

    /**
     * True when the device has an ARM or x86 ABI, which the game is built for.
     */
    public static boolean isSupportedDevice() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm") || abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }
}
