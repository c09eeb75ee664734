/*
 * Holds int resource ids for the AppBaseTheme and AppTheme styles.
 */
package com.selbezo.netapi;

public final class R$style {
    public static final int AppBaseTheme = 0x7f090003;
    public static final int AppTheme = 0x7f09007c;
}
