/*
 * Maps each resource base type to a numeric code and a Chinese display name; the codes skip some
 * numbers, so getName(int) looks a type up by its code rather than by its position.
 */
package com.selbezo.model.enums;

public enum McResourceBaseTypeEnums {
    Map(1, "地图"), Skin(2, "皮肤"), Texture(4, "材质"), Script(6, "Mod"), Addon(77, "Add-Ons"), Server(7, "PE服务器"), Seed(8, "地图种子"), Sound(9, "音效"), ExpandPackage(10, "扩展包");

    private String name;
    private int code;

    private McResourceBaseTypeEnums(int code, String name) {
        this.name = name;
        this.code = code;
    }

    /**
     * Scans values() in order; a code with no constant, such as 3, returns null rather than
     * throwing.
     */
    public static String getName(int code) {
        for (McResourceBaseTypeEnums d : values()) {
            if (d.getCode() == code) {
                return d.name;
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
