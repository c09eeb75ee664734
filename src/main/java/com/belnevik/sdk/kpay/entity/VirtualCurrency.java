/*
 * Lists the platform's virtual currencies, each pairing a numeric id with a display name.
 */
package com.belnevik.sdk.kpay.entity;

/**
 * 平台虚拟币类型
 */
public enum VirtualCurrency {

    /**
     * The ids equal the ordinals, 0 and 1.
     */
    BOXB(0, "盒币"), KUAIB(1, "快币");

    private int id;
    private String name;

    VirtualCurrency(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
