/*
 * Maps card status codes 3 to 7 to display labels.
 */
package com.duowan.groundhog.mctools.activity.vip;

public enum EnumsCardStatus {
    unused(3,"NEW"),//未使用
    used(4,"已使用"),//已使用
    expired(5,"已过期"),//已过期
    give(6,"赠送"),//赠送
    forbidden(7,"禁用");//禁用

    private String name;
    private int code;

    EnumsCardStatus(int code, String name) {
        this.name = name;
        this.code = code;
    }

    /**
     * Scans all constants and returns the label of the first with a matching code, or null for any
     * other code such as 8.
     */
    public static String getName(int code){
        for (EnumsCardStatus s : values()) {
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
