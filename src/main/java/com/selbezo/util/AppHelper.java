package com.selbezo.util;

import android.content.Context;

public class AppHelper {

    /**
     * Whether video may play now: always on Wi-Fi, and on mobile data only when allowMobile.
     */
    public static boolean isSupport3G(Context context, boolean allowMobile) {
        return NetToolUtil.isWifiConnected(context) || allowMobile;
    }
}
