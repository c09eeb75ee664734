/*
 * Constant integer identifier for a single view id resource.
 */
package com.selbezo.pesdk;

public final class R$id {
    public static final int print_info = 2131625440;
}
