/*
 * Maps the same status codes 3 to 7 to color strings, held in the name field.
 */
package com.duowan.groundhog.mctools.activity.vip;

public enum EnumsCardStatusColor {
    unused(3,"#23b59f"),//未使用
    used(4,"#48309a"),//已使用
    expired(5,"#C0C0C0"),//已过期
    /**
     * The only eight-digit value, in #AARRGGBB form with a leading alpha byte.
     */
    give(6,"#bf27a377"),//赠送
    forbidden(7,"#C0C0C0");//禁用

    private String name;
    private int code;

    EnumsCardStatusColor(int code, String name) {
        this.name = name;
        this.code = code;
    }

    /**
     * Returns null for codes outside 3 to 7.
     */
    public static String getName(int code){
        for (EnumsCardStatusColor s : values()) {
            if (s.getCode() == code) {
                return s.name;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
