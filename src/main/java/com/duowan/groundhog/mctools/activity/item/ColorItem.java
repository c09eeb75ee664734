package com.duowan.groundhog.mctools.activity.item;

import java.io.Serializable;

/**
 * One wool colour of the colour picker: its data value (id), its name, its ARGB colour and whether
 * it is the picked one.
 */
public class ColorItem implements Serializable {
    private int id;
    private String colorName;
    private int colorId;
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return colorName;
    }

    public int getColor() {
        return colorId;
    }

    public Integer getColorValue() {
        return id;
    }
}
