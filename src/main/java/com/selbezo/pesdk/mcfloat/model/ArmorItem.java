package com.selbezo.pesdk.mcfloat.model;

public class ArmorItem {
    public int id = 0;
    public int data = 0;
    public int[] enchantData = null;

    /**
     * Returns every field to its declared default, so one instance can be reused.
     */
    public void reset() {
        id = 0;
        data = 0;
        enchantData = null;
    }
}
