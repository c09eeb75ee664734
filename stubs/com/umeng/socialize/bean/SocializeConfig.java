// Stand-in for the Umeng social share SDK (no registry serves it): the sign-in handlers the SDK knows.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private static final SparseArray<UMSsoHandler> handlers = new SparseArray<UMSsoHandler>();

    public static void addHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    /** The handler whose screen answers under this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }
}
