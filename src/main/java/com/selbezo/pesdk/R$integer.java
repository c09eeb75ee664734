/*
 * Constant identifiers for two integer resources in the pesdk package.
 */
package com.selbezo.pesdk;

public final class R$integer {
    public static final int max_num_patches = 2131427332;
    public static final int max_num_scripts = 2131427333;
}
