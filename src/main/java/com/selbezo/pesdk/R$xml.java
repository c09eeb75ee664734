/*
 * Constant integer identifiers for five XML resources, used to load those files from the app's
 * resources.
 */
package com.selbezo.pesdk;

public final class R$xml {
    public static final int enchant_data = 2131034112;
    public static final int enchant_list = 2131034113;
    public static final int item_enchant_data = 2131034123;
    public static final int item_icon = 2131034124;
    public static final int potion_list = 2131034125;
}
