/*
 * Holds int resource ids for two drawables, read as static constants.
 */
package com.selbezo.netapi;

public final class R$drawable {
    public static final int ic_launcher = 0x7f020220;
    public static final int relationship = 0x7f020417;
}
