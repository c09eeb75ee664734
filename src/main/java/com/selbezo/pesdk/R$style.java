/*
 * Constant identifiers for the two style resources, a base theme and an app theme.
 */
package com.selbezo.pesdk;

public final class R$style {
    public static final int AppBaseTheme = 2131296259;
    public static final int AppTheme = 2131296380;
}
