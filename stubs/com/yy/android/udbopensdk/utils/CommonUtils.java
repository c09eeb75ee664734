// Stand-in for the YY udb open sign-in SDK (no registry serves it): the device id the SDK reports, made from
// the device's build fields since the phone's IMEI is not read here.
package com.yy.android.udbopensdk.utils;

import android.os.Build;

import java.util.UUID;

public class CommonUtils {
    public static String getImei() {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT).getBytes()).toString();
    }
}
