package com.selbezo.pesdk.mcfloat.model;

public class PluginItem {
    public int id;
    public String iconName;
    public String name;
    public int iconSubindex;
    public String texture;
    public int type;

    public PluginItem(){
        super();
    }

    /**
     * Leaves texture null and type 0.
     */
    public PluginItem(int id, String iconName, String name, int subindex) {
        this(id, iconName, name, subindex, null ,0);
    }

    public PluginItem(int id, String iconName, String name, int subindex, String texuture, int type) {
        this.id = id;
        this.iconName = iconName;
        this.name = name;
        this.iconSubindex = subindex;
        this.texture = texuture;
        this.type = type;
    }
}
