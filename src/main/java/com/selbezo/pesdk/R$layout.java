/*
 * Constant identifier for the one layout resource in the pesdk package.
 */
package com.selbezo.pesdk;

public final class R$layout {
    public static final int mcpe_load_plugin_view = 2130903406;
}
