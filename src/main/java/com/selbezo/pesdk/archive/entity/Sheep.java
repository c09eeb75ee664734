package com.selbezo.pesdk.archive.entity;

import com.selbezo.pesdk.archive.io.NbtTag;

public class Sheep extends Animal {

    public Sheep() {
        super();
        tag.setNumber("Color", NbtTag.BYTE, 0);
        tag.setNumber("Sheared", NbtTag.BYTE, 0);
    }

    public byte getColor() {
        return (byte) tag.getInt("Color", 0);
    }

    public void setColor(byte color) {
        tag.setNumber("Color", NbtTag.BYTE, color);
    }

    public boolean isSheared() {
        return tag.getInt("Sheared", 0) != 0;
    }

    public void setSheared(boolean sheared) {
        tag.setNumber("Sheared", NbtTag.BYTE, sheared ? 1 : 0);
    }

    @Override
    public int getMaxHealth() {
        return 8;
    }
}
