package com.selbezo.pesdk.mcfloat.model;

/**
 * Unassigned items start with id -1 and level 1.
 */
public class EnchantItem {
    public short id = -1;
    public String name;
    public String chName;
    public short level = 1;
}
