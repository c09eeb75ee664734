/*
 * Holds the integer resource ids for the two app theme styles.
 */
package com.selbezo.persistence;

public final class R$style {
    public static final int AppBaseTheme = 2131296259;
    public static final int AppTheme = 2131296380;
}
