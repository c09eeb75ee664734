/*
 * Integer identifier of the app name string resource, used by field name.
 */
package com.melvator.boxgamenative;

public final class R$string {
    /** 
     程序名
    */
    public static final int app_name=0x7f070048;
}
