package com.selbezo.pesdk.archive.material;

/**
 * A page of the item browser (blocks, tools, food ...).
 */
public class MaterialType {
    private final int id;
    private final String name;

    public MaterialType(int id, String name) {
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
