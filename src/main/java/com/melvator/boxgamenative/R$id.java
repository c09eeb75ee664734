/*
 * Integer identifiers for layout views; code finds each view through its field rather than the raw
 * number.
 */
package com.melvator.boxgamenative;

public final class R$id {
    public static final int web_main = 0x7f0e053d;
    public static final int llt_connect_error = 0x7f0e053e;
    public static final int img_loading = 0x7f0e053f;
    public static final int txt_loading = 0x7f0e0540;
    public static final int txt_reload = 0x7f0e0541;

}
