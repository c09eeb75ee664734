/*
 * Integer identifiers for drawable resources, so code names images by field instead of raw value.
 */
package com.melvator.boxgamenative;

public final class R$drawable {
    public static final int boxgame_btn=0x7f0200bc;
    public static final int boxgame_btn_reload_selector=0x7f0200bd;
    public static final int boxgame_button_press=0x7f0200be;
    public static final int boxgame_error_net=0x7f0200bf;

}
