/*
 * Integer identifier of the one layout resource, referenced by field name.
 */
package com.melvator.boxgamenative;

public final class R$layout {
    public static final int main_web_layout = 0x7f03014f;

}
