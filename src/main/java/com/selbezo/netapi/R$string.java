/*
 * Holds the int resource id for the app_name string.
 */
package com.selbezo.netapi;

public final class R$string {
    public static final int app_name = 0x7f070048;
}
