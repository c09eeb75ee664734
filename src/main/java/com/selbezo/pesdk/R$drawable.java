/*
 * Constant integer identifiers for two drawable resources in the pesdk package.
 */
package com.selbezo.pesdk;

public final class R$drawable {
    public static final int pop_pic_bg = 2130838471;
    public static final int watermark = 2130838970;
}
