/*
 * Holds the integer resource id for the launcher icon drawable.
 */
package com.selbezo.persistence;

public final class R$drawable {
    public static final int ic_launcher = 2130838048;
}
