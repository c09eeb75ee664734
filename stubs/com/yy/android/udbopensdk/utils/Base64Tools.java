// Stand-in for the YY udb open sign-in SDK (no registry serves it): Base64 of a ticket.
package com.yy.android.udbopensdk.utils;

import android.util.Base64;

public class Base64Tools {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
