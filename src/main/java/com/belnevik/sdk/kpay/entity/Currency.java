/*
 * Currency units, with INVALID declared first so its ordinal is 0.
 */
package com.belnevik.sdk.kpay.entity;

public enum Currency {

    INVALID,

    RMB,

    DOLLAR

}
